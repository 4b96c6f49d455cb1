/*
 * Drives the home screen's search box and category list, the details screen and the chapter list
 * by clicks, then checks which screens start and with which extras, against the answers of the
 * server started for each test. Tests begin with start_app and move on with follow or open, and
 * rows are clicked only after wait_rows or a laid-out row_view. The last test runs its own picture
 * server, whose path sets a picture's width, height and delay, to check how the cover view scales
 * and which of two overlapping loads it keeps.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Activitys.comic_chapter_page;
import com.zallalio.omnipotentread.Activitys.comic_info;
import com.zallalio.omnipotentread.Activitys.comic_read;
import com.zallalio.omnipotentread.Activitys.comic_search;
import com.zallalio.omnipotentread.Activitys.vip_stage_one;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.web_image_view;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** Search, categories, novel details and the chapter list, from the home screen. */
public class find_novel_test extends app_test_base {

    @Test
    public void search_lists_the_matches_of_the_chosen_source_and_opens_one() {
        Activity home = start_app("circle");
        // An empty search box starts no screen and only shows a toast, which is why search, with
        // its follow, is not used for this step.
        home.findViewById(R.id.main_page_two_search_button).performClick();
        wait_toast("搜索内容不能为空");

        // The keyword matches exactly one novel of the chosen source; the click starts comic_info
        // with type "1" and id "101", and that intent is only inspected, not opened.
        Activity results = search(home, "林");
        assertTrue(results instanceof comic_search);
        assertEquals(1, wait_rows(results, R.id.comic_search_recyclerview));
        click_item(results.findViewById(R.id.comic_search_recyclerview), 0);
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(comic_info.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("type"));
        assertEquals("101", details.getStringExtra("id"));

        // A search without matches changes the loading text instead of listing rows and starts a
        // tip screen; getIntExtra defaults to 0, so a missing image extra fails the check.
        Activity none = search(home, "不存在的书");
        wait_for("empty tip", () -> "没有找到相关小说".equals(text(none, R.id.comic_search_loading)));
        assertEquals(R.drawable.search_empty_icon, shadowOf(none).getNextStartedActivity().getIntExtra("image", 0));
    }

