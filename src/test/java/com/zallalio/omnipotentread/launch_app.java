package com.zallalio.omnipotentread;

import android.app.Activity;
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
        System.out.print(screen_text(screen));
    }
}
