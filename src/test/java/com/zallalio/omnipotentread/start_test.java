/*
 * Checks the launcher screen_shape_choose. On the first start it asks for the screen shape and
 * saves the choice; once a shape is stored, it skips straight to main_page and finishes.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentread.Activitys.main_page;
import com.zallalio.omnipotentread.Activitys.screen_shape_choose;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's first start and later starts. */
public class start_test extends app_test_base {

    @Test
    public void first_start_asks_the_shape_then_later_starts_open_the_home_screen() {
        Activity launcher = Robolectric.buildActivity(screen_shape_choose.class).setup().get();
        assertEquals(launcher.getString(R.string.screen_choose_tip), text(launcher, R.id.screen_shape_tip));
        launcher.findViewById(R.id.screen_shape_button_circle).performClick();
        // A circle tap stores "circle" and closes the launcher before the home screen appears.
        assertEquals("circle", config_tool.get_config(launcher).getScreen_shape());
        assertTrue(launcher.isFinishing());

        Activity home = follow(launcher);
        assertTrue(home instanceof main_page);
        // The home pager holds three pages.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.main_page_viewpager)).getAdapter().getCount());

        // A second launcher built after the shape is saved starts main_page on its own and
        // finishes without waiting for a tap.
        Activity again = Robolectric.buildActivity(screen_shape_choose.class).setup().get();
        assertEquals(main_page.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void square_choice_is_kept_for_the_screens() {
        Activity home = start_app("square");
        assertEquals("square", config_tool.get_config(home).getScreen_shape());
    }
}
