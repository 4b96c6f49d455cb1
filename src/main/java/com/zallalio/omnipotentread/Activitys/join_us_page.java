/*
 * Shows a join-us page, with its layout chosen by the configured screen shape and the shared
 * toolbar whose title and back button both close it. A long press on the developer image opens
 * tip_activity with a fixed title, a poem as its text and the start image.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

public class join_us_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "square" selects the square layout; any other value uses the circular one.
        if (config_tool.get_config(join_us_page.this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_join_us_page);
        } else {
            setContentView(R.layout.cir_join_us_page);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView toolbar_title = findViewById(R.id.tool_bar_textview);
        Button toolbar_button = findViewById(R.id.tool_bar_back_button);

        toolbar_title.setText("加入我们");
        toolbar_title.setOnClickListener(view -> finish());
        toolbar_button.setOnClickListener(view -> finish());
        ImageView imageView = findViewById(R.id.join_us_developer_img);
        // Returning false reports the long press as not consumed. The tip is still started either
        // way.
        imageView.setOnLongClickListener(view -> {
            Intent tip = new Intent();
            tip.setClass(join_us_page.this,tip_activity.class);
            tip.putExtra("title","3.0版本彩蛋");
            tip.putExtra("info","夜来携手梦同游\n晨起盈巾泪莫收\n漳浦老身三度病\n咸阳宿草八回秋\n君埋泉下泥销骨\n我寄人间雪满头\n阿卫韩郎相次去\n夜台茫昧得知不");
            tip.putExtra("image",R.drawable.start_img);
            startActivity(tip);
            return false;
        });
    }
}
