/*
 * Shows a cached text chapter as swipeable screen-sized pages in a ViewPager, with a tool box for
 * chapter jumps, auto page-turning, clock and progress. Chapter file names come from a JSON object
 * with numeric keys, which sortJSONObject orders into paths. set_layout reads a chapter file on a
 * single worker thread, then on the UI thread cuts the text into pages sized from the measured
 * width of one wide glyph and builds one TextView per page. A scheduled single thread ticks every
 * auto_scroll_speed ms and runs its body on the UI thread; when auto-scroll is on and nothing is
 * loading, it turns one page or loads the next chapter. The flags is_loading, can_auto_scroll and
 * is_out are shared between the click handlers, set_layout and that tick, and reading position is
 * passed on and saved in thousandths of a chapter.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.view_page_adapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class cache_comic_read_one extends AppCompatActivity {
    /**
     * Holds one TextView per page of the current chapter; set_layout gives it a new adapter on
     * every chapter load.
     */
    ViewPager main_shower;
    TextView time_shower;
    TextView chapter_name;
    CircularProgressBar loading_bar;
    TextView loading_textview;
    /**
     * Scheduler for the auto page-turn tick; it is shut down by the exit button and in onDestroy.
     */
    ScheduledExecutorService auto_thread;
    SimpleDateFormat format;
    RelativeLayout read_tool_box;
    ImageView box_start;
    /**
     * A single worker thread, so chapter loads run one at a time in the order they were submitted.
     */
    ExecutorService thread_pool;
    /**
     * The forward and backward arrows are made visible only while the last page of a chapter is
     * selected.
     */
    ImageView forward;
    ImageView backward;

    /**
     * Text size in sp, parsed from the config string with Float.parseFloat, so a non-numeric value
     * throws during onCreate.
     */
    float font_size;
    String font_style;
    String bg_mode;
    boolean can_auto_scroll = false;//是否可以自动滑动
    boolean is_loading = true;//是否加载中
    boolean is_out = false;//是否显示工具箱
    /**
     * Names the folder under the cache root that holds this book's chapter files, and keys the
     * progress saved on exit.
     */
    String cache_id;

    /**
     * Config values "1" to "5" map in order from VERY_FAST to VERY_SLOW.
     */
    enum auto_speed {
        VERY_FAST,
        FAST,
        NORMAL,
        SLOW,
        VERY_SLOW
    }

    auto_speed scroll_speed;//自动滑动速度
    /**
     * Period in ms between auto-scroll ticks, from 1000 to 10000. It is read once when the
     * scheduler starts, so a speed change needs a new activity.
     */
    int auto_scroll_speed;
    enum chapter_result {
        SUCCESS,
        ERROR,
        WARE,
    }

    ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Chapter file names in ascending numeric key order; chapter_index indexes this list.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Pages of the current chapter. Its size is the divisor in every progress value, which is
     * getCurrentItem divided by this size.
     */
    ArrayList<View> images_view = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-VIP user is sent to vip_stage_one. finish() only schedules the close, so the rest
        // of onCreate still runs.
        if(!user_tool.get_db_vip(code_tool.get_identify_code(),cache_comic_read_one.this).isIs_vip()){
            Intent intent= new Intent();
            intent.setClass(cache_comic_read_one.this,vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        // "square" picks the square layout; any other shape value picks the cir_ layout.
        if(config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_cache_comic_read_one);
        }else {
            setContentView(R.layout.cir_cache_comic_read_one);
        }
        assert getSupportActionBar() != null;
        getSupportActionBar().hide();
        main_shower=findViewById(R.id.cache_main_shower);
        String array_json=getIntent().getStringExtra("array");
        cache_id=getIntent().getStringExtra("cache_id");
        switch (config_tool.get_config(this).getScroll_speed()){
            case "1":
                scroll_speed=auto_speed.VERY_FAST;
                break;
            case "2":
                scroll_speed=auto_speed.FAST;
                break;
            case "3":
                scroll_speed=auto_speed.NORMAL;
                break;
            case "4":
                scroll_speed=auto_speed.SLOW;
                break;
            case "5":
                scroll_speed=auto_speed.VERY_SLOW;
                break;
        }
        // Example: config "3" gives NORMAL, which gives a 4500 ms tick.
        switch (scroll_speed){
            case FAST:
                auto_scroll_speed=1500;
                break;
            case VERY_FAST:
                auto_scroll_speed=1000;
                break;
            case NORMAL:
                auto_scroll_speed=4500;
                break;
            case SLOW:
                auto_scroll_speed=6000;
                break;
            case VERY_SLOW:
                auto_scroll_speed=10000;
                break;
            default:
                auto_scroll_speed=4500;
        }
        bg_mode=config_tool.get_config(this).getBg_mode();
        font_style= config_tool.get_config(this).getFont_style();
        // Clock format used both in the tool box text and in the progress toast.
        format=new SimpleDateFormat("HH:mm");
        // A one-element array so the lambdas can change the chapter. The tasks submitted to
        // thread_pool read chapter_index[0] when they run on the worker, not when they are
        // submitted.
        final int[] chapter_index = {getIntent().getIntExtra("chapter_position",0)};
        // Start position in thousandths of the chapter; 500 opens at the middle page. Every
        // chapter change resets it to 0.
        AtomicInteger item_index = new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        paths=sortJSONObject(JSONObject.parseObject(array_json));
        font_size=Float.parseFloat(config_tool.get_config(this).getFont_size());
        loading_bar=findViewById(R.id.cache_comic_read_progressbar);
        loading_textview=findViewById(R.id.cache_comic_read_loading);
        read_tool_box=findViewById(R.id.cache_read_tool_box);
        backward=findViewById(R.id.cache_read_back_image);
        forward=findViewById(R.id.cache_read_forward_image);
        ImageView exit_button=findViewById(R.id.cache_read_tool_box_exit);
        ImageView forward_button=findViewById(R.id.cache_read_tool_box_forward);
        ImageView backward_button=findViewById(R.id.cache_read_tool_box_backward);
        ImageView chapter_button=findViewById(R.id.cache_read_tool_box_chapter);
        ImageView transform_button=findViewById(R.id.cache_read_tool_box_transform);
        box_start=findViewById(R.id.cache_read_tool_box_start);
        time_shower=findViewById(R.id.cache_read_tool_box_timer);
        chapter_name=findViewById(R.id.cache_read_tool_box_name);
        // With false this only hides the box, so it does not touch the pager or images_view before
        // any chapter exists.
        set_tool_box_type(false);
        // The pager stays hidden until set_layout has built the first chapter.
        main_shower.setVisibility(View.GONE);
        // Context.getColor needs API 23, so below it the background is left as the layout sets it.
        // The "dark" and "hide" modes also dim the window to 5/255 and 6/255 brightness.
        switch (bg_mode) {
            case "yellow":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.yellow));
                }
                break;
            case "green":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.green));
                }
                break;
            case "white":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.grey_white));
                }
                break;
            case "default":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.black));
                }
                break;
            case "blue":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.blue_bg));
                }
                break;
            case "magic":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.magic_bg));
                }
                break;
            case "dark":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.black));
                    set_light(5);
                }
                break;
            case "hide":
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    main_shower.setBackgroundColor(this.getColor(R.color.black));
                    set_light(6);
                }
                break;
        }
        // Reopens the same chapter in cache_comic_read and closes this screen. The position is
        // passed in thousandths, so page 3 of 10 (index 3) is sent as 300.
        transform_button.setOnClickListener(v->{
            Intent intent=new Intent();
            intent.setClass(cache_comic_read_one.this,cache_comic_read.class);
            intent.putExtra("array",array_json);
            intent.putExtra("cache_id",cache_id);
            intent.putExtra("chapter_position",chapter_index[0]);
            // The float cast keeps the division from being integer division, which would give 0
            // for every page but one past the end.
            intent.putExtra("item_position", (int) (((float)main_shower.getCurrentItem()/images_view.size())*1000));
            startActivity(intent);
            finish();
        });
        time_shower.setOnClickListener(v->{
            set_tool_box_type(false);
            // Indexes start at 0, so page index 4 of 8 shows 50% and the last of 8 pages shows
            // 87%.
            int current_progress=(int) (((float)main_shower.getCurrentItem()/images_view.size())*100);
            Toast.makeText(cache_comic_read_one.this,"时间: "+format.format(new Date(System.currentTimeMillis()))+"\n进度: "+current_progress+"%",Toast.LENGTH_SHORT).show();
        });
        // Toggles auto-scroll. Closing the box with false does not change the flag just set.
        box_start.setOnClickListener(v->{
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        // Saves the chapter index and the thousandths position through cache_tool.update_cache,
        // stops both executors and closes the screen.
        exit_button.setOnClickListener(v->{
            cache_comic cache_comic=new cache_comic();
            cache_comic.setCache_id(cache_id);
            cache_comic.setChapter_count(String.valueOf(chapter_index[0]));
            cache_comic.setPosition_count(String.valueOf((int) (((float)main_shower.getCurrentItem()/images_view.size())*1000)));
            cache_tool.update_cache(cache_comic,cache_comic_read_one.this);
            set_is_loading(false);
            if(thread_pool!=null){
                thread_pool.shutdown();
            }
            if(auto_thread!=null){
                auto_thread.shutdown();
            }
            finish();
        });
        // Opens the chapter list with form "one" and the current index. This activity is not
        // finished here.
        chapter_button.setOnClickListener(v->{
            Intent intent=new Intent();
            intent.setClass(cache_comic_read_one.this,cache_comic_chapter_page.class);
            intent.putExtra("array",array_json);
            intent.putExtra("position",chapter_index[0]);
            intent.putExtra("form","one");
            intent.putExtra("cache_id",cache_id);
            startActivity(intent);
        });
        // The executors are created after the listeners are set. Click handlers only run after
        // onCreate returns, so they find both executors set.
        thread_pool = Executors.newSingleThreadExecutor();
        auto_thread= Executors.newScheduledThreadPool(1);
        //初始化布局
        thread_pool.execute(() -> set_layout(chapter_index[0], item_index.get()));
        //循环执行自动滑动任务
        auto_thread.scheduleAtFixedRate(() -> {
            // The tick runs on the UI thread, so the flag checks, the pager moves and the
            // chapter_index changes happen there. The initial delay is 0, but the first ticks do
            // nothing until the user turns auto-scroll on.
            runOnUiThread(() -> {
                //合法性判断
                if (get_is_can_auto_scroll()) {
                    if (!get_is_loading()) {
                        // When the current page is not the chapter's last page, the tick moves one
                        // page forward.
                        if (main_shower.getCurrentItem() != images_view.size() - 1) {
                            System.out.println("3");
                            main_shower.setCurrentItem(main_shower.getCurrentItem() + 1);
                        }
                        else {
                            // On the last page, the next chapter is loaded from its start.
                            // is_loading is set before the task is submitted, so later ticks skip
                            // until set_layout clears it.
                            if (chapter_index[0] < paths.size() - 1) {
                                set_is_loading(true);
                                set_tool_box_type(false);
                                chapter_index[0]++;
                                item_index.set(0);
                                thread_pool.execute(() -> set_layout(chapter_index[0], item_index.get()));
                            }
                            else {
                                // On the last page of the last chapter, a toast is shown and
                                // auto-scroll is switched off.
                                Toast.makeText(cache_comic_read_one.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                                set_is_can_auto_scroll(false);
                            }
                        }
                    }
                }
            });
        }, 0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        // Moves to the previous chapter's first page. At chapter 0, only a toast is shown.
        backward.setOnClickListener(v->{
            if (chapter_index[0] > 0){
                set_tool_box_type(false);
                chapter_index[0] --;
                item_index.set(0);
                thread_pool.execute(()->set_layout(chapter_index[0],item_index.get()));
            }
            else {
                Toast.makeText(cache_comic_read_one.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Moves to the next chapter's first page, or shows a toast at the last chapter.
        forward.setOnClickListener(v->{
            if (chapter_index[0] < paths.size() - 1){
                set_tool_box_type(false);
                chapter_index[0] ++;
                item_index.set(0);
                thread_pool.execute(()->set_layout(chapter_index[0],item_index.get()));
            }
            else {
                Toast.makeText(cache_comic_read_one.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Tool box copy of the backward arrow, with the same bounds check on chapter_index.
        backward_button.setOnClickListener(v->{
            if (chapter_index[0] > 0){
                set_tool_box_type(false);
                chapter_index[0] --;
                item_index.set(0);
                thread_pool.execute(()->set_layout(chapter_index[0],item_index.get()));
            }
            else {
                Toast.makeText(cache_comic_read_one.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Tool box copy of the forward arrow, with the same bounds check against paths.size() - 1.
        forward_button.setOnClickListener(v->{
            if (chapter_index[0] < paths.size() - 1){
                set_tool_box_type(false);
                chapter_index[0] ++;
                item_index.set(0);
                thread_pool.execute(()->set_layout(chapter_index[0],item_index.get()));
            }
            else {
                Toast.makeText(cache_comic_read_one.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //离开界面时关闭线程池，自动滚动也随之停止
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() lets an already submitted chapter load finish, and it ends the periodic tick.
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
    /**
     * Runs on thread_pool: it shows the spinner, reads the file on the worker, then builds the
     * pages on the UI thread. chapter_index must be a valid index into paths, or get throws on the
     * worker.
     */
    public void set_layout(int chapter_index, int item_index) {
        runOnUiThread(()->{
            set_is_loading(true);
            set_tool_box_type(false);
            main_shower.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        // Every ".txt" in the name is removed. The result is the title shown in the tool box, and
        // ".txt" is appended again to build the file path.
        String chapter=paths.get(chapter_index).replace(".txt","");
        // The chapter text lives at <cache root>/<cache_id>/<chapter>.txt and is read here on the
        // worker.
        String content= file_tool.get_word_by_path(application_path_config.cache_root_path+ File.separator+cache_id+ File.separator+chapter+".txt");
        // Views can only be built and attached on the UI thread, so the page building is posted
        // there with the loaded content.
        runOnUiThread(() -> {
            read_tool_box.setVisibility(View.GONE);
            loading_bar.setVisibility(View.GONE);
            loading_textview.setVisibility(View.GONE);
            main_shower.setVisibility(View.VISIBLE);
            chapter_name.setText(chapter);
            images_view.clear();
            // Page capacity in characters, minus reserved lines: 2 lines on square screens, 7
            // otherwise. With 24 per line and a capacity of 792, square pages hold 744 and others
            // 624.
            int max_length=getMaxCharacterCount(this,font_size);
            int line_count=getCharactersPerLine(this,font_size);
            List<String> split_list;
            if(config_tool.get_config(this).getScreen_shape().equals("square")) {
                split_list=splitStringByLength(content, max_length - line_count * 2, line_count);
            }else {
                split_list=splitStringByLength(content, max_length - line_count * 7, line_count);
            }
            // Each chunk of text becomes one page view.
            for (String item:split_list) {
                TextView text_view=new TextView(this);
                text_view.setTextSize(font_size);
                // "default" or any unknown value keeps the system typeface. Resources.getFont
                // needs API 26, so older devices also keep it.
                switch (font_style){
                    case "default":
                        break;
                    case "lovely":
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                            text_view.setTypeface(this.getResources().getFont(R.font.lovely));
                        }
                        break;
                    case "magic":
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                            text_view.setTypeface(this.getResources().getFont(R.font.magic));
                        }
                        break;
                    case "edge":
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                            text_view.setTypeface(this.getResources().getFont(R.font.edge));
                        }
                        break;
                }
                // The leading newline pushes each page's text down by one line.
                text_view.setText("\n"+item);
                // Sets each page's background and text colors from bg_mode. "dark" and "hide"
                // re-apply the window dimming once per page.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    switch (bg_mode) {
                        case "yellow":
                            text_view.setBackgroundColor(this.getColor(R.color.yellow));
                            text_view.setTextColor(this.getColor(R.color.black));
                            break;
                        case "green":
                            text_view.setBackgroundColor(this.getColor(R.color.green));
                            text_view.setTextColor(this.getColor(R.color.black));
                            break;
                        case "white":
                            text_view.setBackgroundColor(this.getColor(R.color.grey_white));
                            text_view.setTextColor(this.getColor(R.color.black));
                            break;
                        case "default":
                            text_view.setBackgroundColor(this.getColor(R.color.black));
                            text_view.setTextColor(this.getColor(R.color.white));
                            break;
                        case "blue":
                            text_view.setBackgroundColor(this.getColor(R.color.blue_bg));
                            text_view.setTextColor(this.getColor(R.color.blue_fc));
                            break;
                        case "magic":
                            text_view.setBackgroundColor(this.getColor(R.color.magic_bg));
                            text_view.setTextColor(this.getColor(R.color.magic_fc));
                            break;
                        case "dark":
                            text_view.setBackgroundColor(this.getColor(R.color.black));
                            text_view.setTextColor(this.getColor(R.color.dark));
                            set_light(5);
                            break;
                        case "hide":
                            text_view.setBackgroundColor(this.getColor(R.color.black));
                            text_view.setTextColor(this.getColor(R.color.hide));
                            set_light(6);
                            break;
                    }
                }
                // Tapping a page toggles the tool box and stops auto-scroll; opening the box would
                // stop it anyway through set_tool_box_type(true).
                text_view.setOnClickListener(v->{
                    set_tool_box_type(!get_tool_box_type());
                    if(get_is_can_auto_scroll()){
                        set_is_can_auto_scroll(false);
                    }
                });
                images_view.add(text_view);
            }
            main_shower.setAdapter(new view_page_adapter(
                    images_view
            ));
            // Loading is cleared before the page is restored, so the next tick can resume
            // auto-scroll.
            set_is_loading(false);
            // Example: 12 pages and 500 give round(6.0) = 6. A value of 1000 gives 12, and
            // ViewPager clamps that to the last page, 11.
            main_shower.setCurrentItem(Math.round(images_view.size() * (item_index / 1000.0f)));
            // The last chapter's listener is dropped, so only one is kept.
            main_shower.clearOnPageChangeListeners();
            main_shower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The chapter arrows are visible only while the last page is selected.
                    if (position == images_view.size()-1){
                        backward.setVisibility(View.VISIBLE);
                        forward.setVisibility(View.VISIBLE);
                    }
                    else {
                        backward.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        });
    }
    /**
     * Opening the box stops auto-scroll and refreshes the clock and percent text. Closing it only
     * hides the box.
     */
    public void set_tool_box_type(boolean type){
        is_out = type;
        if(is_out){
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
            // Uses the same zero-based percent as the progress toast.
            int current_progress=(int) (((float)main_shower.getCurrentItem()/images_view.size())*100);
            time_shower.setText(format.format(new Date(System.currentTimeMillis()))+"\n"+current_progress+"%");
        }else {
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
    public void set_is_loading(boolean is_load){
        is_loading = is_load;
        // Starting a load also closes the tool box, so the box is never left open over the
        // spinner.
        if (is_load) {set_tool_box_type(false);}
    }
    public boolean get_is_loading(){
        return is_loading;
    }
    public void set_light(int bright){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Maps 0–255 to the window's 0–1 brightness override; 5 gives about 0.0196.
        layoutParams.screenBrightness = bright / 255.0f;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Keeps only keys that parse as integers and returns their values ordered from 0 to the
     * largest key; gaps are skipped. Example: {"0":"a","2":"c","x":"y"} gives [a, c]. Negative
     * keys are dropped because the walk starts at 0.
     */
    public static ArrayList<String> sortJSONObject(JSONObject json) {
        ArrayList<Integer> temporary_list=new ArrayList<>();
        ArrayList<String> memory=new ArrayList<>();
        int max;
        for (String index:json.keySet()) {
            try{
                temporary_list.add(Integer.parseInt(index));
            }catch (Exception ignored){

            }
        }
        // With no integer keys, max stays 0, so the result is just the value under "0" if that key
        // exists, else an empty list.
        max=0;
        for (int index:temporary_list) {
            if (index>max){
                max=index;
            }
        }
        for (int a=0;a<=max;a++){
            if (json.containsKey(String.valueOf(a))){
                memory.add(json.getString(String.valueOf(a)));
            }
        }
        return memory;
    }
    /**
     * Characters per line times lines per screen. Each glyph is the bounds width of one wide
     * character plus 0.5 px, and each line is 1.2 times the text size. Example: 1080 px width and
     * a 44 px glyph give 24 per line; 1920 px height over a 57.6 px line gives 33 lines, so 792.
     */
    public int getMaxCharacterCount(Context context, float input_size) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float text_size= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,input_size,displayMetrics);
        Paint paint = new Paint();
        paint.setTextSize(text_size);
        Rect bounds = new Rect();
        String sampleCharacter = "我";
        paint.getTextBounds(sampleCharacter, 0, sampleCharacter.length(), bounds);
        float charWidth = bounds.width() + 0.5f;
        float charHeight = text_size * 1.2f;
        int maxCharactersPerLine = (int) (screenWidth / charWidth);
        int maxLines = (int) (screenHeight / charHeight);
        return maxCharactersPerLine*maxLines;
    }
    //分割字符串函数
    public List<String> splitStringByLength(String input, int length,int row_length) {
        // Cuts input into chunks of at most length characters. Each newline first becomes
        // row_length NUL characters, so a line break uses up a full line of a page's budget.
        // Example: with row_length 24, three breaks take 72 characters of a 744-character page.
        // Empty input or a length of 0 or less returns an empty list.
        List<String> listNode = new ArrayList<>();
        //移除换行符，以文本中没有的NUL字符占位
        input=input.replace("\n",generateRepeatedString(row_length,"\0"));
        //分割字符串
        if (input.length() > 0 && length > 0) {
            int beg = 0;
            int end = Math.min(length, input.length());
            while (beg < input.length()){
                // A full NUL run inside a chunk turns back into a newline. A run cut across two
                // chunks is dropped, so that line break is lost.
                String page=input.substring(beg,end);
                //添加换行符
                page=page.replace(generateRepeatedString(row_length,"\0"),"\n");
                //恢复内容
                page=page.replace("\0","");
                listNode.add(page);
                beg = end;
                // The last chunk is cut short at the end of the input instead of running past it.
                end = Math.min(end + length, input.length());
            }
        }
        return listNode;
    }
    /**
     * Screen width divided by one wide glyph's bounds width, without the 0.5 px padding, so it can
     * be one more than the per-line count in getMaxCharacterCount. Example: 1080 / 44 = 24.
     */
    public int getCharactersPerLine(Context context, float input_size){
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int mScreenWidth = displayMetrics.widthPixels;
        float mFontSize= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,input_size,displayMetrics);
        Paint paint = new Paint();
        paint.setTextSize(mFontSize);
        Rect rect = new Rect();
        paint.getTextBounds("我",0,1,rect);
        int mTextWidth = rect.width();
        return mScreenWidth / mTextWidth;
    }
    //生成由 str 重复 length 次组成的字符串
    public String generateRepeatedString(int length, String str) {
        // A length of 0 or less gives an empty string.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append(str);
        }
        return result.toString();
    }
}
