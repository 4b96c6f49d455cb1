/*
 * Covers the home screen: a first start that writes the identify code file and registers the
 * device, a later start that shows the server's start tip and a notice that opens by itself, and
 * paging that changes the title and icons. The later-start test registers a device first, then
 * calls start_app(null), which clicks no shape, and follows the main_page the launcher starts on
 * its own.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentread.Activitys.break_tip_page;
import com.zallalio.omnipotentread.Activitys.main_page;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import org.junit.Test;

import java.io.File;

/** The home screen's first start, later starts and its three pages. */
public class home_test extends app_test_base {

    @Test
    public void first_start_writes_the_identify_code_and_registers_the_device() {
        Activity home = registered_home("circle");
        // The identify code file exists once the first start has run, and the server's devices map
        // holds that code.
        assertTrue(new File(application_path_config.identify_code_file_path).isFile());
        String code = code_tool.get_identify_code();
        assertTrue(stub.devices.containsKey(code));
        // The new local user row is not VIP.
        assertEquals("false", user_tool.get_user(code, home).getIs_vip());
    }

    @Test
    public void later_start_shows_the_start_tip_and_the_forced_notice() {
        registered_home("square");
        Activity home = follow(start_app(null));
        assertTrue(home instanceof main_page);
        Activity finalHome = home;
        TextView tip = home.findViewById(R.id.main_page_one_tip_textview);
        wait_for("start tip", () -> tip.getText().toString().startsWith("欢迎"));
        assertEquals("欢迎使用小说阅读", tip.getText().toString());

        // the forced notice opens by itself, its "more" shows the notice image
        wait_for("break notice", () -> shadowOf(finalHome).peekNextStartedActivity() != null);
        // The notice starts without a click; the wait only peeks at the started intent, so follow
        // can still take it here.
        Activity notice = follow(home);
        assertTrue(notice instanceof break_tip_page);
        assertEquals("服务器将于今晚维护一小时，期间无法在线阅读。", text(notice, R.id.break_tip_info));
        notice.findViewById(R.id.break_tip_more_button).performClick();
        Intent image = shadowOf(notice).getNextStartedActivity();
        // The more button passes the notice image's address, built from the server's base address,
        // as the path extra.
        assertEquals(stub.address() + "GetBreakTipImage", image.getStringExtra("path"));
        assertTrue(open(image) instanceof show_scalable_image);

        // The tip text also works as a button and starts tip_activity with the usage hints.
        tip.performClick();
        Activity tip_page = follow(home);
        assertTrue(tip_page instanceof tip_activity);
        assertTrue(text(tip_page, R.id.tip_word_textview).contains("左右滑动切换页面"));
    }

    @Test
    public void swiping_changes_the_highlighted_icon_and_the_title() {
        Activity home = start_app("circle");
        ViewPager pager = home.findViewById(R.id.main_page_viewpager);
        ImageView search_icon = home.findViewById(R.id.main_page_image_two);
        // getCreatedFromResId gives the drawable resource an icon was set from, so the swap is
        // checked without comparing bitmaps.
        int before = shadowOf(search_icon.getDrawable()).getCreatedFromResId();
        // Page 1 sets its toolbar title and swaps the second icon to main_page_search.
        pager.setCurrentItem(1);
        assertEquals("找小说", text(home, R.id.tool_bar_textview));
        assertEquals(R.drawable.main_page_search, shadowOf(search_icon.getDrawable()).getCreatedFromResId());
        assertNotEquals(before, R.drawable.main_page_search);
        // Page 2 is the user page; its own title replaces the search page's.
        pager.setCurrentItem(2);
        assertEquals("个人中心", text(home, R.id.tool_bar_textview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_page_image_three).getVisibility());
    }
}
