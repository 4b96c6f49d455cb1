/*
 * Lists the comics saved in the offline cache and opens the one the user picks. onCreate loads the
 * cached entries from cache_tool, turns each into a display item, and hands them to
 * cache_item_adapter. A tap opens a reader screen, which one depends on the configured load mode,
 * passing the entry's stored data and reading position. A long press opens a delete confirmation.
 * Both actions close this screen.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.cache_comic_item;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.RecyclerAdapters.cache_item_adapter;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class cache_comic_show extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any screen shape other than "square" gets the circular layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) setContentView(R.layout.squ_cache_comic_show);
        else setContentView(R.layout.cir_cache_comic_show);

        // Read once here; it only decides which layout manager the list gets further down.
        boolean IS_NEW_UI = config_tool.get_config(this).isIs_new_ui();


        //自定义ToolBar
        ActionBar actionBar;
        // requireNonNull throws if the current theme supplies no action bar, so the custom toolbar
        // below needs one.
        actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView title = findViewById(R.id.tool_bar_textview);
        Button backbutton = findViewById(R.id.tool_bar_back_button);
        title.setText("离线缓存");
        title.setOnClickListener(v -> finish());
        backbutton.setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.cache_show_recyclerview);
        TextView cache_show_tip = findViewById(R.id.cache_shower_tip);

        // Both views start hidden, and exactly one is made visible later depending on whether any
        // cache entries exist.
        cache_show_tip.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ArrayList<cache_comic> cache_comics = cache_tool.get_cache(this);
        ArrayList<cache_comic_item> cache_comic_items = new ArrayList<>();
        // Items are built in the same order as cache_comics, so an adapter position indexes both
        // lists and the click handlers can look up the source entry directly.
        for (cache_comic c: cache_comics
        ) {
            cache_comic_item item = new cache_comic_item();
            item.setName(c.getTitle());
            // For example, start 3 and end 10 give "第3章到10章".
            item.setStart(String.format("第%s章到%s章", c.getStart(), c.getEnd()));
            // The cover is expected at cache_root_path/<cache_id>/Cover.jpg.
            item.setCover_path(application_path_config.cache_root_path + File.separator + c.getCache_id() + File.separator + "Cover.jpg");
            cache_comic_items.add(item);
        }

        if (cache_comic_items.size() != 0){
            recyclerView.setVisibility(View.VISIBLE);
            cache_item_adapter adapter;
            adapter = new cache_item_adapter(this, cache_comic_items);
            adapter.setClickListener((view, position) -> {

                try {
                    Intent intent;
                    // "scroll" opens cache_comic_read, and any other value opens the single-page
                    // reader cache_comic_read_one.
                    if (config_tool.get_config(this).getLoad_mode().equals("scroll")) intent = new Intent(this, cache_comic_read.class);
                    else intent = new Intent(this, cache_comic_read_one.class);
                    intent.putExtra("array", cache_comics.get(position).getCache_json());
                    intent.putExtra("cache_id", cache_comics.get(position).getCache_id());
                    // Integer.parseInt throws NumberFormatException when the stored count is not a
                    // plain integer. The catch below then shows the tip screen instead of the
                    // reader.
                    intent.putExtra("chapter_position", Integer.parseInt(cache_comics.get(position).getChapter_count()));
                    intent.putExtra("item_position", Integer.parseInt(cache_comics.get(position).getPosition_count()));
                    startActivity(intent);
                }catch (Exception e){
                    // Any exception while building or starting the reader intent lands here and
                    // opens tip_activity with a fixed title, message and image.
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        //将所要跳转的Activity的名字放进Intent参数里面
                        intent.setClass(this, tip_activity.class);
                        intent.putExtra("title", "章节数过多");
                        intent.putExtra("info", "这个小说的章节数太多了,无法加载,建议您还本小说~");
                        intent.putExtra("image", R.drawable.user_not_exist);
                        startActivity(intent);
                        finish();
                    });
                }
                // This runs after both the try and the catch, so this list closes whether the
                // reader or the tip was opened.
                finish();

            });

            // The long press passes type "cache" together with the entry's cache id and title so
            // the confirmation screen knows what to delete. This list closes so it is not shown
            // again with stale contents.
            adapter.setOnItemLongClickListener((view, position) -> {
                Intent intent = new Intent(this, delete_comic_determine.class);
                intent.putExtra("type", "cache");
                intent.putExtra("comic_id", cache_comics.get(position).getCache_id());
                intent.putExtra("title", cache_comics.get(position).getTitle());
                startActivity(intent);
                finish();
            });

            recyclerView.setAdapter(adapter);
            if (!IS_NEW_UI){
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            } else {
                // The new UI uses a vertical carousel that zooms items with
                // CarouselZoomPostLayoutListener. The old UI uses a plain vertical list.
                CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
            }

        } else {
            cache_show_tip.setVisibility(View.VISIBLE);
        }


    }
}
