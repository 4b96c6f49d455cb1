/*
 * Final step of the VIP purchase flow: it shows the text handed in by the previous screen under
 * the extra key text. One button opens the server's GetURLImage address in show_scalable_image,
 * and the other starts main_page. The toolbar title and back button both just close this screen.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.util.Objects;

public class vip_stage_five extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是方屏幕则直接设置方屏幕
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_five);
        } else {
            setContentView(R.layout.cir_vip_stage_five);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        final TextView name_view = findViewById(R.id.tool_bar_textview);
        final Button back_button = findViewById(R.id.tool_bar_back_button);
        name_view.setText("开通步骤");
        name_view.setOnClickListener((View v) -> {
            finish();
        });
        back_button.setOnClickListener((View v) -> {
            finish();
        });

        // If the launching intent has no text extra, card_str is null and TextView.setText shows
        // an empty view.
        String card_str = getIntent().getStringExtra("text");
        final TextView text_view = findViewById(R.id.vip_five_text);
        final Button code_button = findViewById(R.id.vip_five_code_button);
        final Button finish_button = findViewById(R.id.vip_five_finish);

        text_view.setText(card_str);
        code_button.setOnClickListener((View v) -> {
            Intent intent = new Intent();
            intent.setClass(this, show_scalable_image.class);
            // path is the host address with GetURLImage appended, and type is set to WEB alongside
            // it for show_scalable_image.
            intent.putExtra("path", web_request_config.host_address + "GetURLImage");
            intent.putExtra("type", "WEB");
            startActivity(intent);
        });
        // main_page starts without finishing this activity or setting intent flags, so the earlier
        // VIP screens stay on the back stack beneath it.
        finish_button.setOnClickListener((View v) -> {
            Intent intent = new Intent();
            intent.setClass(this, main_page.class);
            startActivity(intent);
        });
    }
}
