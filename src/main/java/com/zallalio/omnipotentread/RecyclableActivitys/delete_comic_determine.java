/*
 * Shows a confirmation screen for deleting one comic from history, favourites or the cache. It
 * uses the intent extras type, comic_id, resource and title. Tapping the toolbar title, the back
 * button or the no button returns to the list page that type points to and closes this activity. A
 * switch on type wires the yes button to the matching delete call in history_and_star_tool or
 * cache_tool. After deleting, it shows a toast and returns the same way.
 */
package com.zallalio.omnipotentread.RecyclableActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Activitys.cache_comic_show;
import com.zallalio.omnipotentread.Activitys.history_and_star_page;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;

import java.util.Objects;

/**
 * 描述：删除历史、收藏或缓存中漫画的确认页面【该活动页面不存储数据，可以重复使用】
 */
public class delete_comic_determine extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate the layout depends on screen_shape. Only "square" gives the square
        // layout and any other value gives the round one; a null value would throw at equals.
        super.onCreate(savedInstanceState);
        //判断屏幕形状，从而选择加载哪个界面
        app_config config = config_tool.get_config(this);
        //如果是方形屏幕
        if (config.getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_delete_comic_determine);
        }
        //如果是圆形屏幕
        else {
            setContentView(R.layout.cir_delete_comic_determine);
        }

        // requireNonNull throws at once if the theme provides no action bar, rather than failing
        // later at setCustomView.
        ActionBar custom_action_bar = Objects.requireNonNull(getSupportActionBar());
        custom_action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The toolbar title and back views looked up below live in this both_tool_bar layout, so
        // it must be installed before those findViewById calls.
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);

        //得到上一级活动传入的删除的位置[history、star、cache]、漫画id、漫画源、标题
        String type = getIntent().getStringExtra("type");
        String comic_id = getIntent().getStringExtra("comic_id");
        String resource = getIntent().getStringExtra("resource");
        String title = getIntent().getStringExtra("title");

        TextView tool_bar_title = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back = findViewById(R.id.tool_bar_back_button);
        tool_bar_title.setText("删除确认");

        // Every exit handler routes on type, which must be non-null because equals is called on
        // it. Only "cache" returns to cache_comic_show; any other value goes to
        // history_and_star_page with type forwarded unchanged.
        tool_bar_title.setOnClickListener(click -> {
            Intent intent;
            if (!type.equals("cache")) {
                //跳转回历史记录页
                intent = new Intent(this, history_and_star_page.class);
                //根据记录的前驱页起点，在历史记录页创建对应页面的碎片
                intent.putExtra("type", type);
            } else {
                intent = new Intent(this, cache_comic_show.class);
            }
            //执行跳转
            startActivity(intent);
            //销毁删除页
            finish();
        });
        // Same routing as the title tap, so the back button and the title behave alike.
        tool_bar_back.setOnClickListener(click -> {
            Intent intent;
            if (!type.equals("cache")) {
                //跳转回历史记录页
                intent = new Intent(this, history_and_star_page.class);
                //根据记录的前驱页起点，在历史记录页创建对应页面的碎片
                intent.putExtra("type", type);
            } else {
                intent = new Intent(this, cache_comic_show.class);
            }
            //执行跳转
            startActivity(intent);
            //销毁删除页
            finish();
        });


        TextView delete_tip_text_view = findViewById(R.id.delete_tip);
        Button delete_not_button = findViewById(R.id.delete_not_button);
        Button delete_yes_button = findViewById(R.id.delete_yes_button);

        // The title is shown inside brackets, e.g. a title "ABC" appears as [ABC] in the prompt; a
        // missing title is formatted as null.
        delete_tip_text_view.setText(String.format("确定删除 [%s] 吗?", title));
        //设置否按钮鼠标点击事件
        delete_not_button.setOnClickListener(click -> {
            // Declining deletes nothing and takes the same route as the back button.
            Intent intent;
            if (!type.equals("cache")) {
                //跳转回历史记录页
                intent = new Intent(this, history_and_star_page.class);
                //根据记录的前驱页起点，在历史记录页创建对应页面的碎片
                intent.putExtra("type", type);
            } else {
                intent = new Intent(this, cache_comic_show.class);
            }
            //执行跳转
            startActivity(intent);
            //销毁删除页
            finish();
        });

        // Only the three known values attach a listener to the yes button. For any other type the
        // yes button is left without one, while the other buttons still navigate back.
        switch (type) {
            // The history and star branches differ only in the delete call and in the fixed type
            // put on the return intent.
            case "history":
                //设置是按钮删除历史记录事件
                delete_yes_button.setOnClickListener(click -> {
                    //删除相关历史记录
                    history_and_star_tool.delete_history(resource, comic_id, this);
                    // Prints the deleted id to standard output; the other two branches print
                    // nothing.
                    System.out.println(comic_id);
                    //提示删除成功
                    Toast.makeText(this, String.format("删除%s成功", title), Toast.LENGTH_SHORT).show();

                    //跳转程序
                    //跳转回历史记录页
                    Intent intent = new Intent(this, history_and_star_page.class);
                    //根据记录的前驱页起点，在历史记录页创建对应页面的碎片
                    intent.putExtra("type", "history");
                    //执行跳转
                    startActivity(intent);
                    //销毁删除页
                    finish();
                });
                break;
            //如果删除的是收藏列表
            case "star":
                //设置是按钮删除收藏事件
                delete_yes_button.setOnClickListener(click -> {
                    //删除相关收藏记录
                    history_and_star_tool.delete_star(resource, comic_id, this);
                    //提示删除成功
                    Toast.makeText(this, String.format("删除 %s 成功", title), Toast.LENGTH_SHORT).show();

                    //跳转程序
                    //跳转回历史记录页
                    Intent intent = new Intent(this, history_and_star_page.class);
                    //根据记录的前驱页起点，在历史记录页创建对应页面的碎片
                    intent.putExtra("type", "star");
                    //执行跳转
                    startActivity(intent);
                    //销毁删除页
                    finish();
                });
                break;
            //如果删除的是缓存列表
            case "cache":
                //设置是按钮删除缓存事件
                delete_yes_button.setOnClickListener(click -> {
                    //删除相关缓存
                    cache_tool.delete_cache(comic_id, this);
                    //提示删除成功
                    Toast.makeText(this, String.format("删除 %s 成功", title), Toast.LENGTH_SHORT).show();
                    //跳转程序
                    //跳转回缓存列表页
                    Intent intent = new Intent(this, cache_comic_show.class);
                    //执行跳转
                    startActivity(intent);
                    //销毁删除页
                    finish();
                });
                // The cache branch passes only comic_id to cache_tool, with no resource, and its
                // return intent carries no type extra.
                break;
        }
    }
}
