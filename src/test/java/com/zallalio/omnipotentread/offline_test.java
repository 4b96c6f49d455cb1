/*
 * Drives the offline cache flow end to end. download fetches a chapter range of one novel from its
 * details page into a cache folder and returns the cache row. cache_list and resume reopen the
 * saved copy from the home screen, and the tests check the files, the reading progress and
 * deletion. Each test here downloads once, so the cache list holds a single row and index 0 refers
 * to it. Progress saved by one reader is read back by the next reader opened from the same home,
 * so the order of exits and reopenings matters.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.zallalio.omnipotentread.Activitys.cache_comic_chapter_page;
import com.zallalio.omnipotentread.Activitys.cache_comic_read;
import com.zallalio.omnipotentread.Activitys.cache_comic_read_one;
import com.zallalio.omnipotentread.Activitys.cache_comic_show;
import com.zallalio.omnipotentread.Activitys.cache_page;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import org.junit.Test;

import java.io.File;

/** Download, offline list and reading, deleting a cache and clearing unused caches. */
public class offline_test extends app_test_base {

    /** Downloads chapters first to last of 星河旅人 from its details page; returns the cache row. */
    private cache_comic download(Activity home, String first, String last) {
        Activity details = open_details(home, "星河");
        details.findViewById(R.id.comic_info_cache_image).performClick();
        // The cache icon opens the range dialog, whose yes button then starts the download
        // progress screen.
        Activity range = follow(details);
        ((EditText) range.findViewById(R.id.cache_start)).setText(first);
        ((EditText) range.findViewById(R.id.cache_end)).setText(last);
        range.findViewById(R.id.to_cache_yes_button).performClick();
        Activity progress = follow(range);
        assertTrue(progress instanceof cache_page);
        // The download finishes after the progress screen opens, so the test waits for its
        // completion message before reading the cache row.
        wait_for("download", () -> text(progress, R.id.cache_message_box).equals("星河旅人 缓存完成"));
        return cache_tool.get_cache(home).get(0);
    }

    /**
     * Puts the home pager back on item 0 before tapping the cache button, then returns the list
     * screen that the tap starts.
     */
    private Activity cache_list(Activity home) {
        ((ViewPager) home.findViewById(R.id.main_page_viewpager)).setCurrentItem(0);
        home.findViewById(R.id.main_page_one_cache_button).performClick();
        return follow(home);
    }

    /** Opens the first offline novel and waits for its chapter. */
    private Activity resume(Activity home) {
        Activity list = cache_list(home);
        click_item(list.findViewById(R.id.cache_show_recyclerview), 0);
        Activity pages = follow(list);
        ViewPager shower = pages.findViewById(R.id.cache_main_shower);
        // The page reader splits the chapter after it opens; a first child in the pager means at
        // least one page is ready.
        wait_for("resumed chapter", () -> shower.getChildCount() > 0);
        return pages;
    }

    @Test
    public void download_checks_the_range_and_saves_chapters_cover_and_row() {
        Activity home = start_app("circle");
        Activity details = open_details(home, "星河");
        details.findViewById(R.id.comic_info_cache_image).performClick();
        Activity range = follow(details);
        // With both fields empty, the dialog asks for a valid chapter number.
        range.findViewById(R.id.to_cache_yes_button).performClick();
        wait_toast("请输入正确的章节数字");
        ((EditText) range.findViewById(R.id.cache_start)).setText("3");
        ((EditText) range.findViewById(R.id.cache_end)).setText("1");
        // Start 3 with end 1 is rejected because the start comes after the end.
        range.findViewById(R.id.to_cache_yes_button).performClick();
        wait_toast("起始章节不能大于结束章节");
        ((EditText) range.findViewById(R.id.cache_start)).setText("0");
        // Start 0 with end still 1 is refused as an invalid number, so chapter numbers begin at 1.
        range.findViewById(R.id.to_cache_yes_button).performClick();
        wait_toast("请输入正确的章节数字");

        cache_comic row = download(home, "2", "3");
        assertEquals("星河旅人", row.getTitle());
        assertEquals("2", row.getStart());
        // Each cache lives in a folder named by its cache id under the cache root. The folder
        // holds Cover.jpg and one text file per chapter, named by its title; downloading chapters
        // 2 to 3 leaves chapter 1 out.
        File folder = new File(application_path_config.cache_root_path, row.getCache_id());
        assertTrue(new File(folder, "Cover.jpg").isFile());
        assertTrue(new File(folder, "第二章 钟楼上的老人.txt").isFile());
        assertTrue(new File(folder, "第三章 启程.txt").isFile());
        assertFalse(new File(folder, "第一章 发光的石头.txt").exists());
    }

