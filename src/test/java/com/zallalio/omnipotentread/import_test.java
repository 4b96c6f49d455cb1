/*
 * Writes txt files into the storage folder, opens the file chooser from the user page and imports
 * by long-pressing rows, then reads the results through cache_tool and the chapter files under the
 * cache root. In single-file mode a file is split into numbered chapter files; in folder mode each
 * txt in a folder becomes one chapter. An import writes its outcome into the row's file name,
 * which long_press polls, and each test ends by leaving the folder mid-import to check that the
 * import still finishes and is stored.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Activitys.load_choose;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.load_choose_item;
import com.zallalio.omnipotentread.RecyclerAdapters.load_choose_item_adapter;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;

import org.junit.Test;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Importing local txt novels, one file split into chapters or a folder of chapters. */
public class import_test extends app_test_base {

    /**
     * Chapters are read back as UTF-8 and compared with this text, so a GBK file only passes if
     * the import converts it.
     */
    private static final String CHINESE = "第一行：雨落在屋檐上，像一首很长的歌。";

    /**
     * Creates the folder if needed and writes the text in the given charset, replacing any file of
     * that name.
     */
    private static File write(File folder, String name, String text, Charset charset) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes(charset));
        return file;
    }

    private Activity chooser(String mode) {
        Activity home = user_page(start_app("circle"));
        home.findViewById(R.id.load_novel).performClick();
        Activity entry = follow(home);
        // "unique" picks the single-file button, any other mode the folder button.
        entry.findViewById(mode.equals("unique") ? R.id.load_novel_unique_btn : R.id.load_novel_many_btn).performClick();
        Activity chooser = follow(entry);
        assertTrue(chooser instanceof load_choose);
        return chooser;
    }

    private static int row(Activity chooser, String name) {
        // Reads the adapter's items instead of laid-out rows, so a name is found even off screen;
        // an absent name fails the test.
        ArrayList<load_choose_item> items = ((load_choose_item_adapter) ((RecyclerView) chooser.findViewById(R.id.load_choose_path_recyclerview)).getAdapter()).items;
        for (int i = 0; i < items.size(); i++) if (items.get(i).file_name.equals(name)) return i;
        throw new AssertionError("no row " + name);
    }

    private void long_press(Activity chooser, int position) {
        RecyclerView list = chooser.findViewById(R.id.load_choose_path_recyclerview);
        row_view(list, position).performLongClick();
        // The import runs in the background and writes its outcome into the row's file_name, so
        // the wait accepts either the success or the failure text and the caller checks which.
        wait_for("import", () -> row_text(chooser, position).startsWith("导入成功") || row_text(chooser, position).startsWith("导入失败"));
    }

    private static String row_text(Activity chooser, int position) {
        return ((load_choose_item_adapter) ((RecyclerView) chooser.findViewById(R.id.load_choose_path_recyclerview)).getAdapter()).items.get(position).file_name;
    }

    private static cache_comic imported(Activity activity, String title) {
        // Titles are file or folder names without .txt; the first cache entry with the title is
        // returned.
        for (cache_comic c : cache_tool.get_cache(activity)) if (c.getTitle().equals(title)) return c;
        throw new AssertionError("not imported: " + title);
    }

    private static String chapter(cache_comic c, String file) throws Exception {
        // Chapter files sit in a folder named by the cache id under cache_root_path and are read
        // as UTF-8.
        return new String(Files.readAllBytes(new File(application_path_config.cache_root_path + File.separator + c.getCache_id(), file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void single_file_mode_splits_utf8_ascii_and_gbk_texts_into_chapters() throws Exception {
        File books = new File(Environment.getExternalStorageDirectory(), "books");
        StringBuilder long_text = new StringBuilder();
        for (int i = 0; i < 200; i++) long_text.append(CHINESE).append(i).append('\n');
        write(books, "长篇.txt", long_text.toString(), StandardCharsets.UTF_8);
        // Repeating the text 50 times gives 10,000 lines, an import still running when the chooser
        // leaves the folder below.
        write(books, "续篇.txt", long_text.toString().repeat(50), StandardCharsets.UTF_8);
        write(books, "plain.txt", "Once upon a time\nthe end\n", StandardCharsets.US_ASCII);
        write(books, "国标.txt", CHINESE + "\n", Charset.forName("GBK"));
        write(books, "空白.txt", "", StandardCharsets.UTF_8);
        // An Android folder at the storage root gives a system folder to try.
        new File(Environment.getExternalStorageDirectory(), "Android").mkdirs();

        Activity chooser = chooser("unique");
        // Row 0 goes up one level; at the storage root it only toasts that this is the top level.
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), 0);
        wait_toast("已经是最后一级啦");
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "Android"));
        wait_toast("系统目录下无法导入");
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "omnipotent_applications"));
        wait_toast("应用根目录下无法导入");
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "books"));
        assertEquals(books.getAbsolutePath(), text(chooser, R.id.load_choose_path_textview));
        // A plain click on a txt only toasts that importing needs a long press.
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "plain.txt"));
        wait_toast("导入小说请长按");

        // All four, the empty file included, must end in the success text.
        for (String name : new String[]{"长篇.txt", "plain.txt", "国标.txt", "空白.txt"}) {
            int position = row(chooser, name);
            long_press(chooser, position);
            assertEquals("导入成功", row_text(chooser, position));
        }
        cache_comic split = imported(chooser, "长篇");
        // The cache json maps zero-based chapter index to file name, and end holds the chapter
        // count as a string.
        assertEquals("{\"0\":\"1.txt\",\"1\":\"2.txt\"}", split.getCache_json());
        assertEquals("2", split.getEnd());
        assertTrue(chapter(split, "2.txt").startsWith(CHINESE + "100\n"));
        // A cover picture is written next to the chapter files.
        assertTrue(new File(application_path_config.cache_root_path + File.separator + split.getCache_id(), "Cover.jpg").isFile());
        assertEquals("Once upon a time\nthe end\n", chapter(imported(chooser, "plain"), "1.txt"));
        assertEquals(CHINESE + "\n", chapter(imported(chooser, "国标"), "1.txt"));

        // leaving the folder while a file is still being imported
        row_view(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "续篇.txt")).performLongClick();
        // Row 0 goes up to the storage root while the long file still imports, and the path label
        // changes at once.
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), 0);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), text(chooser, R.id.load_choose_path_textview));
        // The import still finishes after leaving, stored as the fifth entry after the four
        // imported above.
        wait_for("import after leaving", () -> cache_tool.get_cache(chooser).size() == 5);
        assertEquals("续篇", cache_tool.get_cache(chooser).get(4).getTitle());
        // The pause and wait let the finished import's row update land; the books row must still
        // read "books", so no result text was written into the new folder's rows.
        Thread.sleep(200);
        wait_for("rows of the storage folder", () -> row_text(chooser, row(chooser, "books")).equals("books"));
    }

    @Test
    public void folder_mode_takes_each_txt_of_a_folder_as_a_chapter() throws Exception {
        File series = new File(Environment.getExternalStorageDirectory(), "series");
        // The first chapter is GBK and the rest UTF-8, and notes.doc is no txt, so the folder
        // yields 12 chapters.
        write(series, "第01章.txt", CHINESE, Charset.forName("GBK"));
        // %02d pads numbers to 01 to 12, so the names' text order matches their number order.
        for (int i = 2; i <= 12; i++) write(series, String.format("第%02d章.txt", i), "第" + i + "章的内容", StandardCharsets.UTF_8);
        write(series, "notes.doc", "not a chapter", StandardCharsets.UTF_8);
        new File(Environment.getExternalStorageDirectory(), "other").mkdirs();
        write(new File(Environment.getExternalStorageDirectory(), "番外"), "番外一.txt", CHINESE, StandardCharsets.UTF_8);

        Activity chooser = chooser("many");
        int position = row(chooser, "series");
        long_press(chooser, position);
        assertEquals("导入成功", row_text(chooser, position));
        cache_comic folder = imported(chooser, "series");
        assertEquals("12", folder.getEnd());
        assertEquals(CHINESE, chapter(folder, "第01章.txt"));
        for (int i = 1; i <= 12; i++) {
            // Index 0 to 11 maps to chapter file index + 1, so the order follows the padded names.
            assertEquals(String.format("第%02d章.txt", i), JSONObject.parseObject(folder.getCache_json()).getString(String.valueOf(i - 1)));
        }

        // opening another folder while a folder is still being imported
        row_view(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "番外")).performLongClick();
        // Opening another folder while 番外 imports; the import still ends as the second cache
        // entry.
        click_item(chooser.findViewById(R.id.load_choose_path_recyclerview), row(chooser, "other"));
        wait_for("import after leaving", () -> cache_tool.get_cache(chooser).size() == 2);
        assertEquals("番外", cache_tool.get_cache(chooser).get(1).getTitle());
    }
}
