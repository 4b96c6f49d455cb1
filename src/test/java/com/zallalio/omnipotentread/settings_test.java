/*
 * Checks the source chooser and the preference screen, both opened from the user page. A change on
 * either screen is written to the config at once, asserted through config_tool, and shown again
 * when the screen is reopened. The source test also confirms that a later search uses the saved
 * source. It then checks that the chooser shows a network tip once stub is stopped.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zallalio.omnipotentread.Activitys.comic_choose;
import com.zallalio.omnipotentread.Activitys.preference_settings;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import org.junit.Test;

/** Source choice and preferences, saved to the config and followed by the app. */
public class settings_test extends app_test_base {

    private Activity open_from_user_page(Activity home, int entry) {
        user_page(home).findViewById(entry).performClick();
        return follow(home);
    }

    @Test
    public void source_choice_shows_the_enabled_sources_and_saves_the_checked_one() {
        Activity home = start_app("circle");
        Activity choose = open_from_user_page(home, R.id.comic_resource_choose);
        assertTrue(choose instanceof comic_choose);
        // The source group stays hidden until the sources arrive from the server, so the test
        // waits for it to appear.
        wait_for("sources", () -> choose.findViewById(R.id.comic_resource_choose_group).getVisibility() == View.VISIBLE);
        RadioButton one = choose.findViewById(R.id.comic_resource_one);
        RadioButton two = choose.findViewById(R.id.comic_resource_two);
        assertEquals("青竹书源", one.getText().toString());
        assertEquals("星海书源", two.getText().toString());
        assertTrue(one.isChecked());
        // The two sources fill the first two buttons and the third stays GONE; source one is
        // checked as the starting choice.
        assertEquals(View.GONE, choose.findViewById(R.id.comic_resource_three).getVisibility());
        // Checking button two unchecks button one and saves "2" straight away, before the
        // confirmation toast is checked.
        two.performClick();
        assertFalse(one.isChecked());
        assertEquals("2", config_tool.get_config(home).getComic_resource());
        wait_toast("当前搜索引擎:书源2");

        Activity results = search(home, "空间站");
        // With source 2 saved, the search for 空间站 returns one row.
        assertEquals(1, wait_rows(results, R.id.comic_search_recyclerview));

        stub.stop();
        Activity offline = open_from_user_page(home, R.id.comic_resource_choose);
        wait_for("network tip", () -> "请检查网络连接".equals(text(offline, R.id.comic_resource_loading)));
    }

    @Test
    public void preferences_show_and_save_each_setting() {
        Activity home = start_app("circle");
        // The circle shape chosen at start turns the new UI on. The screen opens with its switches
        // and default radios checked to match.
        assertTrue("a round screen starts with the new UI", config_tool.get_config(home).isIs_new_ui());
        Activity settings = open_from_user_page(home, R.id.app_settings);
        assertTrue(settings instanceof preference_settings);
        assertTrue(((CompoundButton) settings.findViewById(R.id.setting_enable_new_ui_switch)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.setting_circle_ui_switch)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.setting_scroll_reader_radio_button)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.setting_normal_radio_button)).isChecked());

        settings.findViewById(R.id.setting_enable_new_ui_switch).performClick();
        // Turning the circle switch off stores "square" as the shape.
        settings.findViewById(R.id.setting_circle_ui_switch).performClick();
        settings.findViewById(R.id.setting_one_reader_radio_button).performClick();
        settings.findViewById(R.id.setting_scroll_very_slow_radio_button).performClick();
        // Choosing magic leaves the default background unchecked, so the background radios act as
        // one group.
        settings.findViewById(R.id.setting_reader_magic_radio_button).performClick();
        settings.findViewById(R.id.setting_reader_edge_font_radio_button).performClick();
        assertFalse(((RadioButton) settings.findViewById(R.id.setting_reader_bg_default_radio_button)).isChecked());
        SeekBar size = settings.findViewById(R.id.settings_font_size_seekbar);
        // setProgress alone does not save. The test calls the listener's onStopTrackingTouch as a
        // finished drag would, and progress 100 is then stored as font size "20.0".
        size.setProgress(100);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);

        app_config config = config_tool.get_config(home);
        assertFalse(config.isIs_new_ui());
        assertEquals("square", config.getScreen_shape());
        assertEquals("one", config.getLoad_mode());
        // The very slow radio is stored as scroll speed "5".
        assertEquals("5", config.getScroll_speed());
        assertEquals("magic", config.getBg_mode());
        assertEquals("edge", config.getFont_style());
        assertEquals("20.0", config.getFont_size());

        // A reopened screen reads the saved config back into its radios and seekbar.
        Activity again = open_from_user_page(home, R.id.app_settings);
        assertTrue(((RadioButton) again.findViewById(R.id.setting_reader_magic_radio_button)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.setting_scroll_very_slow_radio_button)).isChecked());
        assertEquals(100, ((SeekBar) again.findViewById(R.id.settings_font_size_seekbar)).getProgress());
    }
}
