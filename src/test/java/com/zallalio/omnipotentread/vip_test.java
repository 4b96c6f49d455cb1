/*
 * Robolectric tests drive the app's VIP screens against the in-process reader_stub_server, using
 * helpers inherited from app_test_base. The first test covers the VIP centre, first offline and
 * then with a local VIP row. The second walks the purchase flow from stage one to stage five. The
 * third feeds bad keys to the activation-key page. No test ever turns an account into a VIP,
 * because the server answers GetIsVIP as unpaid and OpenVIP with code 403.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zallalio.omnipotentread.Activitys.main_page;
import com.zallalio.omnipotentread.Activitys.vip_center;
import com.zallalio.omnipotentread.Activitys.vip_stage_five;
import com.zallalio.omnipotentread.Activitys.vip_stage_four;
import com.zallalio.omnipotentread.Activitys.vip_stage_one;
import com.zallalio.omnipotentread.Activitys.vip_stage_three;
import com.zallalio.omnipotentread.Activitys.vip_stage_two;
import com.zallalio.omnipotentread.Beans.user_admin;
import com.zallalio.omnipotentread.Beans.vip;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import org.junit.Test;

import stub_server.reader_stub_server;

/** VIP centre, purchase steps and activation key, behind the refusing stand-ins. */
public class vip_test extends app_test_base {

    /**
     * Clicks the given entry on the user page reached from home, then returns whatever activity
     * that click started.
     */
    private Activity open_user_entry(Activity home, int entry) {
        user_page(home).findViewById(entry).performClick();
        return follow(home);
    }

    @Test
    public void vip_centre_shows_the_local_row() throws Exception {
        // With the server stopped, the app has no device row. The centre entry then opens a page
        // whose title extra is the missing-user message, instead of vip_center.
        stub.stop();
        Activity offline = start_app("circle");
        Activity no_user = open_user_entry(offline, R.id.vip_center);
        assertEquals("序列号用户不存在", no_user.getIntent().getStringExtra("title"));

        // A restarted server binds a new free port, and start() repoints
        // web_request_config.host_address. That is why the stub field is replaced before the app
        // is started again.
        stub = reader_stub_server.start();
        Activity home = follow(start_app(null));
        // The centre reads the device's local row, so it must exist before the entry is clicked.
        wait_for("device registration", () -> user_tool.is_created_db_user(code_tool.get_identify_code(), home));
        Activity centre = open_user_entry(home, R.id.vip_center);
        assertTrue(centre instanceof vip_center);
        assertEquals("VIP状态: 非VIP", text(centre, R.id.vip_center_is_vip_text));
        // The server still answers GetIsVIP with Is_VIP false, so the VIP text shown next can only
        // come from this local row. An expiry of 2099-12-31 is displayed as the permanent label.
        user_tool.set_db_vip(code_tool.get_identify_code(), home, new vip(true, "年度会员", "2099-12-31"));
        centre = open_user_entry(home, R.id.vip_center);
        assertEquals("VIP状态: VIP", text(centre, R.id.vip_center_is_vip_text));
        assertEquals("套餐类型: 年度会员", text(centre, R.id.vip_center_type_text));
        assertEquals("到期时间: 永久有效", text(centre, R.id.vip_center_time_out_text));
        centre.findViewById(R.id.vip_keep_button).performClick();
        assertTrue(follow(centre) instanceof vip_stage_one);
    }

