/*
 * Displays one comic chapter as scrolling text, using a JSON chapter list and start positions
 * passed in the Intent. onCreate reads the configuration (screen shape, font, colours, scroll
 * speed) and builds the chapter list. It wires the toolbox buttons and starts two executors: a
 * single-thread pool that runs set_layout for each chapter change, and a scheduled thread whose
 * tick auto-scrolls one pixel at a time. set_layout fetches chapter text over HTTP off the UI
 * thread and posts the result back through runOnUiThread. The flags is_loading, can_auto_scroll
 * and is_out are shared by the tick, the listeners and set_layout. Reading positions travel as
 * per-mille fractions of the text height rather than as pixels.
 */
package com.zallalio.omnipotentread.Activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class comic_read extends AppCompatActivity {

    //结果
    enum chapter_result{
        /**
         * Outcome of one chapter request in set_layout: SUCCESS when the reply has code "200",
         * WARE when it parsed but carried another code, ERROR when there was no reply or parsing
         * threw.
         */
        SUCCESS,ERROR,WARE
    }

    //自动滚动速度
    enum auto_speed{
        /**
         * Five auto-scroll speeds chosen from the config values "1" to "5"; onCreate turns each
         * into the tick period in milliseconds, so a faster speed means a shorter period.
         */
        VERY_FAST,FAST,NORMAL,SLOW,VERY_SLOW
    }
    //是否可以自动滚动
    boolean can_auto_scroll=false;
    //第三方依赖
    CircularProgressBar loading_bar;
    //视图控件
    TextView loading_textview;
    TextView read_textview;
    RelativeLayout read_tool_box;
    ScrollView read_scrollview;
    ImageView backward;
    ImageView forward;
    ImageView box_start;
    TextView time_shower;
    TextView chapter_name;
    //标志位
    boolean is_loading=true;
    /**
     * True while the toolbox overlay is shown; only set_tool_box_type changes it. is_loading above
     * starts true, so the auto-scroll tick stays idle until the first chapter has loaded.
     */
    boolean is_out=false;
    //列表
    ArrayList<comic_chapter> items=new ArrayList<>();
    ArrayList<String> urls =new ArrayList<>();
    //线程池
    ExecutorService thread_pool;
    /**
     * Runs the auto-scroll tick at a fixed rate, while thread_pool above it runs chapter loads one
     * after another.
     */
    ScheduledExecutorService auto_thread;
    //保存参数
    String comic_title;
    String img_url;
    String comic_id;
    //配置变量
    String comic_resource;
    /**
     * Tick period in milliseconds; each tick scrolls one pixel, so 25 gives about 40 pixels a
     * second.
     */
    int auto_scroll_speed;
    auto_speed scroll_speed;
    String bg_mode;
    String font_style;
    //时间和进度
    SimpleDateFormat format;

    //活动定义
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //检查是否是vip
        if (!user_tool.get_db_vip(code_tool.get_identify_code(),this).isIs_vip()) {
            // When the stored record for this device's identify code is not VIP, the VIP page is
            // opened and finish() is called; finish() does not return early, so the rest of
            // onCreate still runs.
            Intent intent=new Intent();
            intent.setClass(comic_read.this,vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        //获取配置,主要是为了适配圆形和方形手表
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_read);
        } else {
            setContentView(R.layout.cir_comic_read);
        }
        // requireNonNull throws if the theme gives no action bar; hiding it leaves the whole watch
        // screen for the text.
        ActionBar bar=Objects.requireNonNull(getSupportActionBar());
        bar.hide();
        //接受参数
        String array=getIntent().getStringExtra("array");
        comic_title=getIntent().getStringExtra("title");
        img_url=getIntent().getStringExtra("img_url");
        comic_id=getIntent().getStringExtra("comic_id");
        //配置设置
        comic_resource=config_tool.get_config(this).getComic_resource();
        // Font size is stored as a string in the config and parsed to a float here; a non-numeric
        // value would throw NumberFormatException.
        float size=Float.parseFloat(config_tool.get_config(this).getFont_size());
        String speed= config_tool.get_config(this).getScroll_speed();
        // Maps the config digit to a speed; for example "4" gives SLOW, which the next switch
        // turns into a 40 ms period.
        switch (speed){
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
                scroll_speed= auto_speed.SLOW;
                break;
            case "5":
                scroll_speed=auto_speed.VERY_SLOW;
                break;
        }
        // Example: config "3" gives NORMAL and a 25 ms period, while "1" gives VERY_FAST and 10
        // ms, the quickest scroll.
        switch (scroll_speed){
            case FAST:
                auto_scroll_speed=15;
                break;
            case NORMAL:
                auto_scroll_speed=25;
                break;
            case SLOW:
                auto_scroll_speed=40;
                break;
            case VERY_FAST:
                auto_scroll_speed=10;
                break;
            case VERY_SLOW:
                auto_scroll_speed=80;
                break;
            default:
                auto_scroll_speed=25;
        }
        bg_mode=config_tool.get_config(this).getBg_mode();
        font_style=config_tool.get_config(this).getFont_style();
        //创建格式
        format=new SimpleDateFormat("HH:mm");
        //参数
        int[] chapter_position=new int[]{getIntent().getIntExtra("chapter_position",0)};
        AtomicInteger position= new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        JSONArray jsonArray= JSONArray.parseArray(array);
        //解析数据
        for (Object object:jsonArray) {
            JSONObject jsonObject=JSONObject.parseObject(object.toString());
            // Each element becomes a comic_chapter from its type, name and ID keys; items keeps
            // the order of jsonArray, so the bounds checks on jsonArray.size() also hold for
            // items.
            comic_chapter temp_chapter=new comic_chapter(jsonObject.getString("type"),jsonObject.getString("name"),jsonObject.getString("ID"));
            items.add(temp_chapter);
        }
        //视图初始化
        loading_bar=findViewById(R.id.comic_read_progressbar);
        loading_textview=findViewById(R.id.comic_read_loading);
        read_textview=findViewById(R.id.show_read_textview);
        read_scrollview=findViewById(R.id.read_scroll_view);
        backward=findViewById(R.id.read_back_image);
        forward=findViewById(R.id.read_forward_image);
        read_tool_box=findViewById(R.id.read_tool_box);
        ImageView tool_exit=findViewById(R.id.read_tool_box_exit);
        ImageView tool_forward=findViewById(R.id.read_tool_box_forward);
        ImageView tool_backward=findViewById(R.id.read_tool_box_backward);
        ImageView tool_chapter=findViewById(R.id.read_tool_box_chapter);
        ImageView tool_transform=findViewById(R.id.read_tool_box_transform);
        ImageView tool_add=findViewById(R.id.read_tool_box_add);
        ImageView tool_download=findViewById(R.id.read_tool_box_cache);
        box_start=findViewById(R.id.read_tool_box_start);
        time_shower=findViewById(R.id.read_tool_box_timer);
        chapter_name=findViewById(R.id.read_tool_box_name);
        //初始化状态
        read_tool_box.setVisibility(View.GONE);
        read_textview.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        //设置参数
        read_textview.setTextSize(size);
        // Colours are applied only on API 23 and up, where getColor(int) exists; dark and hide
        // also dim the window to 5 and 6 out of 255. A mode not listed keeps the layout's own
        // colours.
        switch (bg_mode){
            case "dark":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setTextColor(getColor(R.color.dark));
                    set_light(5);
                }
                break;
            case "hide":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setTextColor(getColor(R.color.hide));
                    set_light(6);
                }
                break;
            case "default":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setTextColor(getColor(R.color.white));
                }
                break;
            case "white":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.grey_white));
                    read_textview.setBackgroundColor(getColor(R.color.grey_white));
                    read_textview.setTextColor(getColor(R.color.black));
                }
                break;
            case "yellow":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.yellow));
                    read_textview.setBackgroundColor(getColor(R.color.yellow));
                    read_textview.setTextColor(getColor(R.color.black));
                }
                break;
            case "green":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.green));
                    read_textview.setBackgroundColor(getColor(R.color.green));
                    read_textview.setTextColor(getColor(R.color.black));
                }
                break;
            case "blue":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.blue_bg));
                    read_textview.setBackgroundColor(getColor(R.color.blue_bg));
                    read_textview.setTextColor(getColor(R.color.blue_fc));
                }
                break;
            case "magic":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.magic_bg));
                    read_textview.setBackgroundColor(getColor(R.color.magic_bg));
                    read_textview.setTextColor(getColor(R.color.magic_fc));
                }
                break;
        }

        //响应按钮点击事件
        //切换阅读状态
        tool_transform.setOnClickListener((v)->{
            // Opens the one-at-a-time reader at the same chapter with the position as per-mille,
            // for example scrollY 600 in a 2400 px text gives 250, then closes this activity.
            Intent intent=new Intent();
            intent.setClass(comic_read.this,comic_read_one.class);
            intent.putExtra("array",array);
            intent.putExtra("chapter_position",chapter_position[0]);
            intent.putExtra("item_position",(int)(read_scrollview.getScrollY() / (float) read_textview.getHeight() * 1000));
            intent.putExtra("title",comic_title);
            intent.putExtra("img_url",img_url);
            intent.putExtra("comic_id",comic_id);
            startActivity(intent);
            finish();
        });
        //显示时间和进度
        time_shower.setOnClickListener((v -> {
            set_tool_box_type(false);
            // Same fraction as the saved position but out of 100; scrollY 600 in a 2400 px text
            // shows 25%.
            int percent= (int) (read_scrollview.getScrollY() / (float) read_textview.getHeight() * 100);
            Toast.makeText(comic_read.this,"时间: "+format.format(new Date(System.currentTimeMillis()))+"\n进度: "+percent+"%",Toast.LENGTH_SHORT).show();
        }));
        //开始自动播放或者暂停
        box_start.setOnClickListener(view -> {
            // Flips auto-scroll and hides the toolbox; hiding leaves the flag alone, so the new
            // value stays in effect.
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        //支持下载功能
        tool_download.setOnClickListener(view -> {
            // The cache page gets the current source type and comic id; this activity stays open
            // beneath it.
            Intent intent=new Intent(comic_read.this,to_cache_page.class);
            intent.putExtra("type",comic_resource);
            intent.putExtra("id",comic_id);
            startActivity(intent);

        });
        //添加到书架
        tool_add.setOnClickListener(view -> {
            // Shelf entry stores the chapter index and the per-mille scroll position as strings,
            // the same encoding the transform button passes on.
            save_web_comic save_comic=new save_web_comic();
            save_comic.setTitle(comic_title);
            save_comic.setImg_url(img_url);
            save_comic.setComic_resource(comic_resource);
            save_comic.setComic_id(comic_id);
            save_comic.setChapter_count(String.valueOf(chapter_position[0]));
            save_comic.setPosition_count(String.valueOf((int) (read_scrollview.getScrollY() / (float) read_textview.getHeight()*1000)));
            history_and_star_tool.create_star(save_comic, comic_read.this);
            Toast.makeText(comic_read.this,"已加入[我的书架]",Toast.LENGTH_SHORT).show();
        });
        //退出
        tool_exit.setOnClickListener((view) -> {
            //保存历史状态
            save_web_comic save_comic=new save_web_comic();
            // Builds the same record as the shelf button, writes it as history and refreshes any
            // existing shelf entry, so reopening can resume here.
            save_comic.setTitle(comic_title);
            save_comic.setImg_url(img_url);
            save_comic.setComic_resource(comic_resource);
            save_comic.setComic_id(comic_id);
            save_comic.setChapter_count(String.valueOf(chapter_position[0]));
            save_comic.setPosition_count(String.valueOf((int) (read_scrollview.getScrollY() / (float) read_textview.getHeight()*1000)));
            history_and_star_tool.create_history(save_comic, comic_read.this);
            history_and_star_tool.update_star(save_comic, comic_read.this);
            set_is_loading(false);
            //关闭线程池
            if (thread_pool !=null){
                thread_pool.shutdown();
            }
            if (auto_thread !=null){
                auto_thread.shutdown();
            }
            finish();
        });
        //创建线程池
        thread_pool = Executors.newSingleThreadExecutor();
        auto_thread = Executors.newScheduledThreadPool(1);
        thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));
        //创建自动线程
        auto_thread.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // Scrolls only when enabled, not loading, and the text is shown with a measured
            // height, so ticks during a load or an error do nothing.
            if ((get_is_can_auto_scroll())&&!(get_is_loading())&&(read_textview.getVisibility()==View.VISIBLE)&&(read_textview.getHeight()!=0)) {
                if (read_scrollview.canScrollVertically(1)) {
                    read_scrollview.scrollBy(0, 1);
                } else {
                    // At the bottom, the next chapter is queued from the top; loading is set to
                    // true at once so later ticks stay idle until set_layout finishes.
                    if (chapter_position[0] < jsonArray.size() - 1) {
                        set_is_loading(true);
                        set_tool_box_type(false);
                        chapter_position[0]++;
                        position.set(0);
                        thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));
                    }else {
                        // Turning auto-scroll off here keeps the toast from repeating on every
                        // tick.
                        Toast.makeText(comic_read.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                        set_is_can_auto_scroll(false);
                    }
                }
                }
            }), 0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        //上一话
        backward.setOnClickListener((v -> {
            // The arrow buttons are visible only at the bottom of the text; a previous chapter
            // always opens at its top, since position is reset to 0.
            if (chapter_position[0] > 0) {
                set_tool_box_type(false);
                chapter_position[0]--;
                position.set(0);
                thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));

            } else {
                Toast.makeText(comic_read.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        }));
        //下一话
        forward.setOnClickListener((v -> {
            // Upper bound is the last index of jsonArray, which matches items.
            if (chapter_position[0] < jsonArray.size() - 1) {
                set_tool_box_type(false);
                chapter_position[0]++;
                position.set(0);
                thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));
            } else {
                Toast.makeText(comic_read.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        }));
        //上一话
        tool_backward.setOnClickListener((v -> {
            // The toolbox copy of the previous/next logic, kept identical to the arrow buttons
            // above.
            if (chapter_position[0] > 0) {
                set_tool_box_type(false);
                chapter_position[0]--;
                position.set(0);
                thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));
            } else {
                Toast.makeText(comic_read.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        }));
        //下一话
        tool_forward.setOnClickListener((v -> {
            if (chapter_position[0] < jsonArray.size() - 1) {
                set_tool_box_type(false);
                chapter_position[0]++;
                position.set(0);
                thread_pool.execute(() -> set_layout(chapter_position[0], position.get()));
            } else {
                Toast.makeText(comic_read.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        }));
        //章节
        tool_chapter.setOnClickListener((v)->{
            // Opens the chapter list with the current index selected; "form" set to "scroll" tells
            // that page which reader this is.
            Intent intent=new Intent();
            intent.setClass(comic_read.this,comic_chapter_page.class);
            intent.putExtra("array",jsonArray.toJSONString());
            intent.putExtra("position",chapter_position[0]);
            intent.putExtra("form","scroll");
            intent.putExtra("title",comic_title);
            intent.putExtra("img_url",img_url);
            intent.putExtra("comic_id",comic_id);
            startActivity(intent);
        });

    }
    //离开界面时关闭线程池，自动滚动也随之停止
    @Override
    protected void onDestroy() {
        // Leaving the screen by any route other than the exit button also stops both executors
        // here.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
    //线程启动方法
    public void set_layout(int chapter_position,int item_position){
        // Switches the screen to the loading state first, which also pauses auto-scroll and hides
        // the toolbox through set_is_loading.
        runOnUiThread(() -> {
            set_is_loading(true);
            read_tool_box.setVisibility(View.GONE);
            read_textview.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        //执行请求
        String url= String.format(web_request_config.host_address+"GetChapterItemsByID?type=%s&chapterId=%s",items.get(chapter_position).getType(),items.get(chapter_position).getID());
        net_tool_util net = new net_tool_util();
        String request_result = net.get_data_by_get(url);
        chapter_result result;
        // A null reply means no response and counts as ERROR.
        if (request_result != null) {
            JSONObject jsonObject;
            try {
                jsonObject = JSONObject.parseObject(request_result);
                // Any exception in this try, such as text that is not a JSON object or a missing
                // code field, is counted as ERROR.
                if (jsonObject.getString("code").equals("200")) {
                    result = chapter_result.SUCCESS;
                } else {
                    result = chapter_result.WARE;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result =chapter_result.ERROR;
            }
        } else {
            result = chapter_result.ERROR;
        }
        final JSONObject json_data;
        //根据结果来执行结果
        switch (result) {
            case SUCCESS:
                // The reply is parsed a second time here because jsonObject is scoped to the try
                // block above.
                json_data = JSONObject.parseObject(request_result);
                //修改主线程
                runOnUiThread(() -> {
                    //设置界面
                    read_tool_box.setVisibility(View.GONE);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setVisibility(View.GONE);
                    read_textview.setVisibility(View.VISIBLE);
                    chapter_name.setText(items.get(chapter_position).getName());
                    //清空缓存
                    urls.clear();
                    //获取数据
                    String data=json_data.getString("data");
                    // comic_resource is replaced by the reply's type, so later shelf, history and
                    // cache actions use that source.
                    comic_resource=json_data.getString("type");
                    //添加监听
                    read_textview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            read_textview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Restores the per-mille position: item_position 250 with a 2400 px
                            // text scrolls to 600.
                            read_scrollview.scrollTo(0, (int) (read_textview.getHeight()*((float) item_position /1000)));
                        }
                    });
                    //添加字体,低版本系统恢复默认字体
                    Typeface typeface = null;
                    switch (font_style) {
                        case "lovely":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                typeface =getResources().getFont(R.font.lovely);
                            }
                            read_textview.setTypeface(typeface);
                            break;
                        case "magic":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                typeface = getResources().getFont(R.font.magic);
                            }
                            read_textview.setTypeface(typeface);
                            break;
                        case "edge":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                typeface = getResources().getFont(R.font.edge);
                            }
                            read_textview.setTypeface(typeface);
                            break;
                    }
                    read_textview.setText(data);
                    // Tapping the text toggles the toolbox and always leaves auto-scroll off.
                    read_textview.setOnClickListener((v)->{
                        set_tool_box_type(!get_tool_box_type());
                        if (get_is_can_auto_scroll()){
                            set_is_can_auto_scroll(false);
                        }
                    });
                    // A touch down pauses auto-scroll; returning false lets the click and
                    // scrolling still happen.
                    read_textview.setOnTouchListener((v, event) -> {
                        if (event.getAction()==MotionEvent.ACTION_DOWN){
                            set_is_can_auto_scroll(false);
                        }
                        return false;
                    });
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Shows the previous/next arrows only when the text can scroll no further
                        // down; this listener exists only on API 23 and up.
                        read_scrollview.setOnScrollChangeListener((scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            if (!scrollView.canScrollVertically(1)) {
                                backward.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                            } else {
                                backward.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                            }
                        });
                    }
                    // Clearing loading last lets the tick resume scrolling, provided auto-scroll
                    // is still on.
                    set_is_loading(false);
                    });
                    break;
                case WARE:
                    // Loading stays true and auto-scroll is turned off so the tick will not move
                    // to another chapter, then a tip page explains the missing chapter.
                    runOnUiThread(() -> {
                        set_is_loading(true);
                        set_is_can_auto_scroll(false);
                        loading_bar.setVisibility(View.GONE);
                        loading_textview.setText("该章节已下架");
                        Intent intent=new Intent();
                        intent.setClass(comic_read.this,tip_activity.class);
                        intent.putExtra("title","章节丢失");
                        intent.putExtra("info","该小说已下架,可以尝试在偏好设置中更换书源,或者换本小说看看吧~");
                        intent.putExtra("image",R.drawable.search_empty_icon);
                        startActivity(intent);
                    });
                    break;
                case ERROR:
                    // Same handling as WARE with a network message; the user can still leave
                    // through the toolbox or the tip page.
                    runOnUiThread(() -> {
                        set_is_loading(true);
                        set_is_can_auto_scroll(false);
                        loading_bar.setVisibility(View.GONE);
                        loading_textview.setText("网络错误\n请检查网络连接");
                        Intent intent=new Intent();
                        intent.setClass(comic_read.this,tip_activity.class);
                        intent.putExtra("title","服务器无连接");
                        intent.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        intent.putExtra("image",R.drawable.tip_bad_web);
                        startActivity(intent);
                    });
                    break;
            }
        }
    //============================================控制工具箱状态========================================和==============================是否要加载中状态================================
    public void set_tool_box_type(boolean type){
        // Opening the toolbox pauses auto-scroll and refreshes its clock and percent text; the
        // text is computed only when the toolbox opens.
        is_out=type;
        if (is_out){
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
            int percent= (int) (read_scrollview.getScrollY() / (float) read_textview.getHeight()*100);
            time_shower.setText(format.format(new Date(System.currentTimeMillis()))+"\n"+percent
            +"%");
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
     * Entering the loading state always closes the toolbox; leaving it changes nothing else.
     */
    public void set_is_loading(boolean type){
        is_loading=type;
        if(is_loading){
            set_tool_box_type(false);
        }
    }
    public boolean get_is_loading(){
        return is_loading;
    }
    //===============================================设置亮度=======================================================
    public void set_light(int light){
        // Converts a 0–255 brightness into the 0.0–1.0 range the window expects; 5 gives about
        // 0.02.
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.screenBrightness=light/ 255.0f;
        getWindow().setAttributes(layoutParams);
    }
    }