    @Test
    public void offline_list_reads_in_key_order_and_resumes_where_it_was_left() {
        Activity home = registered_home("square");
        Activity empty = cache_list(home);
        // Before any download, the list shows its empty tip.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.cache_shower_tip).getVisibility());
        make_vip(home);
        download(home, "1", "3");

        Activity list = cache_list(home);
        RecyclerView rows = list.findViewById(R.id.cache_show_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Start 1 and end 3 make the row label 第1章到3章.
        assertEquals("第1章到3章", text(row_view(rows, 0), R.id.cache_start_and_end_textview));
        click_item(rows, 0);
        Activity reader = follow(list);
        assertTrue(reader instanceof cache_comic_read);
        TextView text = reader.findViewById(R.id.cache_read_textview);
        wait_for("chapter one", () -> text.getText().toString().startsWith("小镇的夜很安静"));
        reader.findViewById(R.id.cache_read_forward_image).performClick();
        wait_for("chapter two", () -> text.getText().toString().startsWith("第二天一早"));
        reader.findViewById(R.id.cache_read_forward_image).performClick();
        wait_for("chapter three", () -> text.getText().toString().startsWith("星图上"));
        // at the end of the last chapter auto-scroll stops
        reader.findViewById(R.id.cache_read_scrollview).scrollTo(0, text.getHeight());
        // The view is scrolled to the bottom of the last chapter, so auto-scroll has nowhere to go
        // and switches itself off.
        reader.findViewById(R.id.cache_read_tool_box_start).performClick();
        wait_for("auto-scroll off", () -> !((cache_comic_read) reader).get_is_can_auto_scroll());
        reader.findViewById(R.id.cache_read_tool_box_chapter).performClick();
        // getNextStartedActivity yields the started intent without running it; the test opens that
        // intent separately to inspect the chapter screen.
        Intent chapters = shadowOf(reader).getNextStartedActivity();
        assertEquals(cache_comic_chapter_page.class.getName(), chapters.getComponent().getClassName());
        // Three cached chapters give a seekbar that runs from 0 to 2.
        assertEquals(2, ((android.widget.SeekBar) open(chapters).findViewById(R.id.chapter_seekbar)).getMax());
        reader.findViewById(R.id.cache_read_tool_box_exit).performClick();
        // Exiting on chapter three stores its zero-based index, 2, as the cache row's progress.
        assertEquals("2", cache_tool.get_cache(home).get(0).getChapter_count());
        leave(open(reader.getIntent()));

        // Switching load_mode to "one" makes the next resume open the paged reader. That reader
        // starts at chapter three, where the scroll reader left off.
        app_config config = config_tool.get_config(home);
        config.setLoad_mode("one");
        config.setFont_size("18.0");
        config_tool.set_config(home, config);
        Activity pages = resume(home);
        assertTrue(pages instanceof cache_comic_read_one);
        assertEquals("第三章 启程", text(pages, R.id.cache_read_tool_box_name));
        ViewPager shower = pages.findViewById(R.id.cache_main_shower);
        // Moving to page 1 and exiting stores the page, so the next resume opens on page 1.
        shower.setCurrentItem(1);
        pages.findViewById(R.id.cache_read_tool_box_exit).performClick();
        Activity again = resume(home);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.cache_main_shower)).getCurrentItem());
        leave(again);
    }

    @Test
    public void long_press_deletes_a_cache_and_clear_cache_removes_folders_without_rows() {
        Activity home = start_app("circle");
        cache_comic row = download(home, "1", "1");
        app_config config = config_tool.get_config(home);
        // With the new UI on, the list uses a carousel layout, which the next assertion checks.
        config.setIs_new_ui("true");
        config_tool.set_config(home, config);

        Activity list = cache_list(home);
        RecyclerView rows = list.findViewById(R.id.cache_show_recyclerview);
        assertTrue(rows.getLayoutManager() instanceof CarouselLayoutManager);
        row_view(rows, 0).performLongClick();
        Activity confirm = follow(list);
        assertTrue(confirm instanceof delete_comic_determine);
        // The no button returns to the cache list and keeps the row; the finished dialog is then
        // reopened from its own intent so that yes can be pressed.
        confirm.findViewById(R.id.delete_not_button).performClick();
        assertEquals(cache_comic_show.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, cache_tool.get_cache(home).size());
        confirm = open(confirm.getIntent());
        confirm.findViewById(R.id.delete_yes_button).performClick();
        assertEquals(0, cache_tool.get_cache(home).size());
        File folder = new File(application_path_config.cache_root_path, row.getCache_id());
        // The folder is removed after the row, so the test waits for it to go.
        wait_for("cache folder removed", () -> !folder.exists());

        // Clear cache counts folders under the cache root that have no cache row. At first there
        // are none, since the deleted cache's folder is already gone. The left_over folder made
        // next then counts as 1 and is removed.
        View clear = user_page(home).findViewById(R.id.clear_cache);
        clear.performClick();
        wait_toast("未发现无用缓存");
        assertTrue(new File(application_path_config.cache_root_path, "left_over").mkdir());
        clear.performClick();
        wait_toast("共清理1个缓存目录");
        wait_for("left-over folder removed", () -> !new File(application_path_config.cache_root_path, "left_over").exists());
    }
}
