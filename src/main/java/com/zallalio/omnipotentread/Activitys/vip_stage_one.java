/*
 * Entry screen of the membership flow. It sets the layout for the configured screen shape and the
 * custom toolbar. Its one action button checks network connectivity before moving on. When
 * connected it opens vip_stage_two. Otherwise it opens tip_activity, passing a title, a message
 * and a bad-network image as extras.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;

import java.util.Objects;

public class vip_stage_one extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any configured shape other than "square" falls back to the circular layout.
        if(config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_vip_stage_one);
        else setContentView(R.layout.cir_vip_stage_one);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // The custom toolbar must be in place before its title view and back button are looked up
        // below.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView textView = (TextView) findViewById(R.id.tool_bar_textview);
        Button button = (Button) findViewById(R.id.tool_bar_back_button);
        textView.setText("\u5f00\u901a\u4f1a\u5458");
        // The title and the back button both simply close this screen.
        textView.setOnClickListener(v -> finish());
        button.setOnClickListener(v -> finish());

        Button vip_one_find_eleven_button = (Button) findViewById(R.id.vip_one_find_eleven);

        vip_one_find_eleven_button.setOnClickListener(v -> {
            // Connectivity is checked on every tap rather than once at creation, so a connection
            // that comes back while the screen is open is noticed.
            if(new net_tool_util().is_network_connected(this)) {
                Intent intent = new Intent(vip_stage_one.this, vip_stage_two.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, tip_activity.class);
                // tip_activity builds its content from the title, info and image extras; image is
                // a drawable resource id, not a bitmap.
                intent.putExtra("title", "\u670d\u52a1\u5668\u65e0\u8fde\u63a5");
                intent.putExtra("info",
                        "\u4e3a\u4e86\u540e\u7eed\u7684\u5f00\u901a\u6b65\u9aa4,\u8bf7\u4fdd\u6301\u826f\u597d\u7684\u7f51\u7edc\u8fde\u63a5");
                intent.putExtra("image", R.drawable.tip_bad_web);
                startActivity(intent);
            }
        });

    }

}
