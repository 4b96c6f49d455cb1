/*
 * Drives the account flow end to end from the user page header through register_choose, using
 * helpers and a stub server inherited from app_test_base. The small helpers chain together: choose
 * opens the account menu, account_screen opens one of its screens, fill sets inputs, and
 * register/login submit a form and return its screen so tests can wait on what it starts. The
 * first test covers input checks, storing the account, and refusing a duplicate. The second links
 * history sync to login and logout.
 */
package com.zallalio.omnipotentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.zallalio.omnipotentread.Activitys.register_choose;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.Beans.user;
import com.zallalio.omnipotentread.ToolUtils.application_database;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import org.junit.Test;

/** Register, log in and log out from the user page header. */
public class account_test extends app_test_base {

    /**
     * Taps the user page header and asserts that the activity it starts is register_choose.
     */
    private Activity choose(Activity home) {
        user_page(home).findViewById(R.id.temp_pelative).performClick();
        Activity choose = follow(home);
        assertTrue(choose instanceof register_choose);
        return choose;
    }

    /**
     * Opens the account menu, taps the given button there, and returns the screen that tap starts.
     */
    private Activity account_screen(Activity home, int button) {
        Activity choose = choose(home);
        choose.findViewById(button).performClick();
        return follow(choose);
    }

    private static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Returns the register screen so the caller can check its button state and the tip it starts.
     */
    private Activity register(Activity home, String admin, String password, String name) {
        Activity register = account_screen(home, R.id.user_register_button);
        fill(register, R.id.user_register_input_admin, admin);
        fill(register, R.id.user_register_input_password, password);
        fill(register, R.id.user_register_input_name, name);
        register.findViewById(R.id.to_register_button).performClick();
        return register;
    }

    private Activity login(Activity home, String admin, String password) {
        Activity login = account_screen(home, R.id.user_login);
        fill(login, R.id.user_login_input_admin, admin);
        fill(login, R.id.user_login_input_password, password);
        login.findViewById(R.id.to_login_button).performClick();
        return login;
    }

    @Test
    public void register_refuses_empty_and_spaced_fields_then_stores_the_account() {
        // An empty admin and an admin containing a space are each rejected with their own toast
        // before any valid attempt.
        Activity home = registered_home("circle");
        register(home, "", "pw", "名字");
        wait_toast("上述信息不能为空");
        register(home, "reader 01", "pw", "名字");
        wait_toast("上述信息不能包含空格");

        // The password holds &, # and =, and the assertions below check that it reaches the stub's
        // account record unchanged.
        Activity register = register(home, "reader01", "se&cret#1=", "小读者");
        // The register button stays disabled after a submit.
        assertFalse(register.findViewById(R.id.to_register_button).isEnabled());
        assertTrue(wait_started(register).getIntent().getStringExtra("title").endsWith("注册成功"));
        // After registering, the local row for this device's identify code holds the new admin.
        user row = user_tool.get_user(code_tool.get_identify_code(), home);
        assertEquals("reader01", row.getAdmin());
        assertEquals("小读者", stub.accounts.get("reader01").getString("name"));
        assertEquals("se&cret#1=", stub.accounts.get("reader01").getString("password"));

        // Registering the same admin a second time opens a tip titled as a failure.
        Activity again = register(home, "reader01", "other", "另一个");
        assertEquals("注册失败", wait_started(again).getIntent().getStringExtra("title"));
    }

    @Test
    public void login_checks_the_password_and_brings_back_synced_history_then_log_out_clears_it() {
        Activity home = registered_home("square");
        register(home, "reader02", "p&ss", "书虫");
        // Waits for registration to log the device in, because history sync below depends on being
        // logged in.
        wait_for("registered", () -> user_tool.is_login(code_tool.get_identify_code(), home));
        save_web_comic read = saved_novel("1", "102", "青石剑录", "2");
        read.setImg_url(stub.address() + "GetCover?type=1&id=102");
        history_and_star_tool.create_history(read, home);
        // Saving history locally must reach the account's history_Json on the stub before logout.
        wait_for("history synced", () -> stub.accounts.get("reader02").getJSONObject("history_Json").size() == 1);

        choose(home).findViewById(R.id.user_log_out).performClick();
        wait_toast("已退出登录");
        assertFalse(user_tool.is_login(code_tool.get_identify_code(), home));
        // After logout the local row keeps an empty admin string rather than the old one.
        assertEquals("", user_tool.get_user(code_tool.get_identify_code(), home).getAdmin());
        // A fresh app start shows the default login prompt on the user page.
        assertEquals("点击登录/注册", text(user_page(follow(start_app(null))), R.id.three_page_user_name));
        // The local history entry is deleted here, so the later check proves that login restores
        // it from the account.
        new application_database(home).delete_history("1", "102");

        login(home, "", "");
        wait_toast("账号或密码不能为空");
        // A wrong password gives a toast and leaves the device logged out.
        Activity wrong = login(home, "reader02", "wrong");
        wait_toast("账号或密码错误");
        assertFalse(user_tool.is_login(code_tool.get_identify_code(), wrong));

        Activity right = login(home, "reader02", "p&ss");
        // Success is detected through the login button's changed text.
        wait_for("logged in", () -> ((Button) right.findViewById(R.id.to_login_button)).getText().toString().equals("登录成功,请退出软件以刷新"));
        assertEquals("书虫", user_tool.get_user(code_tool.get_identify_code(), home).getName());
        // A new account has no VIP, and the VIP center shows no expiry.
        assertFalse(user_tool.get_db_vip(code_tool.get_identify_code(), home).isIs_vip());
        user_page(home).findViewById(R.id.vip_center).performClick();
        assertEquals("到期时间: 无VIP", text(follow(home), R.id.vip_center_time_out_text));
        // The history deleted locally comes back after login with its title and chapter count "2".
        save_web_comic back = history_and_star_tool.get_history(home).get(0);
        assertEquals("青石剑录", back.getTitle());
        assertEquals("2", back.getChapter_count());
        assertEquals("书虫", text(user_page(follow(start_app(null))), R.id.three_page_user_name));
    }
}
