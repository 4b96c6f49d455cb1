/*
 * Checks online reading of one novel in the scroll reader (comic_read) and the paged reader
 * (comic_read_one). open_reader starts from a registered home, calls make_vip and writes the
 * reader look into the config. It then opens the reader from the details page, so each reader here
 * opens with the settings written just before it. The exit and reopen tests read back the progress
 * the readers save to the local database. The last test shows a user without VIP being turned
 * away, and the two different failure tips.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentread.Activitys.comic_chapter_page;
import com.zallalio.omnipotentread.Activitys.comic_read;
import com.zallalio.omnipotentread.Activitys.comic_read_one;
import com.zallalio.omnipotentread.Activitys.to_cache_page;
import com.zallalio.omnipotentread.Activitys.vip_stage_one;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.ToolUtils.application_database;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import org.junit.Test;

import java.util.ArrayList;

/** J7 and J8: online reading in scroll and page mode, behind the VIP check. */
public class online_read_test extends app_test_base {

    /** A VIP user opens 星河旅人 from its details page with the start button. */
    private Activity open_reader(String shape, String load_mode, String bg_mode, String font) {
        Activity home = registered_home(shape);
        make_vip(home);
        // The config is written before the details page opens, so the reader picks up load mode,
        // background, font, size 18 and scroll speed 1 when it starts.
        app_config config = config_tool.get_config(home);
        config.setLoad_mode(load_mode);
        config.setBg_mode(bg_mode);
        config.setFont_style(font);
        config.setFont_size("18.0");
        config.setScroll_speed("1");
        config_tool.set_config(home, config);
        Activity details = open_details(home, "星河");
        details.findViewById(R.id.comic_info_start_image).performClick();
        Activity reader = follow(details);
        // The chapter loads after the reader opens; the loading view turning GONE marks the text
        // as shown.
        wait_for("chapter text", () -> reader.findViewById(R.id.comic_read_loading).getVisibility() == View.GONE);
        return reader;
    }

    @Test
    public void scroll_reader_shows_chapters_in_the_configured_look_and_its_tool_box_works() {
        Activity reader = open_reader("circle", "scroll", "yellow", "edge");
        assertTrue(reader instanceof comic_read);
        TextView text = reader.findViewById(R.id.show_read_textview);
        assertTrue(text.getText().toString().startsWith("小镇的夜很安静"));
        // The yellow background pairs with black text. The size in pixels divided by scaledDensity
        // gives back the 18 sp set in the config.
        assertEquals(reader.getColor(R.color.black), text.getCurrentTextColor());
        assertEquals(18f, text.getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertNotNull(text.getTypeface());

        // Going back from chapter one only shows a toast. Forward twice reaches chapter three, and
        // a third forward toasts that it is the last.
        reader.findViewById(R.id.read_back_image).performClick();
        wait_toast("已经是第一话");
        reader.findViewById(R.id.read_forward_image).performClick();
        wait_for("chapter two", () -> text.getText().toString().startsWith("第二天一早"));
        reader.findViewById(R.id.read_tool_box_forward).performClick();
        wait_for("chapter three", () -> text.getText().toString().startsWith("星图上"));
        reader.findViewById(R.id.read_tool_box_forward).performClick();
        wait_toast("已经是最后一话");

        // Tapping the text brings up the tool box, whose timer line ends in a percent sign.
        text.performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_tool_box).getVisibility());
        assertTrue(text(reader, R.id.read_tool_box_timer).endsWith("%"));
        reader.findViewById(R.id.read_tool_box_add).performClick();
        assertEquals("星河旅人", new application_database(reader).get_db_star().get(0).getTitle());
        reader.findViewById(R.id.read_tool_box_cache).performClick();
        assertEquals(to_cache_page.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        reader.findViewById(R.id.read_tool_box_chapter).performClick();
        Intent list = shadowOf(reader).getNextStartedActivity();
        assertEquals(comic_chapter_page.class.getName(), list.getComponent().getClassName());
        // The chapter list is handed the current chapter's zero-based index, which is 2 for
        // chapter three.
        assertEquals(2, list.getIntExtra("position", -1));

        // auto-scroll moves a text taller than its view
        ScrollView scroll = reader.findViewById(R.id.read_scroll_view);
        // With a scroll speed of 1 and text taller than its view, auto-scroll moves scrollY past
        // 0. Scrolling to the bottom of the last chapter then turns it off.
        reader.findViewById(R.id.read_tool_box_start).performClick();
        wait_for("auto-scroll", () -> scroll.getScrollY() > 0);
        // at the end of the last chapter auto-scroll stops
        scroll.scrollTo(0, text.getHeight());
        wait_for("auto-scroll off", () -> !((comic_read) reader).get_is_can_auto_scroll());

        // Switching to the paged reader hands over the same chapter index, 2.
        reader.findViewById(R.id.read_tool_box_transform).performClick();
        Intent pages = shadowOf(reader).getNextStartedActivity();
        assertEquals(comic_read_one.class.getName(), pages.getComponent().getClassName());
        assertEquals(2, pages.getIntExtra("chapter_position", -1));
        leave(reader);
    }

