/*
 * Shows an about screen in a square or round layout, chosen from the stored screen-shape setting,
 * under a custom action bar whose title text and back button both close the activity. It fills
 * four text fields: the app name, the version read from application_database, the identify code
 * from code_tool, and a developer label. A long press on the identify-code field registers a user
 * with that code, the Android release string and a device description, but only when net_tool_util
 * reports a network connection; otherwise it shows a toast asking the user to check the network.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.application_database;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

public class application_info extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any shape value other than "square" falls through to the circular layout.
        if(config_tool.get_config(application_info.this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_application_info);
        }else{
            setContentView(R.layout.cir_application_info);
        }


        //自定义工具栏
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        assert actionBar != null;
        // The display options are set before the custom view so the action bar shows only the
        // custom layout in place of its default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setCustomView(R.layout.both_tool_bar);

        //设置标题栏的文本
        TextView tool_bar_textview;
        // The title and back button live in both_tool_bar, so these lookups depend on
        // setCustomView having run above.
        tool_bar_textview = findViewById(R.id.tool_bar_textview);

        //设置标题栏的返回按钮
        Button tool_bar_back_button;
        tool_bar_back_button = findViewById(R.id.tool_bar_back_button);

        tool_bar_textview.setText("关于应用");
        tool_bar_textview.setOnClickListener(v -> finish());

        tool_bar_back_button.setOnClickListener(v -> finish());

        TextView app_info_name,app_info_version,app_info_code,app_info_developer;
        app_info_name = findViewById(R.id.app_info_name);
        app_info_version = findViewById(R.id.app_info_version);
        app_info_code = findViewById(R.id.app_info_code);
        app_info_developer = findViewById(R.id.app_info_developer);

        app_info_name.setText(String.format("应用名称: %s", "腕能阅读"));
        app_info_version.setText(String.format("应用版本: %s", new application_database(application_info.this).get_app_version()));
        app_info_code.setText(String.format("序列号: %s", code_tool.get_identify_code()));
        app_info_developer.setText(String.format("开发者: %s","sample_dev"));

        app_info_code.setOnLongClickListener(v -> {
            if(new net_tool_util().is_network_connected(application_info.this))
            {
                // The device description joins brand, product, manufacturer and device with single
                // spaces, in that order.
                user_tool.create_user(
                        application_info.this,
                        code_tool.get_identify_code(),
                        Build.VERSION.RELEASE,
                        Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                Toast.makeText(application_info.this, "序列号用户创建成功", Toast.LENGTH_SHORT).show();
            }else
            {
                runOnUiThread(() -> Toast.makeText(application_info.this,"请检查网络连接",Toast.LENGTH_SHORT).show());
            }
            // Returning false tells Android the long click was not consumed.
            return false;
        });
    }
}
