/*
 * Payment screen for the plan chosen in vip_stage_two. It shows the plan text from the "tip" extra
 * and loads the payment image from the server's GetPayImage URL. Tapping the image opens
 * show_scalable_image with that same URL. If a user is logged in for the device identify code, the
 * confirm button passes the "code" and "text" extras on to vip_stage_four. Otherwise it opens
 * tip_activity with a user icon.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_image_view;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.util.Objects;

public class vip_stage_three extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any configured shape other than "square" gets the circular layout.
        if(config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_vip_stage_three);
        else setContentView(R.layout.cir_vip_stage_three);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // requireNonNull stops here if no action bar exists; the custom toolbar must be set before
        // its views are looked up.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView textView = findViewById(R.id.tool_bar_textview);
        Button button = findViewById(R.id.tool_bar_back_button);
        textView.setText("\u652f\u4ed8");
        textView.setOnClickListener(v -> finish());
        button.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        String text = intent.getStringExtra("text");
        String tip = intent.getStringExtra("tip");
        // text and code are not shown here; they are only carried forward to vip_stage_four.
        String code = intent.getStringExtra("code");

        TextView vip_three_tip = (TextView) findViewById(R.id.vip_three_tip);
        web_image_view vip_three_img = (web_image_view) findViewById(R.id.vip_three_img);
        Button vip_three_button = (Button) findViewById(R.id.vip_three_button);

        vip_three_tip.setText(tip);
        // The image is loaded from the network by web_image_view; the application context is
        // passed rather than the activity.
        vip_three_img.setImageURL(web_request_config.host_address+"GetPayImage", getApplication());
        vip_three_img.setOnClickListener(v -> {
            Intent intent1 = new Intent();
            intent1.setClass(this, show_scalable_image.class);
            // type "WEB" tells show_scalable_image to treat path as a URL to download, not a local
            // file.
            intent1.putExtra("path", web_request_config.host_address+"GetPayImage");
            intent1.putExtra("type", "WEB");
            startActivity(intent1);
        });

        vip_three_button.setOnClickListener(v -> {
            // Login is checked at tap time, so logging in from the tip screen and returning makes
            // the next tap proceed.
            if(user_tool.is_login(code_tool.get_identify_code(), this)) {
                Intent intent1 = new Intent(vip_stage_three.this, vip_stage_four.class);
                intent1.putExtra("code", code);
                intent1.putExtra("text", text);
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent();
                intent1.setClass(this, tip_activity.class);
                intent1.putExtra("title", "\u8bf7\u6ce8\u518c\u8d26\u53f7");
                intent1.putExtra("info",
                        "\u6ce8\u518c\u6216\u767b\u5f55\u8d26\u53f7\u540e,\u76f4\u63a5\u62ff\u4ed8\u6b3e\u5355\u53f7\u7684\u540e6\u4f4d\u8fdb\u884c\u9a8c\u8bc1\u5373\u53ef");
                intent1.putExtra("image", R.drawable.user_icon);
                startActivity(intent1);
            }
        });

    }
}
