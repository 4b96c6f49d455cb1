/*
 * Final step of the membership flow, opened from vip_stage_three with the chosen plan in the
 * "code" extra. A worker thread fetches a contact tip from the server and shows it. The button
 * then checks a six-character entry and sends the stored user's admin name, password and plan code
 * to the OpenVIP endpoint. A reply whose "code" field is "200" opens main_page and closes this
 * screen; other replies relabel the button.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.util.Objects;

public class vip_stage_four extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the exact configured shape "square" picks the square layout; any other value gets
        // the circular one.
        if(config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_vip_stage_four);
        else setContentView(R.layout.cir_vip_stage_four);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // requireNonNull throws at once if the theme provides no action bar, before any view
        // lookup; both_tool_bar must be set as the custom view before its title and back button
        // can be found.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView textView = (TextView) findViewById(R.id.tool_bar_textview);
        Button button = (Button) findViewById(R.id.tool_bar_back_button);
        textView.setText("\u9a8c\u8bc1");
        // Tapping either the title or the back button closes this screen.
        textView.setOnClickListener(v -> finish());
        button.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        intent.getStringExtra("text");
        // code is the plan identifier ("1", "2" or "3" from vip_stage_two), forwarded unchanged as
        // the type parameter of the activation request.
        String code = intent.getStringExtra("code");

        TextView vip_type_four_tip_textview = (TextView) findViewById(R.id.vip_type_four_tip_textview);
        EditText vip_four_input_box = (EditText) findViewById(R.id.four_input_box);
        Button wx_tail_button = (Button) findViewById(R.id.wx_tail_button);

        net_tool_util n = new net_tool_util();
        // String.format gets no arguments here, so the result is just the host address followed by
        // GetQQTip.
        String path =  String.format(web_request_config.host_address+"GetQQTip");
        // The GET runs off the main thread, and the tip view is updated only inside runOnUiThread
        // because views may be changed only on the UI thread.
        new Thread(()->{
            String js = n.get_data_by_get(path);
            JSONObject qq = JSONObject.parseObject(js);
            runOnUiThread(()->{
                // The qq_tip field of the JSON reply fills the %s placeholder.
                vip_type_four_tip_textview.setText(String.format(
                        "\u6709\u95ee\u9898\u79c1\u4fe1\u5ba2\u670d\nQ\u7fa4:%s",
                        qq.getString("qq_tip")
                ));
            });
        }).start();
        wx_tail_button.setOnClickListener(v -> {
            String wx_tail = vip_four_input_box.getText().toString();
            if(!wx_tail.isEmpty()){
                // Only exactly six characters other than 123456 start activation. For example,
                // 12345 or 1234567 shows the length prompt instead, and an empty box shows the
                // empty-input prompt.
                if(wx_tail.length() == 6 && !wx_tail.equals("123456")) {
                    new Thread(()->{
                        runOnUiThread(()->{
                            // Disabling the button first stops repeated taps from sending more
                            // activation requests while this one runs.
                            wx_tail_button.setEnabled(false);
                        });
                        // Both values come from the stored user found by the device identify code;
                        // vip_stage_three opens this screen only when that user is logged in.
                        String account = user_tool.get_user(code_tool.get_identify_code(), this)
                                .getAdmin();
                        String password = user_tool.get_user(code_tool.get_identify_code(), this)
                                .getPassword();
                        // For example, plan code 2 makes the query end in type=2. The values are
                        // inserted as they are, with no URL encoding.
                        String path_temp = String.format(web_request_config.host_address +
                                        "OpenVIP?admin=%s&password=%s&type=%s",
                                account, password, code);
                        runOnUiThread(()->{
                            wx_tail_button.setText("\u6fc0\u6d3b\u4e2d,\u8bf7\u7a0d\u540e..");
                            wx_tail_button.setTextColor(getResources().getColor(R.color.yellow));
                        });
                        String js = n.get_data_by_get(path_temp);
                        // Success is decided only by the reply's "code" field being the string
                        // "200".
                        if(JSONObject.parseObject(js).getString("code").equals("200"))
                            runOnUiThread(()->{
                            Toast.makeText(this, "\u5f00\u901a\u6210\u529f", Toast.LENGTH_SHORT)
                                    .show();
                            Intent intent1 = new Intent();
                            intent1.setClass(this, main_page.class);
                            // main_page is started, and then this screen finishes so it does not
                            // stay in the back stack.
                            startActivity(intent1);
                            finish();
                        });
                        else runOnUiThread(()->{
                            wx_tail_button.setText("\u6fc0\u6d3b\u5931\u8d25,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                            wx_tail_button.setTextColor(getResources()
                                    .getColor(R.color.main_color));

                        });
                    }).start();
                } else runOnUiThread(()->{
                    // The click listener already runs on the UI thread, so this toast is shown
                    // straight away.
                    Toast.makeText(this,
                            "\u8bf7\u8f93\u5165\u5355\u53f7\u540e6\u4f4d",
                            Toast.LENGTH_SHORT).show();
                });
            } else runOnUiThread(()->{
                Toast.makeText(this,
                        "\u5355\u53f7\u4e0d\u53ef\u4e3a\u7a7a",
                        Toast.LENGTH_SHORT).show();
            });
        });

    }
}
