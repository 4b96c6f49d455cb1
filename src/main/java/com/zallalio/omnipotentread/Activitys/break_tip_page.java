/*
 * Displays a notice text passed in the "info" intent extra, in a layout chosen by the configured
 * screen shape and under the shared custom action bar. The confirm button, the title text and the
 * back button each finish the activity. The "more" button opens show_scalable_image with type
 * "WEB" and a path made of web_request_config.host_address followed by "GetBreakTipImage".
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
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

public class break_tip_page extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(config_tool.get_config(break_tip_page.this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_break_tip_page);
        }else{
            setContentView(R.layout.cir_break_tip_page);
        }

        // When the caller sets no "info" extra, getStringExtra returns null and the notice view
        // ends up with no text.
        Intent intent = getIntent();
        String info = intent.getStringExtra("info");

        //自定义工具栏
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setCustomView(R.layout.both_tool_bar);

        //设置标题栏的文本
        TextView tool_bar_textview;
        tool_bar_textview = findViewById(R.id.tool_bar_textview);

        //设置标题栏的返回按钮
        Button tool_bar_back_button;
        tool_bar_back_button = findViewById(R.id.tool_bar_back_button);

        tool_bar_textview.setText("公告");
        tool_bar_textview.setOnClickListener(v -> finish());

        tool_bar_back_button.setOnClickListener(v -> finish());

        TextView break_tip_info;
        Button break_tip_certain_button,break_tip_more_button;
        break_tip_info = findViewById(R.id.break_tip_info);
        break_tip_certain_button = findViewById(R.id.break_tip_certain_button);
        break_tip_more_button = findViewById(R.id.break_tip_more_button);

        break_tip_info.setText(info);
        break_tip_certain_button.setOnClickListener(v -> finish());
        // This activity is not finished here, so leaving the image viewer returns the user to the
        // notice.
        break_tip_more_button.setOnClickListener(v -> {
            Intent goto_break_tip = new Intent(break_tip_page.this, show_scalable_image.class);
            goto_break_tip.putExtra("type","WEB");
            goto_break_tip.putExtra("path",web_request_config.host_address + "GetBreakTipImage");
            startActivity(goto_break_tip);
        });
    }
}
