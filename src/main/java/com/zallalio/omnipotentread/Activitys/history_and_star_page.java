/*
 * Shows either the reading history or the bookshelf, chosen by the "type" extra, as a list built
 * from records loaded through history_and_star_tool. Each saved record is copied into a comic_item
 * for comic_search_adapter, keeping the same order so an adapter position indexes both lists. A
 * tap queues a GetNovelInfo request on a single background executor and sorts the reply into
 * SUCCESS, WARE or ERROR. It then opens a reader with the chapter array and saved positions, or a
 * tip_activity that explains the failure. A long press opens delete_comic_determine; the history
 * and bookshelf branches differ only in source list, empty-state text and the type extra passed
 * on.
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
import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.zallalio.omnipotentread.Beans.comic_item;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.RecyclerAdapters.comic_search_adapter;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class history_and_star_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "square" picks the square layout; any other shape value falls back to the circular one.
        // Both layouts must contain every view id looked up below.
        if (config_tool.get_config(history_and_star_page.this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_history_and_star_page);
        }else{
            setContentView(R.layout.cir_history_and_star_page);
        }
        Intent intent = getIntent();
        // A caller must supply this extra, since a null value makes the equals calls below throw.
        // "history" selects the history list and any other value shows the bookshelf.
        String type = intent.getStringExtra("type");
        boolean is_new_ui = config_tool.get_config(this).isIs_new_ui();

        // One worker thread runs the taps' requests one after another in tap order, off the UI
        // thread. Both branches' click listeners share it.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The custom toolbar view must be set before its title and back button can be found by id.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView toolbar_title=findViewById(R.id.tool_bar_textview);
        Button toolbar_button=findViewById(R.id.tool_bar_back_button);

        if (type.equals("history")){
            toolbar_title.setText("阅读历史");
        }else{
            toolbar_title.setText("我的书架");
        }
        // Title and back button behave alike. shutdown stops new requests from being queued but
        // lets one already running finish, and finish closes the page.
        toolbar_title.setOnClickListener(view -> {
            if (executorService!=null){
                executorService.shutdown();
            }
            finish();
        });
        toolbar_button.setOnClickListener(view -> {
            if (executorService!=null){
                executorService.shutdown();
            }
            finish();
        });

        RecyclerView recyclerView = findViewById(R.id.history_and_star_recyclerview);
        TextView textView_to_tip = findViewById(R.id.textView_to_tip_in_history);
        TextView textView_loading = findViewById(R.id.history_and_star_loading);
        CircularProgressBar circularProgressBar = findViewById(R.id.history_and_star_progressbar);

        // History branch. An empty list skips the adapter entirely and only shows the tip text.
        if (type.equals("history")){
            ArrayList<save_web_comic> history = history_and_star_tool.get_history(this);
            if (!history.isEmpty()){
                recyclerView.setVisibility(View.VISIBLE);
                textView_to_tip.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);

                // Built in the same order as history. The click handler reads the saved chapter
                // and position from history and the title, id and cover from this list using the
                // same position.
                ArrayList<comic_item> adapted_list = new ArrayList<>();
                for (save_web_comic item:history
                ) {
                    comic_item adapted_item = new comic_item();
                    adapted_item.setComic_id(item.getComic_id());
                    adapted_item.setComic_name(item.getTitle());
                    adapted_item.setType(item.getComic_resource());
                    adapted_item.setImage_url(item.getImg_url());
                    adapted_list.add(adapted_item);
                }
                comic_search_adapter mAdapter = new comic_search_adapter(this,adapted_list,getApplication());

                // The listener only enqueues work, so the network call never blocks the UI thread.
                // Every view change inside is posted back with runOnUiThread.
                mAdapter.setClickListener((view, position) -> executorService.execute(() -> {
                    // Hides the list and shows the spinner while the request is in flight. It is
                    // posted, so it may run slightly after the request starts.
                    runOnUiThread(()->{
                        recyclerView.setVisibility(View.GONE);
                        textView_to_tip.setVisibility(View.GONE);
                        textView_loading.setVisibility(View.VISIBLE);
                        circularProgressBar.setVisibility(View.VISIBLE);
                    });

                    String request_url = String.format(web_request_config.host_address+"GetNovelInfo?type=%s&id=%s",
                            adapted_list.get(position).getType(),
                            adapted_list.get(position).getComic_id());
                    // A null return means no usable reply was obtained and is classed as ERROR
                    // below.
                    net_tool_util net_tool = new net_tool_util();
                    String return_str = net_tool.get_data_by_get(request_url);
                    info_result my_info_result;
                    // Sorting the reply: null or unparseable text is ERROR, and a missing "code"
                    // also ends in ERROR through the catch. "code" equal to "200" is SUCCESS and
                    // any other code is WARE. For example {"code":"404"} becomes WARE, while a
                    // plain-text error page becomes ERROR.
                    if (return_str != null){
                        try {
                            JSONObject obj = JSONObject.parseObject(return_str);
                            if (obj.getString("code").equals("200")){
                                my_info_result=info_result.SUCCESS;
                            }else{
                                my_info_result=info_result.WARE;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            my_info_result=info_result.ERROR;
                        }
                    }else{
                        my_info_result=info_result.ERROR;
                    }

                    switch (my_info_result){
                        case SUCCESS:
                            Intent intent_to_read = new Intent();
                            // A load mode of "scroll" opens comic_read; any other value opens
                            // comic_read_one.
                            if (config_tool.get_config(this).getLoad_mode().equals("scroll")){
                                intent_to_read.setClass(this,comic_read.class);
                            }else{
                                intent_to_read.setClass(this, comic_read_one.class);
                            }
                            try{
                                // The reply is parsed again here. "data" is read as a string and
                                // reparsed, and its "characters" array is serialized back to a
                                // string, because extras carry it as text.
                                JSONObject jsonObject = JSONObject.parseObject(return_str);
                                JSONObject data_obj=JSONObject.parseObject(jsonObject.getString("data"));
                                JSONArray json_array = JSONArray.parseArray(data_obj.getString("characters"));

                                intent_to_read.putExtra("array",json_array.toJSONString());
                                // Saved chapter and position counts are stored as strings. A
                                // non-numeric value throws NumberFormatException, which lands in
                                // the catch below and shows the same "too many chapters" tip.
                                intent_to_read.putExtra("chapter_position",Integer.parseInt(history.get(position).getChapter_count()));
                                intent_to_read.putExtra("item_position",Integer.parseInt(history.get(position).getPosition_count()));
                                intent_to_read.putExtra("title",adapted_list.get(position).getComic_name());
                                intent_to_read.putExtra("img_url",adapted_list.get(position).getImage_url());
                                intent_to_read.putExtra("comic_id",adapted_list.get(position).getComic_id());

                                startActivity(intent_to_read);
                                // Restores the list view after the reader has been started.
                                runOnUiThread(()->{
                                    recyclerView.setVisibility(View.VISIBLE);
                                    textView_to_tip.setVisibility(View.GONE);
                                    textView_loading.setVisibility(View.GONE);
                                    circularProgressBar.setVisibility(View.GONE);
                                });
                            }catch (Exception E){
                                runOnUiThread(()->{
                                    Intent tip = new Intent();
                                    tip.setClass(this, tip_activity.class);
                                    tip.putExtra("title","章节数过多");
                                    tip.putExtra("info","这个小说的章节数太多了,无法加载,建议您还本小说~");
                                    tip.putExtra("image",R.drawable.user_not_exist);
                                    startActivity(tip);
                                    finish();
                                });
                            }
                            // Runs on the worker thread after either outcome, so in the SUCCESS
                            // case this list never stays on the back stack beneath the reader or
                            // tip.
                            finish();
                            break;
                        // No reply, or one that could not be parsed, is shown as a connection
                        // problem.
                        case ERROR:
                            runOnUiThread(()->{
                                Intent tip = new Intent();
                                tip.setClass(this, tip_activity.class);
                                tip.putExtra("title","服务器无连接");
                                tip.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                tip.putExtra("image",R.drawable.tip_bad_web);
                                startActivity(tip);
                                finish();
                            });
                            break;
                        // The server answered with a non-200 code, which is shown as the novel
                        // having been removed.
                        case WARE:
                            runOnUiThread(()->{
                                Intent tip = new Intent();
                                tip.setClass(this, tip_activity.class);
                                tip.putExtra("title","小说丢失");
                                tip.putExtra("info","该小说已下架,可以尝试在偏好设置中更换书源");
                                tip.putExtra("image",R.drawable.search_empty_icon);
                                startActivity(tip);
                                finish();
                            });
                            break;
                    }
                }));

                // A long press opens the delete confirmation for this history entry, passing id,
                // source and title. It runs on the UI thread, unlike the tap path, and closes this
                // page.
                mAdapter.setOnItemLongClickListener((view, position) -> {
                    Intent intent_to_delete = new Intent(this,delete_comic_determine.class);
                    intent_to_delete.putExtra("type","history");
                    intent_to_delete.putExtra("comic_id",adapted_list.get(position).getComic_id());
                    intent_to_delete.putExtra("resource",adapted_list.get(position).getType());
                    intent_to_delete.putExtra("title",adapted_list.get(position).getComic_name());
                    startActivity(intent_to_delete);
                    finish();
                });

                // Classic UI uses a plain vertical list. The new UI uses a vertical carousel that
                // zooms items as they scroll, with a fixed-size hint set only on that path.
                recyclerView.setAdapter(mAdapter);
                if (!is_new_ui){
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                }else{
                    CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                    layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                }
            }else{
                // Empty history: only the prompt text is visible.
                recyclerView.setVisibility(View.GONE);
                textView_to_tip.setVisibility(View.VISIBLE);
                textView_loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);
                textView_to_tip.setText("没有历史记录\n快去左滑添加吧~");
            }
        }else{//类型为star
            // Bookshelf branch. It mirrors the history branch step for step but reads from the
            // star list.
            ArrayList<save_web_comic> star = history_and_star_tool.get_star(this);
            if (!star.isEmpty()){
                recyclerView.setVisibility(View.VISIBLE);
                textView_to_tip.setVisibility(View.GONE);
                textView_loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);

                // Same order as star, so a position indexes both lists, as in the history branch.
                ArrayList<comic_item> adapted_list = new ArrayList<>();
                for (save_web_comic item:star
                ) {
                    comic_item adapted_item = new comic_item();
                    adapted_item.setComic_id(item.getComic_id());
                    adapted_item.setComic_name(item.getTitle());
                    adapted_item.setType(item.getComic_resource());
                    adapted_item.setImage_url(item.getImg_url());
                    adapted_list.add(adapted_item);
                }
                comic_search_adapter mAdapter = new comic_search_adapter(this,adapted_list,getApplication());

                // Same flow as the history tap. Spinner first, then the request on the shared
                // executor, then a reader or a tip.
                mAdapter.setClickListener((view, position) -> executorService.execute(() -> {
                    runOnUiThread(()->{
                        recyclerView.setVisibility(View.GONE);
                        textView_to_tip.setVisibility(View.GONE);
                        textView_loading.setVisibility(View.VISIBLE);
                        circularProgressBar.setVisibility(View.VISIBLE);
                    });

                    // Same unencoded format as the history request. With type "a" and id "7" this
                    // requests host_address + "GetNovelInfo?type=a&id=7".
                    String request_url = String.format(web_request_config.host_address+"GetNovelInfo?type=%s&id=%s",
                            adapted_list.get(position).getType(),
                            adapted_list.get(position).getComic_id());
                    net_tool_util net_tool = new net_tool_util();
                    String return_str = net_tool.get_data_by_get(request_url);
                    info_result my_info_result;
                    // Same rule as history: null or unparseable means ERROR, "200" means SUCCESS,
                    // and any other code means WARE.
                    if (return_str != null){
                        try {
                            JSONObject obj = JSONObject.parseObject(return_str);
                            if (obj.getString("code").equals("200")){
                                my_info_result=info_result.SUCCESS;
                            }else{
                                my_info_result=info_result.WARE;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            my_info_result=info_result.ERROR;
                        }
                    }else{
                        my_info_result=info_result.ERROR;
                    }

                    switch (my_info_result){
                        case SUCCESS:
                            Intent intent_to_read = new Intent();
                            if (config_tool.get_config(this).getLoad_mode().equals("scroll")){
                                intent_to_read.setClass(this,comic_read.class);
                            }else{
                                intent_to_read.setClass(this, comic_read_one.class);
                            }
                            try{
                                JSONObject jsonObject = JSONObject.parseObject(return_str);
                                JSONObject data_obj=JSONObject.parseObject(jsonObject.getString("data"));
                                JSONArray json_array = JSONArray.parseArray(data_obj.getString("characters"));

                                intent_to_read.putExtra("array",json_array.toJSONString());
                                // Chapter and position come from the star record at the tapped
                                // position; non-numeric text falls into the catch below.
                                intent_to_read.putExtra("chapter_position",Integer.parseInt(star.get(position).getChapter_count()));
                                intent_to_read.putExtra("item_position",Integer.parseInt(star.get(position).getPosition_count()));
                                intent_to_read.putExtra("title",adapted_list.get(position).getComic_name());
                                intent_to_read.putExtra("img_url",adapted_list.get(position).getImage_url());
                                intent_to_read.putExtra("comic_id",adapted_list.get(position).getComic_id());

                                startActivity(intent_to_read);
                                runOnUiThread(()->{
                                    recyclerView.setVisibility(View.VISIBLE);
                                    textView_to_tip.setVisibility(View.GONE);
                                    textView_loading.setVisibility(View.GONE);
                                    circularProgressBar.setVisibility(View.GONE);
                                });
                            }catch (Exception E){
                                runOnUiThread(()->{
                                    Intent tip = new Intent();
                                    tip.setClass(this, tip_activity.class);
                                    tip.putExtra("title","章节数过多");
                                    tip.putExtra("info","这个小说的章节数太多了,无法加载,建议您还本小说~");
                                    tip.putExtra("image",R.drawable.user_not_exist);
                                    startActivity(tip);
                                    finish();
                                });
                            }
                            // Closes the bookshelf after either outcome of a successful reply.
                            finish();
                            break;
                        case ERROR:
                            runOnUiThread(()->{
                                Intent tip = new Intent();
                                tip.setClass(this, tip_activity.class);
                                tip.putExtra("title","服务器无连接");
                                tip.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                tip.putExtra("image",R.drawable.tip_bad_web);
                                startActivity(tip);
                                finish();
                            });
                            break;
                        case WARE:
                            runOnUiThread(()->{
                                Intent tip = new Intent();
                                tip.setClass(this, tip_activity.class);
                                tip.putExtra("title","小说丢失");
                                tip.putExtra("info","该小说已下架,可以尝试在偏好设置中更换书源");
                                tip.putExtra("image",R.drawable.search_empty_icon);
                                startActivity(tip);
                                finish();
                            });
                            break;
                    }
                }));

                // Same as the history long press, but passes type "star" so the confirmation
                // screen acts on the bookshelf.
                mAdapter.setOnItemLongClickListener((view, position) -> {
                    Intent intent_to_delete = new Intent(this,delete_comic_determine.class);
                    intent_to_delete.putExtra("type","star");
                    intent_to_delete.putExtra("comic_id",adapted_list.get(position).getComic_id());
                    intent_to_delete.putExtra("resource",adapted_list.get(position).getType());
                    intent_to_delete.putExtra("title",adapted_list.get(position).getComic_name());
                    startActivity(intent_to_delete);
                    finish();
                });

                // Layout choice matches the history branch: linear for the classic UI, zooming
                // carousel for the new one.
                recyclerView.setAdapter(mAdapter);
                if (!is_new_ui){
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                }else{
                    CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                    layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                }
            }else{
                // Empty bookshelf: only the prompt text is visible.
                recyclerView.setVisibility(View.GONE);
                textView_to_tip.setVisibility(View.VISIBLE);
                textView_loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);
                textView_to_tip.setText("书架没有小说\n快去左滑添加吧~");
            }
        }
    }

    /**
     * Outcome of a GetNovelInfo call. SUCCESS is code "200", WARE is any other code, and ERROR is
     * no reply or one that could not be parsed.
     */
    enum info_result {
        SUCCESS,
        ERROR,
        WARE
    }
}
