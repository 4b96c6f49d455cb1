/*
 * Checks the user page's info screens against the stub server. Each test taps an entry through
 * open_user_entry and asserts what the new screen shows or sends. Most tests then call stub.stop()
 * and open a second screen the same way, so it takes the network-failure branch. The stub field is
 * shared with the base class, so the stop has to come after the online checks and before the
 * offline screen opens.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallalio.omnipotentread.Activitys.application_info;
import com.zallalio.omnipotentread.Activitys.load_tip;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub_server.reader_stub_server;

/** Notice, feedback, about, join us and the viewers. */
public class info_screens_test extends app_test_base {

    /**
     * Taps the given entry on the home screen's user page and returns the screen that the tap
     * starts.
     */
    private Activity open_user_entry(Activity home, int entry) {
        user_page(home).findViewById(entry).performClick();
        return follow(home);
    }

    @Test
    public void public_notice_shows_the_server_text_or_the_network_message() {
        Activity home = start_app("circle");
        Activity notice = open_user_entry(home, R.id.app_public_tip);
        // The notice text arrives after the screen opens, so the test polls for it instead of
        // asserting at once.
        wait_for("notice", () -> text(notice, R.id.get_public_tip_textview).equals("应用公告：新增两个书源，欢迎体验。"));
        notice.findViewById(R.id.get_public_tip_button).performClick();
        assertTrue(notice.isFinishing());

        stub.stop();
        // The earlier notice screen is finishing, so a fresh one is opened; with no server it must
        // land on the network message.
        Activity offline = open_user_entry(home, R.id.app_public_tip);
        wait_for("network message", () -> text(offline, R.id.get_public_tip_loading).equals("请检查网络连接"));
    }

    @Test
    public void feedback_sends_the_typed_text_with_the_device_code() {
        Activity home = start_app("square");
        Activity feedback = open_user_entry(home, R.id.user_back);
        feedback.findViewById(R.id.user_back_button).performClick();
        // An empty box is refused with a toast. The later check that the stub's first record is
        // the typed text shows that this click sent nothing.
        wait_toast("反馈内容不能为空");
        ((EditText) feedback.findViewById(R.id.user_back_text)).setText("字体 太小 & 希望更大");
        feedback.findViewById(R.id.user_back_button).performClick();
        wait_toast("反馈成功,感谢您的支持");
        // The stub stores the device code, a colon, then the text exactly as typed, with its
        // spaces and ampersand.
        assertEquals(code_tool.get_identify_code() + ":字体 太小 & 希望更大", stub.feedback.get(0));

        stub.stop();
        Activity offline = open_user_entry(home, R.id.user_back);
        ((EditText) offline.findViewById(R.id.user_back_text)).setText("再试一次");
        offline.findViewById(R.id.user_back_button).performClick();
        wait_toast("反馈失败,请检查网络连接");
    }

    @Test
    public void about_shows_the_serial_and_a_long_press_registers_the_device() throws Exception {
        // The app starts while no server answers, and stub is then replaced by a fresh one. Any
        // device later found in its devices map can therefore only come from the long press.
        stub.stop();
        Activity home = start_app("circle");
        stub = reader_stub_server.start();
        Activity about = open_user_entry(home, R.id.about_app);
        assertTrue(about instanceof application_info);
        assertEquals("序列号: " + code_tool.get_identify_code(), text(about, R.id.app_info_code));
        assertEquals("应用版本: V3.0稳定版", text(about, R.id.app_info_version));
        about.findViewById(R.id.app_info_code).performLongClick();
        wait_toast("序列号用户创建成功");
        assertTrue(user_tool.is_created_db_user(code_tool.get_identify_code(), about));
        assertTrue(stub.devices.containsKey(code_tool.get_identify_code()));
    }

    @Test
    public void join_us_image_opens_the_tip_and_the_viewers_show_what_they_are_given() {
        Activity home = start_app("circle");
        Activity join = open_user_entry(home, R.id.join_us);
        join.findViewById(R.id.join_us_developer_img).performLongClick();
        Activity tip = follow(join);
        assertTrue(tip instanceof tip_activity);
        assertEquals("3.0版本彩蛋", text(tip, R.id.tip_title_textview));
        assertTrue(text(tip, R.id.tip_word_textview).startsWith("夜来携手梦同游"));

        Activity image = open(new Intent(home, show_scalable_image.class).putExtra("type", "WEB").putExtra("path", stub.address() + "GetCover?type=1&id=101"));
        ImageView picture = image.findViewById(R.id.show_web_imageview);
        // A drawable not built from a resource id reports -1, so this waits until the view shows
        // the cover fetched from the stub rather than a resource image.
        wait_for("cover", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        image.findViewById(R.id.show_image_back_button).performClick();
        assertTrue(image.isFinishing());

        // load_tip is built directly with Robolectric rather than reached through the app.
        Activity loading = Robolectric.buildActivity(load_tip.class).setup().get();
        assertTrue(screen_text(loading).contains(loading.getString(R.string.loading_tip)));
    }
}
