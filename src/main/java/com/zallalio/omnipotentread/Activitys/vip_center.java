/*
 * Shows the VIP state stored locally for this device's identify code in three text views, and
 * links the button to the first purchase step, vip_stage_one. The database is read once in
 * onCreate. Any exception while reading or parsing replaces the texts with instructions to go
 * online and reopen the page, and the button then only shows a toast.
 */
package com.zallalio.omnipotentread.Activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Beans.vip;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import java.text.SimpleDateFormat;
import java.util.Objects;

public class vip_center extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是方屏幕则直接设置方屏幕
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_center);
        } else {
            setContentView(R.layout.cir_vip_center);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        final TextView name_view = findViewById(R.id.tool_bar_textview);
        final Button back_button = findViewById(R.id.tool_bar_back_button);
        name_view.setText("VIP中心");
        name_view.setOnClickListener((View v) -> {
            finish();
        });
        back_button.setOnClickListener((View v) -> {
            finish();
        });

        final TextView is_vip_textview = findViewById(R.id.vip_center_is_vip_text);
        final TextView type_textview = findViewById(R.id.vip_center_type_text);
        final TextView timeout_textview = findViewById(R.id.vip_center_time_out_text);
        final Button button = findViewById(R.id.vip_keep_button);
        try {
            // If get_db_vip returns null, the call on the next line throws and the catch branch
            // below fills the views instead.
            vip user_vip = user_tool.get_db_vip(code_tool.get_identify_code(), vip_center.this);
            is_vip_textview.setText(String.format("VIP状态: %s", user_vip.isIs_vip() ? "VIP" : "非VIP"));
            // A null plan type is shown as the no-plan label rather than the text "null".
            type_textview.setText(String.format("套餐类型: %s", user_vip.getVip_type() != null ? user_vip.getVip_type() : "无套餐"));
            // Stored timeouts must match yyyy-MM-dd, as in 2041-01-01; a value in another format
            // makes parse throw a ParseException and the catch branch takes over.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The placeholder values 未登录 and 无VIP are skipped because they are not dates and would
            // fail to parse.
            if (user_vip.getVip_time_out() != null && !Objects.equals(user_vip.getVip_time_out(), "未登录") && !user_vip.getVip_time_out().equals("无VIP")) {
                // Only dates strictly after 2040-09-09 show as 永久有效: 2041-01-01 is relabelled,
                // while 2040-09-09 itself is shown unchanged. The label is set on the loaded bean
                // just before display.
                if (simpleDateFormat.parse(user_vip.getVip_time_out()).after(simpleDateFormat.parse("2040-09-09"))) {
                    user_vip.setVip_time_out("永久有效");
                }
            }
            // A null timeout is shown with the 未登录 label.
            timeout_textview.setText(String.format("到期时间: %s", user_vip.getVip_time_out() != null ? user_vip.getVip_time_out() : "未登录"));
            button.setOnClickListener((View v) -> {
                Intent intent = new Intent(vip_center.this, vip_stage_one.class);
                startActivity(intent);
            });
        } catch (Exception e) {
            // Logs the exception under the READS tag.
            Log.w("READS",e.toString());
            is_vip_textview.setText(String.format("VIP状态: %s", "用户未创建"));
            type_textview.setText(String.format("套餐类型: %s", "请打开网络连接"));
            timeout_textview.setText(String.format("到期时间: %s", "然后重新进去"));
            button.setOnClickListener((View v) -> {
                Toast.makeText(this,"按上面说的做,然后重新进去",Toast.LENGTH_SHORT).show();
            });
        }
    }
}
