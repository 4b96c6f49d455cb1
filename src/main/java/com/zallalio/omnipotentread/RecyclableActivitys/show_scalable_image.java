/*
 * Shows one image in a web_image_view, taking the path and a type flag from the intent. A "WEB"
 * type loads the path as a network link through setImageURL; anything else treats it as a local
 * file path. A half-transparent back button closes the activity.
 */
package com.zallalio.omnipotentread.RecyclableActivitys;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.Beans.image_refer_enum;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.web_image_view;

import java.io.File;
import java.util.Objects;

/**
 * 描述：显示可伸缩图片View界面
 */
public class show_scalable_image extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Objects.requireNonNull(getSupportActionBar()).hide();
        //获取传入的图片路径
        String path = getIntent().getStringExtra("path");
        //"WEB"代表网络链接类型，其余代表本地链接类型
        String image_type = getIntent().getStringExtra("type");

        super.onCreate(savedInstanceState);
        //判断屏幕形状，从而选择加载哪个界面
        app_config config = config_tool.get_config(this);
        //如果是方形屏幕
        if (config.getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_show_scalable_image);
        }
        //如果是圆形屏幕
        else {
            setContentView(R.layout.cir_show_scalable_image);
        }
        web_image_view show_web_image_view=findViewById(R.id.show_web_imageview);
        Button show_image_back_button=findViewById(R.id.show_image_back_button);

        //设置透明度为0.5
        show_image_back_button.setAlpha(0.5f);
        show_image_back_button.setOnClickListener(view -> {
            //销毁当前活动
            finish();
        });


        // This is an exact, case-sensitive match: "WEB" selects WEB, while "web" or any other text
        // maps to LOCAL. A missing type extra throws here because equals is called on null.
        image_refer_enum image_refer = image_type.equals("WEB")?image_refer_enum.WEB:image_refer_enum.LOCAL;

        switch (image_refer){
            case WEB:
                //加载网络图片
                show_web_image_view.setImageURL(path,getApplication());
                break;
            case LOCAL:
               // Local paths are wrapped with Uri.fromFile, so path must be a file system path
               // such as /sdcard/a.jpg rather than a content URI.
               show_web_image_view.setImageURI(Uri.fromFile(new File(path)));
                break;
        }
    }
}