    @Test
    public void categories_list_their_novels_and_r18_asks_for_vip() {
        Activity home = start_app("square");
        RecyclerView categories = home.findViewById(R.id.main_page_two_recyclerview);
        // Row 2 opens a result list from the home screen, which follow then opens.
        click_item(categories, 2);
        Activity fantasy = follow(home);
        assertEquals(1, wait_rows(fantasy, R.id.comic_search_recyclerview));

        // Row 8 starts vip_stage_one instead of a result list; home's queue is read again because
        // follow already took the earlier intent from it.
        click_item(categories, 8);
        assertEquals(vip_stage_one.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void details_show_the_novel_and_open_the_cover_and_the_chapter_list() {
        // open_details waits until the name field is filled, so the fields below are read after
        // the details request has answered.
        Activity details = open_details(start_app("circle"), "星河");
        assertEquals("星河旅人", text(details, R.id.comic_info_name));
        assertEquals("林远舟", text(details, R.id.comic_info_author));
        assertTrue(text(details, R.id.comic_info_info_textview).startsWith("少年沈言"));
        assertEquals("第三章 启程", text(details, R.id.comic_info_chapter_textview));

        details.findViewById(R.id.comic_info_imageview).performClick();
        Activity cover = follow(details);
        assertTrue(cover instanceof show_scalable_image);
        assertEquals("WEB", cover.getIntent().getStringExtra("type"));

        details.findViewById(R.id.comic_info_chapter_box).performClick();
        Activity chapters = follow(details);
        assertTrue(chapters instanceof comic_chapter_page);
        // The seek bar's maximum is the last chapter index, so 2 means three chapters; row 1
        // starts comic_read with chapter_position 1, the row index unchanged.
        assertEquals(2, ((SeekBar) chapters.findViewById(R.id.chapter_seekbar)).getMax());
        click_item(chapters.findViewById(R.id.comic_chapter_recyclerview), 1);
        Intent reader = shadowOf(chapters).getNextStartedActivity();
        assertEquals(comic_read.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("chapter_position", -1));
    }

    @Test
    public void details_of_an_unknown_novel_or_without_server_show_their_tips() {
        Activity home = start_app("circle");
        // The details screen is opened directly with an id the server does not know; it writes the
        // removed tip into its loading text and starts tip_activity.
        Intent unknown = new Intent(home, comic_info.class).putExtra("type", "1").putExtra("id", "999");
        Activity removed = open(unknown);
        wait_for("removed tip", () -> "该小说已下架".equals(text(removed, R.id.comic_info_loading)));
        assertEquals(tip_activity.class.getName(), shadowOf(removed).getNextStartedActivity().getComponent().getClassName());
        // Id 103 has details but no chapters, and its name still fills in, so it is not handled
        // like the unknown id above.
        Activity unwritten = open(new Intent(home, comic_info.class).putExtra("type", "1").putExtra("id", "103"));
        wait_for("details without chapters", () -> "雾中来信".equals(text(unwritten, R.id.comic_info_name)));

        // With the server stopped, the details request cannot connect; the screen shows the
        // network tip and starts a tip screen with the title checked below.
        stub.stop();
        Activity offline = open(new Intent(home, comic_info.class).putExtra("type", "1").putExtra("id", "101"));
        wait_for("network tip", () -> "请检查网络连接".equals(text(offline, R.id.comic_info_loading)));
        assertEquals("服务器无连接", shadowOf(offline).getNextStartedActivity().getStringExtra("title"));
    }

    /**
     * Returns the bitmap the view shows, or null while its drawable is not a BitmapDrawable, such
     * as before a load finishes.
     */
    private static Bitmap shown(web_image_view view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void the_cover_keeps_its_shape_and_shows_the_latest_address_only() throws Exception {
        // pictures of /width/height/delay-in-ms
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a delayed answer sleep on its own thread while a later request is
        // answered at once, which the overlapping-load check needs.
        pictures.setExecutor(Executors.newCachedThreadPool());
        pictures.createContext("/", exchange -> {
            // A path such as /450/800/0 loses its leading slash and splits into width 450, height
            // 800 and delay 0 ms.
            String[] size = exchange.getRequestURI().getPath().substring(1).split("/");
            try {
                Thread.sleep(Long.parseLong(size[2]));
            } catch (InterruptedException ignored) {
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The answer is a blank RGB PNG of the asked size, since only its dimensions are
            // checked.
            ImageIO.write(new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        pictures.start();
        // Port 0 let the system pick a free port, which is read back to build the base address.
        String address = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/";
        Activity details = open_details(start_app("circle"), "星河");
        web_image_view cover = details.findViewById(R.id.comic_info_imageview);

        cover.setImageURL(address + "450/800/0", details.getApplication());
        // A 450 by 800 picture is shown 400 high and 450 × 400 / 800 = 225 wide, so it is scaled
        // down without changing its ratio.
        wait_for("large cover", () -> shown(cover) != null && shown(cover).getHeight() == 400);
        assertEquals(225, shown(cover).getWidth());

        // Two loads in a row: this one answers after 1000 ms with 100 by 300, the next one at once
        // with 300 by 100.
        cover.setImageURL(address + "100/300/1000", details.getApplication());
        cover.setImageURL(address + "300/100/0", details.getApplication());
        wait_for("latest cover", () -> shown(cover) != null && shown(cover).getWidth() == 300);
        // Sleeping 1.5 s lets the slow answer arrive; the always-true wait then idles the main
        // looper once, so anything the late answer posts is applied before the check.
        Thread.sleep(1500);
        wait_for("slow cover answered", () -> true);
        // Height 100 shows the 300 by 100 picture is still displayed, so the older address's late
        // answer did not replace it.
        assertEquals(100, shown(cover).getHeight());
        pictures.stop(0);
    }
}
