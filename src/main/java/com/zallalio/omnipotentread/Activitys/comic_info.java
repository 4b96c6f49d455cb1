/*
 * Loads the details of one item, picked by the "type" and "id" extras, from the server's
 * GetNovelInfo endpoint on a background thread and sorts the reply into one of three outcomes. On
 * success it builds a chapter list and an info bean, then on the UI thread fills the views and
 * wires the buttons. Those buttons open the chapter list, the reader, the shelf-add path and the
 * cache page, passing on the same id, type and chapter array. Failures hide the spinner, change
 * the loading text and open tip_activity with a matching message.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.Beans.info;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_image_view;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class comic_info extends AppCompatActivity {

    /**
     * SUCCESS means the reply parsed and its "code" was "200". WARE means it parsed but carried
     * any other code. ERROR means no data came back or parsing threw.
     */
    enum info_result {
        SUCCESS, ERROR, WARE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate and captured by the worker lambda and the
        // click handlers, which forward them to later pages and to the shelf record; a missing
        // extra is null and String.format writes it as "null" in the URL.
        final String type = getIntent().getStringExtra("type");
        final String id = getIntent().getStringExtra("id");
        final net_tool_util net_util = new net_tool_util();

        super.onCreate(savedInstanceState);
        // Any value other than "square" selects the round layout, so both layouts need every id
        // looked up below or findViewById returns null and later calls throw.
        if (config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_comic_info);
        else
            setContentView(R.layout.cir_comic_info);
        // requireNonNull makes a missing action bar fail here; DISPLAY_SHOW_CUSTOM alone shows
        // only the custom toolbar view set on the next line.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_title = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back = findViewById(R.id.tool_bar_back_button);
        //设置标题文字
        tool_bar_title.setText("小说详情");
        // Tapping the title closes the page, the same as the back button.
        tool_bar_title.setOnClickListener(v -> finish());
        //详情页面布局信息绑定
        web_image_view comic_info_imageview = findViewById(R.id.comic_info_imageview);
        TextView comic_info_name = findViewById(R.id.comic_info_name);
        TextView comic_info_author = findViewById(R.id.comic_info_author);
        TextView comic_info_chapter_textview = findViewById(R.id.comic_info_chapter_textview);
        TextView comic_info_info_textview = findViewById(R.id.comic_info_info_textview);
        RelativeLayout comic_info_tool_div = findViewById(R.id.comic_info_tool_div);
        ScrollView comic_info_scrollview = findViewById(R.id.comic_info_scrollview);
        CircularProgressBar comic_info_progressbar = findViewById(R.id.comic_info_progressbar);
        ImageView comic_info_start_image = findViewById(R.id.comic_info_start_image);
        ImageView comic_info_add_book_list_image = findViewById(R.id.comic_info_add_book_list_image);
        ImageView comic_info_cache_image = findViewById(R.id.comic_info_cache_image);
        TextView comic_info_loading = findViewById(R.id.comic_info_loading);
        View comic_info_tool_view = findViewById(R.id.tool_view);
        RelativeLayout comic_info_chapter_box = findViewById(R.id.comic_info_chapter_box);
        tool_bar_back.setOnClickListener(v -> finish());
        //布局变动
        comic_info_tool_div.setVisibility(View.GONE);
        comic_info_scrollview.setVisibility(View.GONE);
        comic_info_tool_view.setVisibility(View.GONE);

        // A single-thread executor runs the one network task; the shutdown right after submitting
        // lets that task finish and then ends the thread.
        ExecutorService info_executor = Executors.newSingleThreadExecutor();
        info_executor.execute(() -> {
            // For example, type "a" and id "7" give host_address + "GetNovelInfo?type=a&id=7"; the
            // values go in exactly as received.
            String comic_url = String.format(web_request_config.host_address + "GetNovelInfo?type=%s&id=%s", type, id);
            // This runs off the main thread because Android refuses network access there; a null
            // result is treated as a network failure.
            String result_data = net_util.get_data_by_get(comic_url);
            //网络状况监测
            info_result result;
            if (result_data == null) {
                result = info_result.ERROR;
            } else {
                try {
                    // 数据解析环节
                    JSONObject result_object = JSONObject.parseObject(result_data);
                    // If "code" is absent, getString returns null and equals throws, which the
                    // catch below turns into ERROR.
                    String code = result_object.getString("code");
                    if (code.equals("200")) result = info_result.SUCCESS;
                    else result = info_result.WARE;
                } catch (Exception E) {
                    E.printStackTrace();
                    result = info_result.ERROR;
                }
            }
            switch (result) {
                case SUCCESS: {
                    // The body is parsed again here; the first parse only chose the outcome. The
                    // chapters come from the "characters" field, which is read as a string and
                    // then parsed as an array.
                    JSONObject result_object = JSONObject.parseObject(result_data).getJSONObject("data");
                    final JSONArray array = JSONArray.parseArray(result_object.getString("characters"));
                    final ArrayList<comic_chapter> comic_chapters = new ArrayList<>();
                    // Each element is turned back into a string and reparsed, and its "type",
                    // "name" and "ID" become one comic_chapter, in server order.
                    for (Object object : array) {
                        JSONObject temp_object = JSONObject.parseObject(object.toString());
                        comic_chapter temp_chapter = new comic_chapter(temp_object.getString("type"), temp_object.getString("name"), temp_object.getString("ID"));
                        comic_chapters.add(temp_chapter);
                    }
                    // This local bean is named like the class. Inside the lambdas below,
                    // comic_info.this still names the activity, while comic_info.getTitle() and
                    // similar calls read the bean.
                    final info comic_info = new info(result_object.getString("title"), result_object.getString("cover"), result_object.getString("author"), result_object.getString("text"), result_object.getString("type"), comic_chapters);

                    // All view changes and listener setup are posted to the UI thread, because
                    // views may only be touched there.
                    runOnUiThread(() -> {
                        // Opens the chapter list at position 0 with the whole array as a JSON
                        // string and the configured load mode as "form". Any exception while
                        // building or starting the intent is taken to mean too many chapters: a
                        // tip page opens and this activity finishes. runOnUiThread runs at once
                        // here, since click handlers already run on the UI thread.
                        comic_info_chapter_box.setOnClickListener(view -> {
                            try {
                                Intent intent = new Intent();
                                intent.setClass(comic_info.this, comic_chapter_page.class);
                                intent.putExtra("array", array.toJSONString());
                                intent.putExtra("position", 0);
                                intent.putExtra("form", config_tool.get_config(this).getLoad_mode());
                                intent.putExtra("title", comic_info.getTitle());
                                intent.putExtra("img_url", comic_info.getCover());
                                intent.putExtra("comic_id", id);
                                startActivity(intent);
                            } catch (Exception e) {
                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(comic_info.this, tip_activity.class);
                                    intent.putExtra("title", "章节数过多");
                                    intent.putExtra("info", "这个小说的章节数太多了,无法加载,建议您还本小说~");
                                    intent.putExtra("image", R.drawable.user_not_exist);
                                    startActivity(intent);
                                    finish();
                                });
                            }
                        });
                        //数据填充
                        comic_info_tool_div.setVisibility(View.VISIBLE);
                        comic_info_scrollview.setVisibility(View.VISIBLE);
                        comic_info_tool_view.setVisibility(View.VISIBLE);
                        comic_info_loading.setVisibility(View.GONE);
                        comic_info_progressbar.setVisibility(View.GONE);
                        // Tapping the cover opens the scalable viewer on the same URL, marked
                        // "WEB" so it loads from the network.
                        comic_info_imageview.setImageURL(comic_info.getCover(), this.getApplication());
                        comic_info_imageview.setOnClickListener(view -> {
                            Intent intent = new Intent();
                            intent.setClass(comic_info.this, show_scalable_image.class);
                            intent.putExtra("path", comic_info.getCover());
                            intent.putExtra("type", "WEB");
                            startActivity(intent);
                        });
                        comic_info_name.setText(comic_info.getTitle());
                        comic_info_author.setText(comic_info.getAuthor());
                        comic_info_info_textview.setText(comic_info.getText());
                        // Shows the name of the last chapter; with three chapters it reads index
                        // 2. An empty list leaves the layout's default text.
                        if (!comic_info.getCharacters().isEmpty()) comic_info_chapter_textview.setText(comic_info.getCharacters().get(comic_info.getCharacters().size() - 1).getName());
                        // A load mode of "scroll" starts comic_read and any other mode starts
                        // comic_read_one, both at chapter 0, item 0. Failures get the same
                        // too-many-chapters handling as the chapter box.
                        comic_info_start_image.setOnClickListener(view -> {
                            try {
                                Intent intent = new Intent();
                                if (config_tool.get_config(this).getLoad_mode().equals("scroll")) {
                                    intent.setClass(this, comic_read.class);
                                } else {
                                    intent.setClass(this, comic_read_one.class);
                                }
                                intent.putExtra("array", array.toJSONString());
                                intent.putExtra("chapter_position", 0);
                                intent.putExtra("item_position", 0);
                                intent.putExtra("title", comic_info.getTitle());
                                intent.putExtra("img_url", comic_info.getCover());
                                intent.putExtra("comic_id", id);
                                startActivity(intent);
                            } catch (Exception e) {

                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(comic_info.this, tip_activity.class);
                                    intent.putExtra("title", "章节数过多");
                                    intent.putExtra("info", "这个小说的章节数太多了,无法加载,建议您还本小说~");
                                    intent.putExtra("image", R.drawable.user_not_exist);
                                    startActivity(intent);
                                    finish();
                                });
                            }
                        });
                        // Adding to the shelf needs the VIP flag that user_tool returns for this
                        // device's identify code; without it the user is sent to the first VIP
                        // page and nothing is saved.
                        comic_info_add_book_list_image.setOnClickListener(view -> {
                            //会员校验
                            if (!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()) {
                                Intent intent = new Intent();
                                intent.setClass(this, vip_stage_one.class);
                                startActivity(intent);
                            } else {
                                // The record stores the intent's type as its resource, not the
                                // type returned by the server, and starts both progress counters
                                // at "0".
                                save_web_comic temp_comic = new save_web_comic();
                                temp_comic.setTitle(comic_info.getTitle());
                                temp_comic.setImg_url(comic_info.getCover());
                                temp_comic.setComic_resource(type);
                                temp_comic.setComic_id(id);
                                temp_comic.setChapter_count("0");
                                temp_comic.setPosition_count("0");
                                history_and_star_tool.create_star(temp_comic, this);
                                Toast.makeText(this, "已加入[我的书架]", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The cache page gets only the original type and id and has to look up the
                        // rest itself.
                        comic_info_cache_image.setOnClickListener(view -> {
                            Intent intent = new Intent(this, to_cache_page.class);
                            intent.putExtra("type", type);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        });
                    });
                    break;
                }
                // The activity stays open under the tip page, showing the network message in place
                // of the spinner.
                case ERROR: {
                    runOnUiThread(() -> {
                        //停止加载
                        comic_info_progressbar.setVisibility(View.GONE);
                        comic_info_loading.setText("请检查网络连接");
                        Intent intent = new Intent();
                        intent.setClass(this, tip_activity.class);
                        intent.putExtra("title", "服务器无连接");
                        intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        intent.putExtra("image", R.drawable.tip_bad_web);
                        startActivity(intent);
                    });
                    break;
                }
                // WARE means the server answered but the item is gone. Like ERROR, it leaves this
                // page open under the tip and only changes the loading text.
                case WARE: {
                    runOnUiThread(() -> {
                        //停止加载
                        comic_info_progressbar.setVisibility(View.GONE);
                        comic_info_loading.setText("该小说已下架");
                        Intent intent = new Intent();
                        intent.setClass(this, tip_activity.class);
                        intent.putExtra("title", "小说丢失");
                        intent.putExtra("info", "该小说已下架,可以尝试在偏好设置中更换书源,或者换本小说看看吧~");
                        intent.putExtra("image", R.drawable.search_empty_icon);
                        startActivity(intent);
                    });
                    break;
                }
                default: {
                    Toast.makeText(this, "其它情况", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        // shutdown does not cancel the queued request; it only stops the executor from taking new
        // tasks.
        info_executor.shutdown();
    }
}