    @Test
    public void purchase_steps_show_the_server_texts_and_activation_is_refused() {
        Activity home = registered_home("square");
        Activity one = open(new Intent(home, vip_stage_one.class));
        one.findViewById(R.id.vip_one_find_eleven).performClick();
        Activity two = follow(one);
        assertTrue(two instanceof vip_stage_two);
        // The plan buttons become visible only after the GetPayInfo reply arrives, so clicks
        // before that point would be lost.
        wait_for("plans", () -> two.findViewById(R.id.vip_two_type_one_button).getVisibility() == View.VISIBLE);
        two.findViewById(R.id.vip_two_type_two_button).performClick();
        Activity three = follow(two);
        assertTrue(three instanceof vip_stage_three);
        // The plan name and price come from the server's payInfo data, selected here by the second
        // plan button.
        assertEquals("季度会员 15元", text(three, R.id.vip_three_tip));
        three.findViewById(R.id.vip_three_img).performClick();
        assertTrue(follow(three) instanceof show_scalable_image);
        // With no account registered yet, this button does not reach stage four. The page it opens
        // is checked only through its image extra.
        three.findViewById(R.id.vip_three_button).performClick();
        assertEquals(R.drawable.user_icon, follow(three).getIntent().getIntExtra("image", 0));

        // After an account is registered locally, the same button goes on to stage four and
        // carries code "2" for the second plan.
        user_tool.set_db_register(code_tool.get_identify_code(), new user_admin("buyer", "pw", "买家"), home);
        three.findViewById(R.id.vip_three_button).performClick();
        Activity four = follow(three);
        assertTrue(four instanceof vip_stage_four);
        assertEquals("2", four.getIntent().getStringExtra("code"));
        // The QQ tip text comes from the server's GetQQTip reply.
        wait_for("qq tip", () -> text(four, R.id.vip_type_four_tip_textview).contains("000000"));
        Button verify = four.findViewById(R.id.wx_tail_button);
        ((EditText) four.findViewById(R.id.four_input_box)).setText("123456");
        verify.performClick();
        // The first input is rejected with a toast before any request is made, so it never reaches
        // OpenVIP.
        wait_toast("\u8bf7\u8f93\u5165\u5355\u53f7\u540e6\u4f4d");
        ((EditText) four.findViewById(R.id.four_input_box)).setText("654321");
        verify.performClick();
        // The second input does reach the server, whose OpenVIP call always answers 403. The
        // button text changes to the refusal, and the local row stays non-VIP.
        wait_for("refusal", () -> verify.getText().toString().equals("\u6fc0\u6d3b\u5931\u8d25,\u8bf7\u8054\u7cfb\u5ba2\u670d"));
        assertFalse(user_tool.get_db_vip(code_tool.get_identify_code(), home).isIs_vip());

        Activity five = open(new Intent(home, vip_stage_five.class).putExtra("text", "开通说明"));
        assertEquals("开通说明", text(five, R.id.vip_five_text));
        five.findViewById(R.id.vip_five_code_button).performClick();
        // The code button opens an image viewer whose path is GetURLImage, which the server serves
        // from notice.png.
        assertEquals(stub.address() + "GetURLImage", shadowOf(five).getNextStartedActivity().getStringExtra("path"));
        five.findViewById(R.id.vip_five_finish).performClick();
        assertEquals(main_page.class.getName(), shadowOf(five).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activation_key_answers_each_bad_key() {
        // The key page is opened before device registration has finished, so the first attempt
        // meets the no-account branch.
        Activity home = start_app("circle");
        Activity key = open_user_entry(home, R.id.open_vip_key);
        Button activate = key.findViewById(R.id.open_vip_key_button);
        activate.performClick();
        wait_for("no account", () -> activate.getText().toString().equals("未登录账号,无法激活"));

        wait_for("device registration", () -> user_tool.is_created_db_user(code_tool.get_identify_code(), home));
        user_tool.set_db_register(code_tool.get_identify_code(), new user_admin("keyuser", "pw", "用户"), home);
        for (String[] answer : new String[][]{{"", "秘钥不能为空"}, {"12ab", "秘钥错误"}, {"1", "秘钥错误"},
                // type 1, 2001-01-01: well formed but long expired
                {"8458368", "秘钥已过期"}}) {
            // A fresh page is opened for each key, so every expected toast comes from exactly one
            // attempt.
            key = open(key.getIntent());
            ((EditText) key.findViewById(R.id.open_vip_key_input_box)).setText(answer[0]);
            key.findViewById(R.id.open_vip_key_button).performClick();
            wait_toast(answer[1]);
        }
        // After every refusal, the activate button is still enabled.
        assertTrue(key.findViewById(R.id.open_vip_key_button).isEnabled());
        assertFalse(user_tool.get_db_vip(code_tool.get_identify_code(), home).isIs_vip());
    }
}
