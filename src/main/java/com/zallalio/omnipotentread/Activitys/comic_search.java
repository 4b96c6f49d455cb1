/*
 * Builds a request URL from the launching intent and the configured comic_resource, fetches it
 * once on a background thread, and turns the JSON data array into comic_item rows. The UI thread
 * then shows one of three outcomes: a network error, an empty result, or a clickable list. The
 * request outcome, the item list and the view references are captured by the lambdas and never
 * stored in fields. The views must be found before the executor starts, because the worker's UI
 * callback uses them.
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

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.comic_item;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.RecyclerAdapters.comic_search_adapter;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Lists novels of the configured source: the matches of a keyword (load_type "search") or one
 * category (load_type "get_top_category", category_type in main_page's order). A tap opens
 * comic_info.
 */
public class comic_search extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by the stored screen shape. Any value other than "square" gets the
        // circular layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_search);
        } else {
            setContentView(R.layout.cir_comic_search);
        }
        // requireNonNull throws at once if the theme gives no action bar, instead of failing later
        // in setCustomView.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        // Both the title text and the back button close the screen.
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        RecyclerView comic_search_recyclerview = findViewById(R.id.comic_search_recyclerview);
        TextView comic_search_loading = findViewById(R.id.comic_search_loading);
        CircularProgressBar comic_search_progressbar = findViewById(R.id.comic_search_progressbar);
        TextView comic_search_type_tip_textview = findViewById(R.id.comic_search_type_tip_textview);
        String comic_resource = config_tool.get_config(this).getComic_resource();
        String request_url;
        // Writing "search".equals(...) keeps a missing load_type from throwing. Any value other
        // than "search", including none, takes the category branch.
        if ("search".equals(getIntent().getStringExtra("load_type"))) {
            String keyword = getIntent().getStringExtra("keyword");
            tool_bar_textview.setText("搜索结果");
            // The tip shows the raw keyword. Only the copy put in the URL is encoded.
            comic_search_type_tip_textview.setText("搜索: " + keyword);
            // If encoding throws, the keyword goes into the URL unencoded. For example, "a b"
            // normally becomes "a+b", giving host + "SearchNovel?type=<resource>&keyword=a+b".
            try {
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (Exception ignored) {
            }
            request_url = String.format(web_request_config.host_address + "SearchNovel?type=%s&keyword=%s", comic_resource, keyword);
        } else {
            // A missing category_type extra falls back to category 0.
            int category_type = getIntent().getIntExtra("category_type", 0);
            tool_bar_textview.setText("分类");
            comic_search_type_tip_textview.setText("分类小说");
            request_url = String.format(web_request_config.host_address + "GetTopCategory?type=%s&category=%s", comic_resource, category_type);
        }
        comic_search_loading.setText("加载中...");
        // The list stays hidden until a non-empty result arrives, so only the loading text and
        // progress bar show.
        comic_search_recyclerview.setVisibility(View.GONE);

        // The network call runs off the main thread, and all view updates are posted back through
        // runOnUiThread.
        Executors.newSingleThreadExecutor().execute(() -> {
            ArrayList<comic_item> items = new ArrayList<>();
            boolean is_error = false;
            try {
                JSONObject result = JSONObject.parseObject(new net_tool_util().get_data_by_get(request_url));
                // A reply whose code is not "200" becomes an empty array. The screen then shows
                // "no results", not a network error.
                JSONArray data = result.getString("code").equals("200") ? result.getJSONArray("data") : new JSONArray();
                for (Object object : data) {
                    // Each array element is turned back into text and parsed again as a JSONObject
                    // before its four fields are read.
                    JSONObject item = JSONObject.parseObject(object.toString());
                    items.add(new comic_item(item.getString("image_url"), item.getString("comic_name"), item.getString("comic_id"), item.getString("type")));
                }
            } catch (Exception e) {
                is_error = true;
            }
            // This copy exists because the lambda below can only capture an effectively final
            // variable.
            boolean finalIs_error = is_error;
            runOnUiThread(() -> {
                // The progress bar is hidden in all three outcomes.
                comic_search_progressbar.setVisibility(View.GONE);
                if (finalIs_error) {
                    comic_search_loading.setText("请检查网络连接");
                    open_tip("服务器无连接", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定", R.drawable.tip_bad_web);
                } else if (items.isEmpty()) {
                    comic_search_loading.setText("没有找到相关小说");
                    open_tip("没有结果", "没有找到相关小说,可以换个关键词或在偏好设置中更换书源", R.drawable.search_empty_icon);
                } else {
                    comic_search_loading.setVisibility(View.GONE);
                    comic_search_recyclerview.setVisibility(View.VISIBLE);
                    comic_search_adapter adapter = new comic_search_adapter(this, items, getApplication());
                    // The click handler indexes the same items list the adapter was built from, so
                    // a position maps straight to its comic_item.
                    adapter.setClickListener((item_view, position) -> {
                        Intent intent = new Intent(this, comic_info.class);
                        // comic_info gets the item's own type from the reply, not the configured
                        // comic_resource.
                        intent.putExtra("type", items.get(position).getType());
                        intent.putExtra("id", items.get(position).getComic_id());
                        startActivity(intent);
                    });
                    comic_search_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                    comic_search_recyclerview.setAdapter(adapter);
                }
            });
        });
    }

    /**
     * Starts tip_activity with a title, a message and a drawable id on top of this screen. This
     * screen stays open underneath it.
     */
    private void open_tip(String title, String info, int image) {
        Intent intent = new Intent(this, tip_activity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        intent.putExtra("image", image);
        startActivity(intent);
    }
}
