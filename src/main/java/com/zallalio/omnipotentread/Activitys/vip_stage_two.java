/*
 * Plan selection screen. The three plan buttons and the tip start hidden while a progress bar and
 * loading text show. A worker thread fetches GetPayInfo as JSON, then swaps the loading views for
 * the buttons. Each button opens vip_stage_three with that plan's text (Type_One, Type_Two or
 * Type_Three), the shared PayTip text and a fixed code of "1", "2" or "3". If the fetch or parse
 * throws, tip_activity opens with a no-connection message instead and the buttons stay hidden.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Objects;

public class vip_stage_two extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only "square" selects the square layout; every other shape value uses the circular one.
        if(config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_vip_stage_two);
        else setContentView(R.layout.cir_vip_stage_two);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // requireNonNull fails fast if the theme has no action bar; the custom toolbar must be set
        // before its title and back button are found.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView textView = (TextView) findViewById(R.id.tool_bar_textview);
        Button button = (Button) findViewById(R.id.tool_bar_back_button);
        textView.setText("\u9009\u62e9\u5957\u9910");
        textView.setOnClickListener(v -> finish());
        button.setOnClickListener(v -> finish());

        Button vip_two_type_one_button = (Button) findViewById(R.id.vip_two_type_one_button);
        Button vip_two_type_two_button = (Button) findViewById(R.id.vip_two_type_two_button);
        Button vip_two_type_three_button = (Button) findViewById(R.id.vip_two_type_three_button);
        TextView vip_two_tip = (TextView) findViewById(R.id.vip_two_tip);
        CircularProgressBar vip_two_progressbar = (CircularProgressBar) findViewById(R.id.vip_two_progressbar);
        TextView vip_two_loading = (TextView) findViewById(R.id.vip_two_loading);

        // The plan buttons and tip stay hidden until the reply arrives, so a plan cannot be picked
        // before its texts are loaded.
        vip_two_type_one_button.setVisibility(View.GONE);
        vip_two_type_two_button.setVisibility(View.GONE);
        vip_two_type_three_button.setVisibility(View.GONE);
        vip_two_tip.setVisibility(View.GONE);

        new Thread(() -> {
            try {
                net_tool_util n = new net_tool_util();
                // With no format arguments, String.format leaves the URL as the host address plus
                // GetPayInfo.
                String path = String.format(web_request_config.host_address + "GetPayInfo");
                String js = n.get_data_by_get(path);
                // A failed request or an unparseable reply throws here or in the calls below and
                // jumps to the catch, so the buttons are never shown.
                JSONObject temp = JSONObject.parseObject(js);
                runOnUiThread(() -> {
                    // The view changes go through runOnUiThread because this code runs on the
                    // worker thread.
                    vip_two_progressbar.setVisibility(View.GONE);
                    vip_two_loading.setVisibility(View.GONE);
                    vip_two_type_one_button.setVisibility(View.VISIBLE);
                    vip_two_type_two_button.setVisibility(View.VISIBLE);
                    vip_two_type_three_button.setVisibility(View.VISIBLE);
                    vip_two_tip.setVisibility(View.VISIBLE);
                });
                // Each listener captures the parsed reply temp and reads its plan fields when
                // tapped, so all three buttons share one fetch.
                vip_two_type_one_button.setOnClickListener(p -> {
                    Intent i1 = new Intent();
                    i1.setClass(this, vip_stage_three.class);
                    i1.putExtra("tip", temp.getString("Type_One"));
                    // The code extra passes through vip_stage_three to vip_stage_four, where it
                    // becomes the type parameter of the OpenVIP request.
                    i1.putExtra("code", "1");
                    // PayTip is the same for all three plans; only tip and code differ between the
                    // buttons.
                    i1.putExtra("text", temp.getString("PayTip"));
                    startActivity(i1);
                });
                vip_two_type_two_button.setOnClickListener(p -> {
                    Intent i2 = new Intent();
                    i2.setClass(this, vip_stage_three.class);
                    i2.putExtra("tip", temp.getString("Type_Two"));
                    i2.putExtra("code", "2");
                    i2.putExtra("text", temp.getString("PayTip"));
                    startActivity(i2);
                });
                vip_two_type_three_button.setOnClickListener(p -> {
                    Intent i3 = new Intent();
                    i3.setClass(this, vip_stage_three.class);
                    i3.putExtra("tip", temp.getString("Type_Three"));
                    i3.putExtra("code", "3");
                    i3.putExtra("text", temp.getString("PayTip"));
                    startActivity(i3);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The tip screen starts on the UI thread. This screen stays open behind it with
                // the loading views still showing, so the user has to enter it again to retry.
                runOnUiThread(() -> {
                    Intent intent = new Intent();
                    intent.setClass(this, tip_activity.class);
                    intent.putExtra("title", "\u670d\u52a1\u5668\u65e0\u8fde\u63a5");
                    intent.putExtra("info",
                            "\u4e3a\u4e86\u540e\u7eed\u7684\u5f00\u901a\u6b65\u9aa4,\u8bf7\u4fdd\u6301\u826f\u597d\u7684\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u65b0\u8fdb\u5165\u6b64\u754c\u9762");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                });
            }
        }).start();
    }
}
