/*
 * Shows a generic tip screen whose title, message and picture come from the intent extras title,
 * info and image. It picks the square or round layout from the saved screen shape and installs the
 * shared custom toolbar. Each control on the page (toolbar title, toolbar back and the tip button)
 * only calls finish() to close it.
 */
package com.zallalio.omnipotentread.RecyclableActivitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

/**
 * 描述：页面提示活动页
 */
public class tip_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a screen_shape of exactly "square" gives the square layout; any other value gives
        // the round one.
        super.onCreate(savedInstanceState);
        //判断屏幕形状，从而选择加载哪个界面
        app_config config = config_tool.get_config(this);
        //如果是方形屏幕
        if (config.getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_activity_tip);
        }
        //如果是圆形屏幕
        else {
            setContentView(R.layout.cir_activity_tip);
        }

        ActionBar custom_action_bar = Objects.requireNonNull(getSupportActionBar());
        custom_action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);

        TextView tool_bar_title = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back = findViewById(R.id.tool_bar_back_button);
        tool_bar_title.setText("提示");

        tool_bar_title.setOnClickListener(click -> {
            //停止销毁掉这个提示页
            finish();
        });
        tool_bar_back.setOnClickListener(click -> {
            //停止销毁掉这个提示页
            finish();
        });
        // setOnClickListener replaces any earlier listener on the same view, so these second
        // registrations are the ones in effect; both do the same finish().
        tool_bar_title.setOnClickListener(click -> {
            //停止销毁掉这个提示页
            finish();
        });
        tool_bar_back.setOnClickListener(click -> {
            //停止销毁掉这个提示页
            finish();
        });

        String tip_title = getIntent().getStringExtra("title");
        String tip_info = getIntent().getStringExtra("info");
        // image must be a drawable resource id. When the extra is absent, the default 0, which is
        // never a valid resource id, reaches getDrawable below.
        int tip_pic = getIntent().getIntExtra("image", 0);

        //得到UI中的相关组件
        TextView tip_title_text_view = findViewById(R.id.tip_title_textview);
        TextView tip_info_text_view = findViewById(R.id.tip_word_textview);
        ImageView tip_pic_image_view = findViewById(R.id.tip_imageview);
        Button tip_button = findViewById(R.id.tip_button);


        // A missing title or info extra arrives as null, and TextView.setText shows null as empty
        // text.
        tip_title_text_view.setText(tip_title);
        tip_info_text_view.setText(tip_info);
        tip_pic_image_view.setImageDrawable(getDrawable(tip_pic));

        tip_button.setOnClickListener(click -> {
            //停止销毁掉这个提示页
            finish();
        });
    }
}
