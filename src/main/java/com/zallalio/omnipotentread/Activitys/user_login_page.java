/*
 * Logs a user in on a watch-sized screen. Each tap on the login button starts a background thread
 * that checks connectivity and input, then asks the server's UserLogin endpoint to verify the
 * credentials. On a 200 code it builds a user_admin bean from that reply and a vip bean from
 * GetIsVIP, then stores both locally under the device identify code. It then replays the
 * server-side history and star JSON into local history and favourites through
 * history_and_star_tool. Widget changes are posted back with runOnUiThread, and an exception in
 * the outer block opens tip_activity with a no-connection message and closes this screen.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.Beans.user_admin;
import com.zallalio.omnipotentread.Beans.vip;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.net.URLEncoder;
import java.util.Objects;

public class user_login_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是方屏幕则直接设置方屏幕
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_login_page);
        } else {
            setContentView(R.layout.cir_user_login_page);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        // DISPLAY_SHOW_CUSTOM replaces the default title with the custom toolbar set next;
        // requireNonNull makes a theme without an action bar fail here rather than at a later
        // call.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        final TextView name_view = findViewById(R.id.tool_bar_textview);
        final Button back_button = findViewById(R.id.tool_bar_back_button);
        name_view.setText("用户登录");
        // Tapping either the toolbar title or its back button closes this activity.
        name_view.setOnClickListener((View v) -> {
            finish();
        });
        back_button.setOnClickListener((View v) -> {
            finish();
        });

        final EditText admin_input = findViewById(R.id.user_login_input_admin);
        final EditText password_input = findViewById(R.id.user_login_input_password);
        final Button button = findViewById(R.id.to_login_button);
        button.setOnClickListener((View v) -> {
            // Network, database and parsing work runs on a new thread for each tap, so the UI
            // thread is not blocked while the server replies.
            new Thread(() -> {
                try {
                    //联网判断
                    net_tool_util net_tool_util = new net_tool_util();
                    // With no connection, a tip screen opens and this activity finishes, so the
                    // user has to reopen login to try again.
                    if (!net_tool_util.is_network_connected(user_login_page.this)) {
                        runOnUiThread(() -> {
                            Intent intent = new Intent();
                            intent.setClass(user_login_page.this, tip_activity.class);
                            intent.putExtra("title", "服务器无连接");
                            intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                            intent.putExtra("image", R.drawable.tip_bad_web);
                            startActivity(intent);
                            finish();
                        });
                        return;
                    }
                    //是否有空的输入
                    if (admin_input.getText().toString().isEmpty() || password_input.getText().toString().isEmpty()) {
                        runOnUiThread(() -> {
                            Toast.makeText(user_login_page.this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    runOnUiThread(() -> {
                        button.setText("正在登录...");
                    });
                    //与服务器验证用户是否存在
                    final String encoded_admin = URLEncoder.encode(admin_input.getText().toString(), "UTF-8");
                    final String encoded_password = URLEncoder.encode(password_input.getText().toString(), "UTF-8");
                    // Success depends only on the reply's code field compared as the string 200; a
                    // missing reply or code field throws a NullPointerException into the outer
                    // catch.
                    JSONObject website_back = JSONObject.parseObject(net_tool_util.get_data_by_get(String.format(web_request_config.host_address + "UserLogin?admin=%s&password=%s", encoded_admin, encoded_password)));
                    if (website_back.getString("code").equals("200")) {
                        runOnUiThread(() -> {
                            // The button is disabled from here on, so the import cannot be started
                            // again while it writes to the database.
                            button.setText("请勿退出,导入阅读历史..");
                            button.setEnabled(false);
                        });
                        //进行本地数据库写入操作
                        user_admin user_admin = new user_admin();
                        user_admin.setAdmin(admin_input.getText().toString());
                        user_admin.setPassword(password_input.getText().toString());
                        // The display name comes from the login reply, not from anything the user
                        // typed.
                        user_admin.setName(website_back.getString("name"));
                        //获取历史记录及收藏记录的Json包，直接往数据库写就行
                        JSONObject info_json_back = JSONObject.parseObject(net_tool_util.get_data_by_get(String.format(web_request_config.host_address + "GetUserInfoByAdmin?admin=%s", encoded_admin)));
                        info_json_back = JSONObject.parseObject(info_json_back.getString("info"));
                        //查询用户的VIP等级
                        JSONObject vip_json = JSONObject.parseObject(net_tool_util.get_data_by_get(String.format(web_request_config.host_address + "GetIsVIP?admin=%s&password=%s", encoded_admin, encoded_password)));
                        vip user_vip = new vip();
                        user_vip.setIs_vip(Boolean.parseBoolean(vip_json.getString("Is_VIP")));
                        if (Boolean.parseBoolean((vip_json.getString("Is_VIP")))) {
                            user_vip.setVip_type(vip_json.getString("VIP_Type"));
                            user_vip.setVip_time_out(vip_json.getString("VIP_TimeOut"));
                        } else {
                            user_vip.setVip_type(vip_json.getString("VIP_Type"));
                            user_vip.setVip_time_out(vip_json.getString("VIP_TimeOut"));
                        }
                        //将用户VIP信息，注册信息往数据库写入
                        user_tool.set_db_register(code_tool.get_identify_code(), user_admin, user_login_page.this);
                        user_tool.set_db_vip(code_tool.get_identify_code(), user_login_page.this, user_vip);
                        // Import errors are only logged: a malformed entry stops the rest of the
                        // import, yet the success text still appears because the account records
                        // above are already written.
                        try {
                            JSONObject history_json = info_json_back.getJSONObject("history_Json");
                            JSONObject star_json = info_json_back.getJSONObject("star_Json");
                            for (String k : history_json.keySet()) {
                                // Each stored value encodes JSON with substitute characters: ( and
                                // ) become braces, $ becomes a double quote and * becomes &, so
                                // ($title$:$A*B$) turns into {"title":"A&B"}. The map key itself
                                // is not used.
                                JSONObject json = JSONObject.parseObject(history_json.getString(k).replace("(", "{").replace(")", "}").replace("$", "\"").replace("*", "&"));
                                save_web_comic comic = new save_web_comic();
                                comic.setComic_id(json.getString("comic_id"));
                                comic.setComic_resource(json.getString("comic_resource"));
                                comic.setTitle(json.getString("title"));
                                comic.setImg_url(json.getString("img_url"));
                                comic.setChapter_count(json.getString("chapter_count"));
                                comic.setPosition_count(json.getString("position_count"));
                                history_and_star_tool.create_history(comic, user_login_page.this);
                            }
                            // Favourites use the same encoding and the same six fields as history;
                            // they differ only in being saved through create_star.
                            for (String k : star_json.keySet()) {
                                JSONObject json = JSONObject.parseObject(star_json.getString(k).replace("(", "{").replace(")", "}").replace("$", "\"").replace("*", "&"));
                                save_web_comic comic = new save_web_comic();
                                comic.setComic_id(json.getString("comic_id"));
                                comic.setComic_resource(json.getString("comic_resource"));
                                comic.setTitle(json.getString("title"));
                                comic.setImg_url(json.getString("img_url"));
                                comic.setChapter_count(json.getString("chapter_count"));
                                comic.setPosition_count(json.getString("position_count"));
                                history_and_star_tool.create_star(comic, user_login_page.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(() -> {
                            // The button stays disabled after success, and its text tells the user
                            // to restart the app to refresh the login state.
                            button.setText("登录成功,请退出软件以刷新");
                            button.setEnabled(false);
                        });
                    } else {
                        // Any code other than 200 counts as wrong credentials; the button label
                        // set to the in-progress text is reset to the plain login label.
                        runOnUiThread(() -> {
                            Toast.makeText(user_login_page.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                            button.setText("登录");
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        intent.setClass(user_login_page.this, tip_activity.class);
                        intent.putExtra("title", "登录失败,服务器无连接");
                        intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        intent.putExtra("image", R.drawable.tip_bad_web);
                        startActivity(intent);
                        finish();
                    });
                }
            }).start();
        });
    }
}
