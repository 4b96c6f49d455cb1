/*
 * Lists the chapters of a cached comic and opens the chosen one in a reader. The "array" extra is
 * a JSON object whose numeric keys map to chapter names. sortJSONObject orders those names by key,
 * strips ".txt" from each, and wraps each in a comic_chapter for comic_chapter_adapter. A SeekBar
 * and the RecyclerView stay in step: dragging the bar scrolls the list, and on API 23 and later,
 * scrolling the list moves the bar to the first visible row. A tap opens cache_comic_read when
 * "form" is "scroll" and cache_comic_read_one otherwise, passing along the raw JSON, the cache id
 * and the tapped index.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclerAdapters.comic_chapter_adapter;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.ArrayList;
import java.util.Iterator;

public class cache_comic_chapter_page extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(config_tool.get_config(cache_comic_chapter_page.this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_comic_chapter_page);
        }else{
            setContentView(R.layout.cir_comic_chapter_page);
        }

        Intent intent = getIntent();
        String array = intent.getStringExtra("array");
        String cache_id = intent.getStringExtra("cache_id");
        int position = intent.getIntExtra("position",0);
        // "form" is dereferenced in the click handler below, so callers need to supply it;
        // "position" defaults to 0.
        String form = intent.getStringExtra("form");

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

        tool_bar_textview.setText("缓存章节");
        tool_bar_textview.setOnClickListener(v -> finish());

        tool_bar_back_button.setOnClickListener(v -> finish());

        // The flag is held in a one-element final array so the anonymous listener can change it;
        // it is true only between touch start and touch stop.
        final boolean is_scroll[] = new boolean[]{false};//seekBar是不是在滑动

        RecyclerView comic_chapter_recyclerview;
        SeekBar chapter_seekbar;
        comic_chapter_recyclerview = findViewById(R.id.comic_chapter_recyclerview);
        chapter_seekbar = findViewById(R.id.chapter_seekbar);

        ArrayList<comic_chapter> chapters = new ArrayList<>();
        JSONObject array_json = JSONObject.parseObject(array);
        ArrayList<String> sort_data = sortJSONObject(array_json);//按顺序的名称list
        //创建章节集合
        for(String item:sort_data)
        {
            // 去除.txt后缀
            item = item.replace(".txt","");
            chapters.add(new comic_chapter(null,item,null));
        }

        // The maximum is size minus one so progress maps directly onto list indices; for example,
        // 10 chapters give a bar range of 0 to 9.
        chapter_seekbar.setMax(chapters.size() - 1);
        chapter_seekbar.setProgress(position);
        chapter_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags scroll the list. Progress set by the scroll listener arrives
                // while the flag is false, so it does not trigger another scroll.
                if(is_scroll[0])  //正在滑动
                {
                    comic_chapter_recyclerview.scrollToPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                is_scroll[0] = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                is_scroll[0] = false;
            }
        });

        //创建数据集的处理器
        comic_chapter_adapter chapter_adapter = new comic_chapter_adapter(cache_comic_chapter_page.this,chapters);
        // chapter_position is the adapter index, which follows the key order produced by
        // sortJSONObject; the reader is told to start at item 0 of that chapter.
        chapter_adapter.setClickListener((view, chapter_position) -> {
            Intent goto_read_intent = new Intent();
            if(form.equals("scroll"))
            {
                goto_read_intent.setClass(cache_comic_chapter_page.this,cache_comic_read.class);
            }else
            {
                goto_read_intent.setClass(cache_comic_chapter_page.this, cache_comic_read_one.class);
            }
            goto_read_intent.putExtra("array",array);
            goto_read_intent.putExtra("chapter_position", chapter_position);
            goto_read_intent.putExtra("item_position", 0);
            goto_read_intent.putExtra("cache_id",cache_id);
            // If the target reader is already in the task, the activities above it are cleared, so
            // repeated chapter picks do not stack extra readers.
            goto_read_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goto_read_intent);
        });
        comic_chapter_recyclerview.setAdapter(chapter_adapter);
        //设置布局管理器
        comic_chapter_recyclerview.setLayoutManager(new LinearLayoutManager(cache_comic_chapter_page.this));
        //给RecyclerView添加滚动监听
        LinearLayoutManager layoutManager = (LinearLayoutManager) comic_chapter_recyclerview.getLayoutManager();
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no
        // list-to-bar syncing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            comic_chapter_recyclerview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The cast above holds because the LinearLayoutManager was installed just before
                // it.
                int first = layoutManager.findFirstVisibleItemPosition();
                chapter_seekbar.setProgress(first);
            });
        }
        comic_chapter_recyclerview.scrollToPosition(position);
    }

    /**
     * 按数字key的顺序获取json对象的值
     * @param jsonObject 要排序的json
     * @return 按key数字顺序排列的值的集合
     */
    public static ArrayList<String> sortJSONObject(JSONObject jsonObject) {
        // 取得json中的数字key放入集合中
        ArrayList<Integer> arrayList = new ArrayList<>();
        ArrayList<String> sort_array = new ArrayList<>();
        Iterator<String> iter = jsonObject.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                // Keys that do not parse as integers are skipped, so their values never appear in
                // the result.
                arrayList.add(Integer.parseInt(key));
            }catch (Exception ignored)
            {
            }
        }

        // max starts at 0, so when there are no positive numeric keys, the loop below checks only
        // key "0".
        int max = 0;
        for(int item:arrayList)
        {//取出最大值
            if(item > max)
            {
                max = item;
            }
        }
        //遍历最大值 ，谁存在添加到数组中
        for(int i = 0; i<= max; i++)
        {
            // Walking 0..max and testing each key returns values in numeric order and skips gaps;
            // for example, keys "5", "0" and "2" yield the values for 0, 2 and 5. A key such as
            // "01" parses to 1 but is looked up as "1", so its value is not added.
            if(jsonObject.containsKey(String.valueOf(i)))
            {
               sort_array.add(jsonObject.getString(String.valueOf(i)));
            }
        }
        // 返回
        return sort_array;
    }
}
