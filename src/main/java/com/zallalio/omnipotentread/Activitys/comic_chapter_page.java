/*
 * Shows a comic's chapter list built from a JSON array passed in the Intent, keeps a SeekBar and a
 * RecyclerView in step, and opens a reader when a chapter is tapped. onCreate picks a square or
 * round layout from the saved config, turns the "array" extra into comic_chapter beans, and hands
 * them to comic_chapter_adapter. Dragging the SeekBar scrolls the list, and scrolling the list
 * moves the SeekBar to the first visible row. The click handler forwards the original JSON text
 * and the tapped index, along with the title, image and id extras.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclerAdapters.comic_chapter_adapter;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.ArrayList;
import java.util.Objects;

public class comic_chapter_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen shape other than "square" falls through to the round layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_chapter_page);
        }else {
            setContentView(R.layout.cir_comic_chapter_page);
        }

        // 获得bundle中的信息
        String array_text =getIntent().getStringExtra("array");
        // position defaults to 0 when the extra is absent, so both the list and the SeekBar then
        // start at the first chapter.
        int position = getIntent().getIntExtra("position", 0);
        String form = getIntent().getStringExtra("form");
        String title = getIntent().getStringExtra("title");
        String img_url = getIntent().getStringExtra("img_url");
        String comic_id = getIntent().getStringExtra("comic_id");

        /**
         * seekbar滑动中的条件标志
         */
        boolean[] is_scroll = {false};


        // 更改工具栏
        ActionBar action_bar = Objects.requireNonNull(getSupportActionBar());
        // Showing only the custom view replaces the default title with both_tool_bar, whose text
        // view and button are then found with findViewById.
        action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        action_bar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("章节列表");
        title_text.setOnClickListener(v -> finish());  // 标题设置结束按钮
        back_button.setOnClickListener(v -> finish());

        // 初始化控件
        RecyclerView chapter_recyclerview = findViewById(R.id.comic_chapter_recyclerview);
        SeekBar chapter_seekbar = findViewById(R.id.chapter_seekbar);

        // 处理传递进来的json数据
        ArrayList<comic_chapter> chapters = new ArrayList<>();
        // Each element is parsed again from its toString form into a JSONObject, and the three
        // getString calls read the type, name and ID fields from it.
        JSONArray array = JSONArray.parseArray(array_text);
        for (Object item : array) {
            // 对每一个对象进行解析
            JSONObject item_json = JSONObject.parseObject(item.toString());
            // 创建对象，添加到list中
            chapters.add(new comic_chapter(
                    item_json.getString("type"),  // 解析的类型，用于显示条目类型
                    item_json.getString("name"),  // 章节名
                    item_json.getString("ID")     // 解析的id，用于访问章节具体信息
            ));
        }

        // 设置seekbar
        chapter_seekbar.setMax(chapters.size() - 1);
        // Progress runs from 0 to the last chapter index.
        chapter_seekbar.setProgress(position);
        // is_scroll is a one-element array so this anonymous listener can change a flag held in an
        // effectively final local. The scroll listener below also calls setProgress, which fires
        // onProgressChanged, but is_scroll is false then, so the list is not scrolled back in a
        // loop; only a drag by the user scrolls the list.
        chapter_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 判断滑动中
                if (is_scroll[0])
                    chapter_recyclerview.scrollToPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                is_scroll[0] = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                is_scroll[0] = false;
            }
        });


        // 设置recyclerview
        comic_chapter_adapter adapter = new comic_chapter_adapter(this, chapters);
        // chapter_position is the clicked chapter index. The whole JSON text is forwarded with
        // it, and item_position 0 starts at item 0 of that chapter. A form of "scroll" opens
        // comic_read, and any other value opens comic_read_one.
        adapter.setClickListener((view, chapter_position) -> {
            Intent intent = new Intent();
            if (form.equals("scroll")){
                intent.setClass(comic_chapter_page.this, comic_read.class);
            }
            else {
                intent.setClass(comic_chapter_page.this, comic_read_one.class);
            }
            intent.putExtra("array", array_text);
            intent.putExtra("chapter_position", chapter_position);
            intent.putExtra("item_position", 0);
            intent.putExtra("title", title);
            intent.putExtra("img_url", img_url);
            intent.putExtra("comic_id", comic_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 清除目标之上的活动
            startActivity(intent);
        });
        chapter_recyclerview.setAdapter(adapter);
        // The layout manager must be set before the getLayoutManager call below reads it, or the
        // cast would yield null.
        chapter_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // 设置recyclerview的滑动监听,联动seekbar
        LinearLayoutManager layoutManager =(LinearLayoutManager)chapter_recyclerview.getLayoutManager();
        // View.setOnScrollChangeListener exists only from API 23 (M); below that the SeekBar does
        // not follow list scrolling, and only dragging the SeekBar moves the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            chapter_recyclerview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // 获取滑动的层次
                int first_item = layoutManager.findFirstVisibleItemPosition();
                // 直接导向给seekbar
                chapter_seekbar.setProgress(first_item);
            });
        }

        // 设置默认滑动
        chapter_recyclerview.scrollToPosition(position);
    }
}
