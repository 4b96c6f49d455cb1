package com.zallalio.omnipotentread;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not part of the test run: the README's start command. Opens the launcher as a user does, with the
 * server stand-in up, and prints the texts of the screen it shows. With -Dshape=circle or square it
 * taps that choice first and prints the home screen.
 */
public class launch_app extends app_test_base {

    @Test
    public void start() {
        Activity screen = start_app(null);
        if (System.getProperty("shape") != null) {
            screen.findViewById("square".equals(System.getProperty("shape")) ? R.id.screen_shape_button_square : R.id.screen_shape_button_circle).performClick();
            screen = follow(screen);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (server stand-in at " + stub.address() + ")");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