    @Test
    public void exit_saves_history_and_bookshelf_progress() {
        Activity reader = open_reader("square", "scroll", "default", "default");
        // The bookshelf entry is added on chapter one before the reader moves to chapter two, so
        // exit must update both records to index 1.
        reader.findViewById(R.id.read_tool_box_add).performClick();
        reader.findViewById(R.id.read_forward_image).performClick();
        TextView text = reader.findViewById(R.id.show_read_textview);
        wait_for("chapter two", () -> text.getText().toString().startsWith("第二天一早"));
        reader.findViewById(R.id.read_tool_box_exit).performClick();
        assertTrue(reader.isFinishing());
        ArrayList<save_web_comic> history = new application_database(reader).get_db_history();
        // The history row carries the novel's id, 101.
        assertEquals("101", history.get(0).getComic_id());
        assertEquals("1", new application_database(reader).get_db_star().get(0).getChapter_count());
    }

    @Test
    public void page_reader_splits_the_chapter_into_pages_and_turns_them() {
        Activity reader = open_reader("circle", "one", "blue", "lovely");
        assertTrue(reader instanceof comic_read_one);
        ViewPager pages = reader.findViewById(R.id.main_shower);
        // The chapter text is split into pages, so at least one page exists and the first pager
        // child is a TextView.
        assertTrue(pages.getAdapter().getCount() >= 1);
        TextView first = (TextView) pages.getChildAt(0);
        assertTrue(first.getText().toString().contains("小镇的夜很安静"));
        // The blue background pairs with blue_fc text.
        assertEquals(reader.getColor(R.color.blue_fc), first.getCurrentTextColor());
        assertNotNull(first.getTypeface());

        reader.findViewById(R.id.read_forward_image).performClick();
        wait_for("chapter two", () -> ((TextView) pages.getChildAt(0)).getText().toString().contains("第二天一早"));
        // In the paged reader, starting auto mode turns to page 1 instead of scrolling.
        reader.findViewById(R.id.read_tool_box_start).performClick();
        wait_for("auto page turn", () -> pages.getCurrentItem() == 1);
        pages.getChildAt(0).performClick();
        reader.findViewById(R.id.read_tool_box_exit).performClick();
        // Exit saves chapter two as index 1 in the history.
        assertEquals("1", new application_database(reader).get_db_history().get(0).getChapter_count());

        // reopened from the history where it was left
        Activity home = follow(start_app(null));
        wait_started(home); // a later start shows the forced notice first
        home.findViewById(R.id.main_page_one_history_button).performClick();
        Activity history = follow(home);
        click_item(history.findViewById(R.id.history_and_star_recyclerview), 0);
        // Reopening from the history restores chapter two and the page 1 it was left on.
        ViewPager reopened = wait_started(history).findViewById(R.id.main_shower);
        wait_for("chapter two", () -> reopened.getChildCount() > 0);
        assertEquals(1, reopened.getCurrentItem());
    }

    @Test
    public void readers_send_users_without_vip_to_the_vip_page_and_tell_missing_chapters() {
        Activity home = registered_home("circle");
        Activity details = open_details(home, "星河");
        details.findViewById(R.id.comic_info_start_image).performClick();
        Activity reader = follow(details);
        // Without VIP, the reader finishes at once and starts the VIP page instead.
        assertTrue(reader.isFinishing());
        assertEquals(vip_stage_one.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        leave(reader);

        make_vip(home);
        // A one-chapter array lets a reader be opened directly. With the server up, this chapter
        // gets the removed-chapter tip. With the stub stopped, the paged reader shows the network
        // tip, so the two failures give different messages.
        String missing = "[{\"type\":\"1\",\"name\":\"失踪的章节\",\"ID\":\"0\"}]";
        Activity lost = open(new Intent(home, comic_read.class).putExtra("array", missing));
        wait_for("removed tip", () -> "该章节已下架".equals(text(lost, R.id.comic_read_loading)));
        stub.stop();
        Activity offline = open(new Intent(home, comic_read_one.class).putExtra("array", missing));
        wait_for("network tip", () -> text(offline, R.id.comic_read_loading).contains("请检查网络连接"));
        leave(offline);
    }
}
