/*
 * Checks the history and bookshelf lists opened from the home screen: entries written by the
 * reader or directly through history_and_star_tool appear as rows, a click reopens the reader or
 * starts a tip screen, and a long press leads to a delete confirmation. Tests that read call
 * registered_home and make_vip first, and each change is looked at through a newly opened list
 * screen.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Activitys.comic_read;
import com.zallalio.omnipotentread.Activitys.history_and_star_page;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;

import org.junit.Test;

/** History and bookshelf: saved entries reopen the reader; long press deletes. */
public class history_and_star_test extends app_test_base {

    /**
     * Clicks a home button and opens what it started, which for both the history and the bookshelf
     * button must be history_and_star_page.
     */
    private Activity list(Activity home, int button) {
        home.findViewById(button).performClick();
        Activity list = follow(home);
        assertTrue(list instanceof history_and_star_page);
        return list;
    }

    @Test
    public void history_reopens_the_reader_at_the_saved_chapter_and_position() {
        Activity home = registered_home("circle");
        Activity empty = list(home, R.id.main_page_one_history_button);
        // Without any history the list shows its empty tip text.
        assertEquals("没有历史记录\n快去左滑添加吧~", text(empty, R.id.textView_to_tip_in_history));

        make_vip(home);
        Activity details = open_details(home, "星河");
        details.findViewById(R.id.comic_info_start_image).performClick();
        Activity reader = follow(details);
        TextView text = reader.findViewById(R.id.show_read_textview);
        wait_for("chapter one", () -> text.getText().length() > 0);
        // The forward button loads the next chapter; the wait ends only once chapter two's text
        // has replaced chapter one's.
        reader.findViewById(R.id.read_forward_image).performClick();
        wait_for("chapter two", () -> text.getText().toString().startsWith("第二天一早"));
        View scroll = reader.findViewById(R.id.read_scroll_view);
        scroll.scrollTo(0, text.getHeight() / 2);
        // The position is kept in thousandths of the text height: a scroll of 2000 in a text 4000
        // high gives 2000 / 4000 × 1000 = 500; above 1 proves a real scroll happened.
        int saved = (int) (scroll.getScrollY() / (float) text.getHeight() * 1000);
        assertTrue(saved > 1);
        // The add button writes the bookshelf entry with that position at once, as get_star shows
        // without any wait.
        reader.findViewById(R.id.read_tool_box_add).performClick();
        assertEquals(String.valueOf(saved), history_and_star_tool.get_star(home).get(0).getPosition_count());
        reader.findViewById(R.id.read_tool_box_exit).performClick();

        Activity history = list(home, R.id.main_page_one_history_button);
        RecyclerView rows = history.findViewById(R.id.history_and_star_recyclerview);
        assertEquals("星河旅人", text(row_view(rows, 0), R.id.comic_item_name));
        click_item(rows, 0);
        // The reader may start after the row click returns, so wait_started polls; its intent
        // carries chapter index 1 and the saved position.
        Activity again = wait_started(history);
        assertTrue(again instanceof comic_read);
        assertEquals(1, again.getIntent().getIntExtra("chapter_position", -1));
        assertEquals(saved, again.getIntent().getIntExtra("item_position", -1));
    }

    @Test
    public void bookshelf_lists_added_novels_and_tells_removed_ones_and_a_down_server() {
        Activity home = registered_home("square");
        assertEquals("书架没有小说\n快去左滑添加吧~", text(list(home, R.id.main_page_one_my_book_list_button), R.id.textView_to_tip_in_history));
        make_vip(home);
        app_config config = config_tool.get_config(home);
        // Source "2" is stored in the config before searching, so the search and the saved entry
        // use that source, and its novel id 201 returns in comic_id.
        config.setComic_resource("2");
        config_tool.set_config(home, config);
        Activity details = open_details(home, "纸飞机");
        details.findViewById(R.id.comic_info_add_book_list_image).performClick();
        wait_toast("已加入[我的书架]");

        Activity shelf = list(home, R.id.main_page_one_my_book_list_button);
        click_item(shelf.findViewById(R.id.history_and_star_recyclerview), 0);
        Activity reader = wait_started(shelf);
        assertEquals("201", reader.getIntent().getStringExtra("comic_id"));

        // An entry for an id the server does not know is added directly as the second row;
        // clicking it starts a tip about a lost novel instead of the reader.
        history_and_star_tool.create_star(saved_novel("1", "999", "下架的书", "0"), home);
        Activity with_gone = list(home, R.id.main_page_one_my_book_list_button);
        click_item(with_gone.findViewById(R.id.history_and_star_recyclerview), 1);
        assertEquals("小说丢失", wait_started(with_gone).getIntent().getStringExtra("title"));

        // With the server stopped, even the known first entry starts the server-unreachable tip
        // instead of the reader.
        stub.stop();
        Activity offline = list(home, R.id.main_page_one_my_book_list_button);
        click_item(offline.findViewById(R.id.history_and_star_recyclerview), 0);
        assertEquals("服务器无连接", wait_started(offline).getIntent().getStringExtra("title"));
    }

    @Test
    public void long_press_asks_and_yes_deletes_the_entry() {
        Activity home = start_app("circle");
        // The entry is written straight into history, so neither the server nor the reader is
        // needed.
        history_and_star_tool.create_history(saved_novel("2", "202", "第七号空间站", "0"), home);

        Activity history = list(home, R.id.main_page_one_history_button);
        row_view(history.findViewById(R.id.history_and_star_recyclerview), 0).performLongClick();
        Activity confirm = follow(history);
        assertTrue(confirm instanceof delete_comic_determine);
        assertEquals("确定删除 [第七号空间站] 吗?", text(confirm, R.id.delete_tip));
        // The no button starts the history list again with type "history" and leaves the entry in
        // place.
        confirm.findViewById(R.id.delete_not_button).performClick();
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals("history", back.getStringExtra("type"));
        assertEquals(1, history_and_star_tool.get_history(home).size());

        // A new confirm screen from the same intent is opened, since the first one has already
        // acted on its no button.
        confirm = open(confirm.getIntent());
        confirm.findViewById(R.id.delete_yes_button).performClick();
        // The yes button removes the entry before any looper idle, then starts a list screen whose
        // empty tip is visible.
        assertEquals(0, history_and_star_tool.get_history(home).size());
        Activity reopened = follow(confirm);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.textView_to_tip_in_history).getVisibility());
    }
}
