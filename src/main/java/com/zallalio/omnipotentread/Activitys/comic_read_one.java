/*
 * Shows a chapter as horizontally swiped text pages. onCreate reads the chapter list from the
 * intent and the reader settings from config, wires the tool box buttons, and queues set_layout on
 * a single-thread executor. set_layout fetches the chapter text over HTTP and then builds one
 * TextView per page on the UI thread, sizing pages by measuring one CJK glyph against the screen
 * and cutting the text with splitStringByLength. A scheduled executor ticks every
 * auto_scroll_speed ms and, while auto scroll is on and nothing is loading, turns the page or
 * moves to the next chapter. The flags can_auto_scroll, is_loading and is_out are shared by the
 * buttons, the ticker and set_layout, and the reading position moves between screens as
 * thousandths of the chapter's pages.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.view_page_adapter;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields are read and written both by UI-thread listeners and by set_layout on the executor
 * thread. Because that executor has one thread, chapter loads run one after another and never
 * overlap.
 */
public class comic_read_one extends AppCompatActivity {
    CircularProgressBar loading_bar;
    TextView loading_textview;
    RelativeLayout read_tool_box;
    /**
     * Read by the ticker on each period. It starts off, box_start toggles it, and page taps,
     * showing the tool box, reaching the last chapter or a failed load clear it.
     */
    boolean can_auto_scroll = false;
    /**
     * Starts true, so the ticker does nothing until the first chapter is on screen. set_layout
     * clears it as its last UI step.
     */
    boolean is_loading = true;
    String comic_resource;
    /**
     * Mirrors whether read_tool_box is visible; set_tool_box_type keeps it in step with the view.
     */
    boolean is_out = false;
    String comic_id;
    ImageView forward;
    ImageView backward;
    TextView chapter_name;
    ImageView box_start;
    TextView time_shower;
    String img_url;
    ViewPager main_shower;
    /**
     * Chapters parsed from the "array" extra. chapter_position indexes into this list.
     */
    ArrayList<comic_chapter> items = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();
    /**
     * One TextView per page of the current chapter. It is rebuilt on each successful load and is
     * the denominator of every progress value.
     */
    ArrayList<View> images_view = new ArrayList<>();
    String bg_mode;
    ExecutorService thread_pool;
    ScheduledExecutorService auto_thread;
    auto_speed scroll_speed;
    /**
     * Ticker period in milliseconds, taken from scroll_speed in onCreate.
     */
    int auto_scroll_speed;
    float font_size;
    String comic_title;
    String font_style;
    SimpleDateFormat format;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Users whose stored record is not VIP are sent to vip_stage_one and this activity is
        // finished.
        if(!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()){
            Intent go_vip=new Intent();
            go_vip.setClass(this,vip_stage_one.class);
            startActivity(go_vip);
            finish();
        }
        super.onCreate(savedInstanceState);
        // The "square" screen shape picks the square layout; any other value picks the round one.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_comic_read_one);
        }else{
            setContentView(R.layout.cir_comic_read_one);
        }
        ActionBar bar=Objects.requireNonNull(getSupportActionBar());

        bar.hide();
        main_shower=findViewById(R.id.main_shower);
        String json_chapter=getIntent().getStringExtra("array");
        comic_title=getIntent().getStringExtra("title");
        img_url=getIntent().getStringExtra("img_url");
        comic_id=getIntent().getStringExtra("comic_id");
        comic_resource = config_tool.get_config(this).getComic_resource();
        // The size is treated as sp: the measuring helpers convert it with COMPLEX_UNIT_SP.
        font_size=Float.parseFloat(config_tool.get_config(this).getFont_size());
        // Config digits "1" to "5" run from the fastest setting to the slowest.
        switch (config_tool.get_config(this).getScroll_speed()){
            case "1": scroll_speed=auto_speed.VERY_FAST;
                break;
            case "2": scroll_speed=auto_speed.FAST;
                break;
            case "3": scroll_speed=auto_speed.NORMAL;
                break;
            case "4": scroll_speed=auto_speed.SLOW;
                break;
            case "5": scroll_speed=auto_speed.VERY_SLOW;
                break;
        }
        // For example, "3" gives NORMAL and 4500, so the ticker turns one page every 4.5 s; "1"
        // turns one every second.
        switch (scroll_speed){
            case VERY_FAST:auto_scroll_speed=1000;
                break;
            case FAST:auto_scroll_speed=1500;
                break;
            case NORMAL:auto_scroll_speed=4500;
                break;
            case SLOW:auto_scroll_speed=6000;
                break;
            case VERY_SLOW:auto_scroll_speed=10000;
                break;
            default:auto_scroll_speed=4500;
        }
        bg_mode =config_tool.get_config(this).getBg_mode();
        font_style=config_tool.get_config(this).getFont_style();
        // A 24-hour hours:minutes clock, used by the tool box timer and by the time toast.
        format=new SimpleDateFormat("HH:mm");
        // A one-slot array and an AtomicInteger let the lambdas below change these values.
        // item_position is in thousandths of the chapter, so 0 is the first page.
        int[] chapter_position={getIntent().getIntExtra("chapter_position",0)};
        AtomicInteger item_position=new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        // Each element is re-parsed from its string form and kept as comic_chapter(type, name,
        // ID).
        JSONArray array= JSONArray.parseArray(json_chapter);
        for(Object object:array){
            JSONObject chapter=JSONObject.parseObject(object.toString());
            comic_chapter c=new comic_chapter(chapter.getString("type"),chapter.getString("name"),chapter.getString("ID"));
            items.add(c);
        }
        loading_bar=findViewById(R.id.comic_read_progressbar);
        loading_textview=findViewById(R.id.comic_read_loading);
        read_tool_box=findViewById(R.id.read_tool_box);
        backward=findViewById(R.id.read_back_image);
        forward=findViewById(R.id.read_forward_image);
        ImageView tool_box_exit=findViewById(R.id.read_tool_box_exit);
        ImageView tool_box_next=findViewById(R.id.read_tool_box_forward);
        ImageView tool_box_prev=findViewById(R.id.read_tool_box_backward);
        ImageView tool_box_list=findViewById(R.id.read_tool_box_chapter);
        ImageView tool_box_mode=findViewById(R.id.read_tool_box_transform);
        ImageView tool_box_star=findViewById(R.id.read_tool_box_add);
        ImageView tool_box_download=findViewById(R.id.read_tool_box_cache);
        box_start=findViewById(R.id.read_tool_box_start);
        time_shower=findViewById(R.id.read_tool_box_timer);
        chapter_name=findViewById(R.id.read_tool_box_name);
        // The tool box and pager stay hidden until set_layout has a chapter to show.
        set_tool_box_type(false);
        main_shower.setVisibility(View.GONE);
        // The background is set only on API 23 and up, because getColor(int) needs it. The dark
        // and hide modes also dim the window.
        switch (bg_mode){
            case "blue":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.blue_bg));
                }
                break;
            }
            case "white":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.grey_white));
                }
                break;
            }
            case "green":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.green));
                }
                break;
            }
            case "yellow":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.yellow));
                }
                break;
            }
            case "magic":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.magic_bg));
                }
                break;
            }
            case "default":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.black));
                }
                break;
            }
            case "dark":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.black));
                    set_light(5);
                }
                break;
            }
            case "hide":{
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    main_shower.setBackgroundColor(getColor(R.color.black));
                    set_light(6);
                }
                break;
            }
        }
        // Opens comic_read at the same chapter, passing the page as thousandths. Page 3 of 10
        // gives 300; with no pages yet, 0f/0 is NaN and the int cast turns it into 0.
        tool_box_mode.setOnClickListener(v->{
            Intent go_scroll=new Intent();
            go_scroll.setClass(this,comic_read.class);
            go_scroll.putExtra("array", json_chapter);
            go_scroll.putExtra("chapter_position", chapter_position[0]);
            go_scroll.putExtra("item_position", (int)(((float)main_shower.getCurrentItem()/ images_view.size())*1000));
            go_scroll.putExtra("title",comic_title);
            go_scroll.putExtra("img_url",img_url);
            go_scroll.putExtra("comic_id",comic_id);

            startActivity(go_scroll);
            finish();
        });
        // Hides the tool box and shows the clock and whole-percent progress as a toast.
        time_shower.setOnClickListener(v->{
            set_tool_box_type(false);
            int progress_now=(int)(((float)main_shower.getCurrentItem()/ images_view.size())*100);
            Toast.makeText(this,"时间: "+ format.format(new Date(System.currentTimeMillis()))+"\n进度: "+progress_now+"%",Toast.LENGTH_SHORT).show();
        });
        // Only toggles the flag. The next ticker period acts on it, and hiding the box does not
        // restart anything by itself.
        box_start.setOnClickListener(v->{
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        // Opens the cache page for the current source and comic id.
        tool_box_download.setOnClickListener(v->{
            Intent go_cache=new Intent(this,to_cache_page.class);
            go_cache.putExtra("type",comic_resource);
            go_cache.putExtra("id",comic_id);
            startActivity(go_cache);
        });
        // Stores a shelf entry with the chapter index and the page in thousandths, the same scale
        // set_layout restores from.
        tool_box_star.setOnClickListener(v->{
            save_web_comic saved_comic=new save_web_comic();
            saved_comic.setTitle(comic_title);
            saved_comic.setImg_url(img_url);
            saved_comic.setComic_resource(comic_resource);
            saved_comic.setComic_id(comic_id);
            saved_comic.setChapter_count(String.valueOf(chapter_position[0]));
            saved_comic.setPosition_count(String.valueOf((int)(((float)main_shower.getCurrentItem()/ images_view.size())*1000)));
            history_and_star_tool.create_star(saved_comic,this);
            Toast.makeText(this,"已加入[我的书架]",Toast.LENGTH_SHORT).show();
        });
        // Saves history and refreshes the shelf entry before stopping both executors, so the
        // stored position is the page shown at the moment of the tap.
        tool_box_exit.setOnClickListener(v->{
            save_web_comic saved_comic=new save_web_comic();
            saved_comic.setTitle(comic_title);
            saved_comic.setImg_url(img_url);
            saved_comic.setComic_resource(comic_resource);
            saved_comic.setComic_id(comic_id);
            saved_comic.setChapter_count(String.valueOf(chapter_position[0]));
            saved_comic.setPosition_count(String.valueOf((int)(((float)main_shower.getCurrentItem()/ images_view.size())*1000)));
            history_and_star_tool.create_history(saved_comic,this);
            history_and_star_tool.update_star(saved_comic,this);

            set_is_loading(false);
            if(thread_pool!=null){
                thread_pool.shutdown();
            }
            if(auto_thread!=null){
                auto_thread.shutdown();
            }
            finish();
        });
        // The chapter list gets the full chapter JSON, the current index and "scroll_one" as its
        // "form" extra.
        tool_box_list.setOnClickListener(v->{
            Intent go_list=new Intent();
            go_list.setClass(this,comic_chapter_page.class);
            go_list.putExtra("array", array.toJSONString());
            go_list.putExtra("position", chapter_position[0]);
            go_list.putExtra("form","scroll_one");
            go_list.putExtra("title",comic_title);
            go_list.putExtra("img_url",img_url);
            go_list.putExtra("comic_id",comic_id);
            startActivity(go_list);
        });

        // A single-thread executor runs the network loads in order. A one-thread scheduled pool
        // drives auto scroll.
        thread_pool= Executors.newSingleThreadExecutor();
        auto_thread=Executors.newScheduledThreadPool(1);
        // First load, at the chapter and page given by the intent.
        thread_pool.execute(()->{
            set_layout(chapter_position[0], item_position.get());
        });
        // Fixed-rate ticks start at once. The body runs on the UI thread, so it reads the pager
        // and the lists on the same thread that rebuilds them.
        auto_thread.scheduleAtFixedRate(() -> {
            runOnUiThread(() -> {
                // 在这里更新 UI 或执行 UI 相关的操作
                if(get_is_can_auto_scroll()&&(!get_is_loading())){
                    // Before the last page, the ticker moves one page on. On the last page it
                    // loads the next chapter from page 0, or, at the last chapter, shows a toast
                    // and turns auto scroll off.
                    if(main_shower.getCurrentItem() != images_view.size()-1){
                        main_shower.setCurrentItem(main_shower.getCurrentItem()+1);
                    }else{
                        if (chapter_position[0] < items.size() - 1) {
                            // The loading flag is set before the load is queued, so the ticks that
                            // follow skip until set_layout clears it.
                            set_is_loading(true);
                            set_tool_box_type(false);
                            chapter_position[0] = chapter_position[0] + 1;
                            item_position.set(0);
                            thread_pool.execute(() -> {
                                set_layout(chapter_position[0], item_position.get());
                            });
                        } else {
                            Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                            set_is_can_auto_scroll(false);
                        }
                    }
                }
            });
        }, 0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        // Steps back one chapter and loads it from page 0. At chapter 0 it shows a toast instead;
        // tool_box_prev repeats this logic.
        backward.setOnClickListener(v->{
            if (chapter_position[0] >0){
                set_tool_box_type(false);
                chapter_position[0]=chapter_position[0]-1;
                item_position.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_position[0],item_position.get());
                });
            }else{
                Toast.makeText(this,"已经是第一话",Toast.LENGTH_SHORT).show();
            }
        });
        // Steps forward one chapter and loads it from page 0, stopping at the last index of items;
        // tool_box_next repeats this logic.
        forward.setOnClickListener(v->{
            if(chapter_position[0]<items.size()-1){
                set_tool_box_type(false);
                chapter_position[0]=chapter_position[0]+1;
                item_position.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_position[0],item_position.get());
                });
            }else{
                Toast.makeText(this,"已经是最后一话",Toast.LENGTH_SHORT).show();
            }
        });
        tool_box_prev.setOnClickListener(v->{
            if (chapter_position[0] >0){
                set_tool_box_type(false);
                chapter_position[0]=chapter_position[0]-1;
                item_position.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_position[0],item_position.get());
                });
            }else{
                Toast.makeText(this,"已经是第一话",Toast.LENGTH_SHORT).show();
            }

        });
        tool_box_next.setOnClickListener(v->{
            if(chapter_position[0]<items.size()-1){
                set_tool_box_type(false);
                chapter_position[0]=chapter_position[0]+1;
                item_position.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_position[0],item_position.get());
                });
            }else{
                Toast.makeText(this,"已经是最后一话",Toast.LENGTH_SHORT).show();
            }
        });
    }
    //离开界面时关闭线程池，自动滚动也随之停止
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
    /**
     * Runs on the executor thread. chapter_position indexes items and item_position is the start
     * page in thousandths. It shows the spinner, blocks on the HTTP GET, sorts the reply into
     * SUCCESS, WARE or ERROR, and then either opens tip_activity and finishes, or builds the pages
     * on the UI thread.
     */
    public void set_layout(int chapter_position,int item_position){
        // Hides the pager and the arrows and shows the spinner before the blocking request starts.
        runOnUiThread(()->{
            set_is_loading(true);
            set_tool_box_type(false);
            main_shower.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        // 章节获取
        comic_read.chapter_result my_result;
        // The request names the chapter's type and ID from items as query parameters on
        // host_address.
        String chapter_url=String.format(web_request_config.host_address+"GetChapterItemsByID?type=%s"+"&chapterId=%s",
                items.get(chapter_position).getType(),
                items.get(chapter_position).getID()
        );
        net_tool_util net_tool= new net_tool_util();
        // A null reply is treated as a network error.
        String info=net_tool.get_data_by_get(chapter_url);
        if(info!=null){
            try{
                JSONObject chapter_json=JSONObject.parseObject(info);
                // Only the string "200" counts as success; any other code is WARE. A parse
                // failure, or a missing "code" (the equals call then throws), lands in the catch
                // and gives ERROR.
                if(chapter_json.getString("code").equals("200")){
                    my_result=comic_read.chapter_result.SUCCESS;
                }else{
                    my_result=comic_read.chapter_result.WARE;
                }
            }catch (Exception e){
                e.printStackTrace();
                my_result=comic_read.chapter_result.ERROR;
            }
        }else{
            my_result=comic_read.chapter_result.ERROR;
        }
        // ERROR and WARE both stop auto scroll, open tip_activity with their own title, text and
        // image, and finish this activity. is_loading stays true, so the ticker stays idle.
        switch (my_result){
            case ERROR:runOnUiThread(()->{
                set_is_loading(true);
                set_is_can_auto_scroll(false);
                loading_bar.setVisibility(View.GONE);
                loading_textview.setText("网络错误\n请检查网络连接");
                Intent bad_web=new Intent();
                bad_web.setClass(this, tip_activity.class);
                bad_web.putExtra("title","服务器无连接");
                bad_web.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                bad_web.putExtra("image", R.drawable.tip_bad_web);
                startActivity(bad_web);
                finish();

            });
            break;
            case WARE:runOnUiThread(()->{
                set_is_loading(true);
                set_is_can_auto_scroll(false);
                loading_bar.setVisibility(View.GONE);
                loading_textview.setText("该章节已下架");
                Intent no_result=new Intent();
                no_result.setClass(this, tip_activity.class);
                no_result.putExtra("title","章节丢失");
                no_result.putExtra("info","该小说已下架,可以尝试在偏好设置中更换书源,或者换本漫画看看吧~");
                no_result.putExtra("image", R.drawable.search_empty_icon);
                startActivity(no_result);
                finish();
            });
            break;
            case SUCCESS:{
                // The reply is parsed again here, because my_result's branches left no parsed
                // object that the lambda could capture.
                JSONObject json=JSONObject.parseObject(info);
                runOnUiThread(()->{
                    read_tool_box.setVisibility(View.GONE);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setVisibility(View.GONE);
                    main_shower.setVisibility(View.VISIBLE);
                    chapter_name.setText(items.get(chapter_position).getName());
                    // Old pages are dropped before the new ones are built, so images_view only
                    // ever holds the current chapter.
                    urls.clear();
                    images_view.clear();
                    String text=json.getString("data");
                    // The source is replaced by the reply's "type". Star, history and cache then
                    // use the source the server answered with.
                    comic_resource =json.getString("type");
                    // The page budget is a full screen of glyphs less some rows: 2 on square
                    // screens and 7 otherwise. With 270 glyphs and 18 per row, square gives 234
                    // and round gives 144.
                    int word_count=getMaxCharacterCount(this,font_size);
                    int row_length=getCharactersPerLine(this,font_size);
                    List<String> words;
                    if(config_tool.get_config(this).getScreen_shape().equals("square")){
                        words=splitStringByLength(text,word_count-row_length*2,row_length);
                    }else{
                        words=splitStringByLength(text,word_count-row_length*7,row_length);
                    }
                    // Each page becomes one TextView. The leading "\n" adds an empty first line
                    // above the text.
                    for(String row_words:words){
                        TextView each_text=new TextView(this);
                        each_text.setTextSize(font_size);
                        // Custom fonts apply only on API 26 and up. Any other style keeps the
                        // default typeface.
                        switch (font_style){
                            case "lovely":if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                each_text.setTypeface(this.getResources().getFont(R.font.lovely));
                            }
                                break;
                            case "magic":if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                each_text.setTypeface(this.getResources().getFont(R.font.magic));
                            }
                                break;
                            case "edge":if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                each_text.setTypeface(this.getResources().getFont(R.font.edge));
                            }
                                break;
                        }
                        each_text.setText("\n"+ row_words);
                        // Colours apply only on API 23 and up. dark and hide call set_light once
                        // per page with the same level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (bg_mode){
                                case "blue":{
                                    each_text.setBackgroundColor(getColor(R.color.blue_bg));
                                    each_text.setTextColor(getColor(R.color.blue_fc));
                                    break;
                                }
                                case "white":{
                                    each_text.setBackgroundColor(getColor(R.color.grey_white));
                                    each_text.setTextColor(getColor(R.color.black));
                                    break;
                                }
                                case "green":{
                                    each_text.setBackgroundColor(getColor(R.color.green));
                                    each_text.setTextColor(getColor(R.color.black));
                                    break;
                                }
                                case "yellow":{
                                    each_text.setBackgroundColor(getColor(R.color.yellow));
                                    each_text.setTextColor(getColor(R.color.black));
                                    break;
                                }
                                case "magic":{
                                    each_text.setBackgroundColor(getColor(R.color.magic_bg));
                                    each_text.setTextColor(getColor(R.color.magic_fc));
                                    break;
                                }
                                case "default":{
                                    each_text.setBackgroundColor(getColor(R.color.black));
                                    each_text.setTextColor(getColor(R.color.white));
                                    break;
                                }
                                case "dark":{
                                    each_text.setBackgroundColor(getColor(R.color.black));
                                    each_text.setTextColor(getColor(R.color.dark));
                                    set_light(5);
                                    break;
                                }
                                case "hide":{
                                    each_text.setBackgroundColor(getColor(R.color.black));
                                    each_text.setTextColor(getColor(R.color.hide));
                                    set_light(6);
                                    break;
                                }
                            }
                        }
                        // A tap toggles the tool box. Showing it already stops auto scroll; this
                        // check also stops it when the tap hides the box.
                        each_text.setOnClickListener(v->{
                            set_tool_box_type(!get_tool_box_type());
                            if(get_is_can_auto_scroll()){
                                set_is_can_auto_scroll(false);
                            }
                        });
                        images_view.add(each_text);
                    }
                    // A fresh adapter replaces the previous chapter's pages.
                    main_shower.setAdapter(new view_page_adapter(images_view));
                    // Converts thousandths back to a page index. With 12 pages and 500, round(12 ×
                    // 0.5) gives page 6; 1000 gives 12, one past the last index.
                    main_shower.setCurrentItem(Math.round(images_view.size() * (item_position/1000f)));
                    // The chapter arrows appear only when the last page is selected. The last
                    // chapter's listener is dropped, so only one is kept.
                    main_shower.clearOnPageChangeListeners();
                    main_shower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // 处理页面切换事件，position表示切换到的页面索引
                            if(position==images_view.size()-1){
                                backward.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                            }else{
                                backward.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The flag is cleared last, so the ticker resumes only once the pager holds
                    // the new pages.
                    set_is_loading(false);
                });
            }
        }

    }
    /**
     * Showing the box also turns auto scroll off and refreshes the clock and progress. Hiding it
     * only hides the view.
     */
    public void set_tool_box_type(boolean type){
        is_out=type;
        if(type){
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
            // The progress uses the zero-based page index. Index 4 of 8 gives 50%, and the last of
            // 8 pages shows 87%, not 100%. With no pages, the NaN result casts to 0.
            int progress_now=(int)(((float)main_shower.getCurrentItem()/ images_view.size())*100);
            time_shower.setText(format.format(new Date(System.currentTimeMillis()))+"\n"+progress_now+"%");
        }else{
            read_tool_box.setVisibility(View.GONE);
        }
    }
    public boolean get_tool_box_type(){
        return is_out;
    }
    public void set_is_can_auto_scroll(boolean is_can){
        can_auto_scroll=is_can;
    }
    public boolean get_is_can_auto_scroll(){
        return can_auto_scroll;
    }
    /**
     * Setting loading to true also hides the tool box; setting it to false leaves the box as it
     * was.
     */
    public void set_is_loading(boolean is_load){
        is_loading=is_load;
        if(is_load)set_tool_box_type(false);
    }
    public boolean get_is_loading(){
        return is_loading;
    }
    enum chapter_result{
        SUCCESS,ERROR,WARE
    }
    /**
     * The scroll speeds from config; onCreate maps them to periods from 1000 ms (VERY_FAST) to
     * 10000 ms (VERY_SLOW).
     */
    enum auto_speed{
        VERY_FAST,FAST,NORMAL,SLOW,VERY_SLOW
    }
    /**
     * Maps a 0–255 level to the window brightness fraction, so 5 gives about 0.0196. It affects
     * only this window.
     */
    public void set_light(int level){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 亮度范围为 0.0（最暗）到 1.0（最亮）
        layoutParams.screenBrightness = level / 255.0f;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Estimates how many glyphs fill the screen: columns from the measured width of one CJK glyph
     * plus 0.5 px, rows from a line height of 1.2 × the font size in px. For example, on a 360×360
     * screen with a 20 px font and a 19 px glyph, 360/19.5 gives 18 columns and 360/24 gives 15
     * rows, so 270.
     */
    public int getMaxCharacterCount(Context context, float fontSize) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float scaledFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, displayMetrics);
        Paint paint = new Paint();
        paint.setTextSize(scaledFontSize);
        Rect bounds = new Rect();
        paint.getTextBounds("我", 0, 1, bounds);
        float one_word_width=bounds.width()+0.5f;
        int width=(int)(screenWidth/one_word_width);
        float one_word_height=scaledFontSize*1.2f;
        int height=(int)(screenHeight/one_word_height);
        return width*height;
    }
    /**
     * Splits text into pages of at most length characters. Each newline is first replaced by
     * row_length NUL ('\0') characters, which text doesn't hold, so a line break uses up a whole
     * row of the page budget and a '#' of the text stays. Empty
     * input or a length of zero or less gives an empty list.
     */
    public List<String> splitStringByLength(String input, int length,int row_length) {
        List<String> result = new ArrayList<>();

        // 使用特殊字符替换换行符
        String find=generateRepeatedString(row_length,"\0");
        String replacedInput = input.replace("\n", find);

        if (replacedInput.length() > 0 && length > 0) {
            int startIndex = 0;
            // Pieces are length characters long, and the last one holds the rest. A 400-character
            // string with length 187 gives 187, 187 and 26.
            int endIndex = Math.min(length, replacedInput.length());

            while (startIndex < replacedInput.length()) {
                // Worked example: row_length 3, length 4, input "ab\ncd" becomes "ab", three NULs,
                // "cd", which is cut into "ab" with two NULs and one NUL with "cd". Neither piece
                // holds all three, so both lose their NULs and the line break. The pages are "ab"
                // and "cd".
                String substring = replacedInput.substring(startIndex, endIndex);
                // 将特殊字符替换回换行符
                substring = substring.replace(find, "\n");
                // 去除剩余的占位符
                substring = substring.replace("\0", "");
                result.add(substring);

                // The next piece starts where this one ended, so no character is repeated or
                // skipped.
                startIndex = endIndex;
                endIndex = Math.min(endIndex + length, replacedInput.length());
            }
        }
        return result;
    }

    /**
     * Columns per row come from the bare glyph width with integer division, so 360/19 gives 18.
     * Without the 0.5 px padding, this can come out one higher than getMaxCharacterCount's column
     * count.
     */
    public int getCharactersPerLine(Context context, float fontSize) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        float scaledFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, displayMetrics);
        Paint paint = new Paint();
        paint.setTextSize(scaledFontSize);
        Rect bounds = new Rect();
        paint.getTextBounds("我", 0, 1, bounds);
        return screenWidth/bounds.width();
    }

    /**
     * Concatenates str count times. A count of zero or less gives an empty string.
     */
    public String generateRepeatedString(int count, String str) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(str);
        }
        return result.toString();
    }
}
