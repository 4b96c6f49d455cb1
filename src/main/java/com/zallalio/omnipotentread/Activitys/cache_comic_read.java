/*
 * Shows one cached chapter as plain text in a scroll view, with manual chapter switching and an
 * optional slow auto-scroll. The "array" extra is a JSON object whose numeric keys are ordered by
 * sortJSONObject into paths, and chapter_holder indexes into it. Every chapter load goes through
 * set_layout on a single-thread executor, which reads the file off the UI thread and posts the
 * view updates back. A scheduled task ticks every auto_scroll_speed milliseconds and only scrolls
 * while can_auto_scroll is set and is_loading is clear. Reading position travels as a per-mille
 * fraction of the text height, both to the other reader activity and into the saved cache record.
 */
package com.zallalio.omnipotentread.Activitys;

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

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class cache_comic_read extends AppCompatActivity {
    RelativeLayout read_tool_box;
    TextView read_textview, chapter_name, time_shower, loading_textview;
    ScrollView read_scrollview;
    ImageView backward, forward, box_start;
    CircularProgressBar loading_bar;
    /**
     * Read from the config once in onCreate; they are not reloaded if the config changes while
     * this screen is open.
     */
    float font_size;
    String bg_mode, font_style;

    /**
     * auto_thread drives the auto-scroll ticks, and thread_pool runs chapter loads one at a time
     * in submission order.
     */
    ScheduledExecutorService auto_thread;
    ExecutorService thread_pool;

    /**
     * is_out tracks whether the tool box is showing. is_loading starts true so ticks do nothing
     * until the first set_layout finishes.
     */
    boolean is_out = false, can_auto_scroll = false, is_loading = true;
    /**
     * Period in milliseconds between one-pixel scroll steps, so smaller is faster: 10 gives about
     * 100 px per second, 80 gives 12.5 px per second.
     */
    int auto_scroll_speed;
    auto_speed scroll_speed;
    /**
     * Chapter file names in ascending key order; chapter_holder[0] is an index into this list.
     */
    ArrayList<String> paths;
    String cache_id;
    SimpleDateFormat format;
    ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Mirrors the config scroll speed values "1" to "5", fastest first.
     */
    enum auto_speed {
        VERY_FAST,
        FAST,
        NORMAL,
        SLOW,
        VERY_SLOW
    }
    enum chapter_result {
        SUCCESS,
        ERROR,
        WARE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate: a user without VIP status is sent to vip_stage_one and this
        // activity is finished.
        if (!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()) {
            Intent intent = new Intent();
            intent.setClass(this, vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        // The value "square" selects the square layout; any other value selects the round one.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_cache_comic_read);
        } else {
            setContentView(R.layout.cir_cache_comic_read);
        }
        ActionBar actionBar = getSupportActionBar();
        // Throws if the theme provides no action bar, so hide() below never sees null.
        Objects.requireNonNull(actionBar);
        actionBar.hide();

        //拿到数据
        String array = getIntent().getStringExtra("array");
        // cache_id names the folder under the cache root that holds this comic's chapter files.
        cache_id = getIntent().getStringExtra("cache_id");
        //初始化
        String speed = config_tool.get_config(this).getScroll_speed();
        // Config string to enum. For example, "3" becomes NORMAL, which the next switch turns into
        // 25 ms.
        switch (speed) {
            case "1":
                scroll_speed = auto_speed.VERY_FAST;
                break;
            case "2":
                scroll_speed = auto_speed.FAST;
                break;
            case "3":
                scroll_speed = auto_speed.NORMAL;
                break;
            case "4":
                scroll_speed = auto_speed.SLOW;
                break;
            case "5":
                scroll_speed = auto_speed.VERY_SLOW;
                break;
        }
        switch (scroll_speed) {
            case VERY_FAST:
                auto_scroll_speed = 10;
                break;
            case FAST:
                auto_scroll_speed = 15;
                break;
            case NORMAL:
                auto_scroll_speed = 25;
                break;
            case SLOW:
                auto_scroll_speed = 40;
                break;
            case VERY_SLOW:
                auto_scroll_speed = 80;
                break;
            default:
                auto_scroll_speed = 25;
        }
        bg_mode = config_tool.get_config(this).getBg_mode();
        // The config stores the size as text, so a non-numeric value makes parseFloat throw here.
        font_size = Float.parseFloat(config_tool.get_config(this).getFont_size());
        font_style = config_tool.get_config(this).getFont_style();
        // Hour and minute clock text shown in the tool box and in the progress toast.
        format = new SimpleDateFormat("HH:mm");
        //章节位置控制
        final int[] chapter_holder = {getIntent().getIntExtra("chapter_position", 0)};
        AtomicInteger item_holder = new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        JSONObject jsonObject = JSONObject.parseObject(array);
        paths = sortJSONObject(jsonObject);
        System.out.println(jsonObject);
        System.out.println(paths);
        //找控件
        loading_bar = findViewById(R.id.cache_comic_read_progressbar);
        loading_textview = findViewById(R.id.cache_comic_read_loading);
        read_textview = findViewById(R.id.cache_read_textview);
        read_scrollview = findViewById(R.id.cache_read_scrollview);
        backward = findViewById(R.id.cache_read_back_image);
        forward = findViewById(R.id.cache_read_forward_image);
        read_tool_box = findViewById(R.id.cache_read_tool_box);
        ImageView exit_button = findViewById(R.id.cache_read_tool_box_exit);

        ImageView forward_button = findViewById(R.id.cache_read_tool_box_forward);
        ImageView backward_button = findViewById(R.id.cache_read_tool_box_backward);

        ImageView chapter_button = findViewById(R.id.cache_read_tool_box_chapter);
        ImageView transform_button = findViewById(R.id.cache_read_tool_box_transform);
        box_start = findViewById(R.id.cache_read_tool_box_start);
        chapter_name = findViewById(R.id.cache_read_tool_box_name);
        time_shower = findViewById(R.id.cache_read_tool_box_timer);
        //初始化
        read_textview.setTextSize(font_size);
        read_tool_box.setVisibility(View.GONE);
        read_textview.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        //设置背景模式
        switch (bg_mode) {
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
            case "green":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.green));
                    read_textview.setBackgroundColor(getColor(R.color.green));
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
            case "blue":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.blue_bg));
                    read_textview.setBackgroundColor(getColor(R.color.blue_bg));
                    read_textview.setTextColor(getColor(R.color.blue_fc));
                }
                break;
            case "white":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.grey_white));
                    read_textview.setBackgroundColor(getColor(R.color.grey_white));
                    read_textview.setTextColor(getColor(R.color.black));
                }
                break;
            case "magic":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.magic_bg));
                    read_textview.setBackgroundColor(getColor(R.color.magic_bg));
                    read_textview.setTextColor(getColor(R.color.magic_fc));
                }
                break;
            case "default":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    read_scrollview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setBackgroundColor(getColor(R.color.black));
                    read_textview.setTextColor(getColor(R.color.white));
                }
                break;
        }
        //设置点击事件
        transform_button.setOnClickListener((click) -> {
            Intent intent = new Intent();
            intent.setClass(this, cache_comic_read_one.class);
            intent.putExtra("array", array);
            intent.putExtra("cache_id", cache_id);
            intent.putExtra("chapter_position", chapter_holder[0]);
            intent.putExtra("item_position", (int) (((float)read_scrollview.getScrollY() / read_textview.getHeight()) * 1000f));
            startActivity(intent);
            finish();
        });
        // Uses the same ratio as a percent: 1500 / 6000 gives 25%.
        time_shower.setOnClickListener( (click) -> {
            set_tool_box_type(false);
            int progress = (int) (((float)read_scrollview.getScrollY() / read_textview.getHeight()) * 100f);
            Toast.makeText(this, "时间: " + format.format(new Date(System.currentTimeMillis())) + "\n" + "进度: " + progress + "%", Toast.LENGTH_SHORT).show();
        });
        // Flips auto-scroll and then closes the tool box. Closing does not touch the scroll flag,
        // so the new state survives.
        box_start.setOnClickListener((click) -> {
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        // Saves the chapter index and per-mille position as strings through cache_tool before
        // stopping both executors and finishing.
        exit_button.setOnClickListener((click) -> {
            cache_comic cache = new cache_comic();
            cache.setCache_id(cache_id);
            cache.setChapter_count(String.valueOf(chapter_holder[0]));
            cache.setPosition_count(String.valueOf((int) (((float)read_scrollview.getScrollY() / read_textview.getHeight()) * 1000f)));
            cache_tool.update_cache(cache, this);
            set_is_loading(false);
            if (thread_pool != null) {
                thread_pool.shutdown();
            }
            if (auto_thread != null) {
                auto_thread.shutdown();
            }
            finish();
        });
        //设置初始布局
        //初始化线程
        thread_pool = Executors.newSingleThreadExecutor();
        auto_thread = Executors.newScheduledThreadPool(1);
        thread_pool.execute( () -> set_layout(chapter_holder[0], item_holder.get()));
        // Each tick hops to the UI thread and moves the text one pixel. At the bottom it moves to
        // the next chapter, but first sets is_loading, so later ticks skip until set_layout's last
        // UI step clears it. On the final chapter it shows a toast and turns auto-scroll off
        // instead.
        auto_thread.scheduleAtFixedRate(()-> runOnUiThread(() -> {
            if (get_is_can_auto_scroll() && !get_is_loading()) {
                if (read_scrollview.canScrollVertically(1)) {
                    read_scrollview.scrollBy(0, 1);
                } else {
                    if (chapter_holder[0] < paths.size() - 1) {
                        set_is_loading(true);
                        set_tool_box_type(false);
                        chapter_holder[0] = chapter_holder[0] +1;
                        item_holder.set(0);
                        thread_pool.execute(() -> set_layout(chapter_holder[0], item_holder.get()));
                    } else {
                        Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                        set_is_can_auto_scroll(false);
                    }
                }
            }
        }), 0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        // The arrows are only visible at the end of the text; see the scroll listener in
        // set_layout. Changing chapter resets item_holder so the new chapter opens at the top.
        backward.setOnClickListener((click) -> {
            if (chapter_holder[0] > 0) {
                set_tool_box_type(false);
                chapter_holder[0] = chapter_holder[0] - 1;
                item_holder.set(0);
                thread_pool.execute(() -> set_layout(chapter_holder[0], item_holder.get()));
            } else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        forward.setOnClickListener((click) -> {
            if (chapter_holder[0] < paths.size() - 1) {
                set_tool_box_type(false);
                chapter_holder[0] = chapter_holder[0] + 1;
                item_holder.set(0);
                thread_pool.execute(() -> set_layout(chapter_holder[0], item_holder.get()));
            } else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Same bounds check as the bottom arrows, for the tool box buttons: index 0 is the first
        // chapter and paths.size() - 1 is the last.
        backward_button.setOnClickListener((click) -> {
            if (chapter_holder[0] > 0) {
                set_tool_box_type(false);
                chapter_holder[0] = chapter_holder[0] - 1;
                item_holder.set(0);
                thread_pool.execute(() -> set_layout(chapter_holder[0], item_holder.get()));
            } else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        forward_button.setOnClickListener((click) -> {
            if (chapter_holder[0] < paths.size() - 1) {
                set_tool_box_type(false);
                chapter_holder[0] = chapter_holder[0] + 1;
                item_holder.set(0);
                thread_pool.execute(() -> set_layout(chapter_holder[0], item_holder.get()));
            } else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the chapter list at the current index. This activity is not finished, so it stays
        // underneath.
        chapter_button.setOnClickListener((click) -> {
            Intent intent = new Intent();
            intent.setClass(this, cache_comic_chapter_page.class);
            intent.putExtra("array", array);
            intent.putExtra("position", chapter_holder[0]);
            intent.putExtra("form", "scroll");
            intent.putExtra("cache_id", cache_id);
            startActivity(intent);
        });
    }

    //离开界面时关闭线程池，自动滚动也随之停止
    @Override
    protected void onDestroy() {
        // shutdown lets a set_layout that is already running complete, but accepts no new loads.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }

    /**
     * Called on the thread_pool worker; where must be a valid index into paths. The first UI post
     * shows the spinner, the file is read on the worker, and the second UI post fills and reveals
     * the text.
     */
    public void set_layout(int where, int item_position) {
        runOnUiThread(() -> {
            set_is_loading(true);
            read_tool_box.setVisibility(View.GONE);
            read_textview.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        // Strips every ".txt" in the file name to form the title shown in the tool box.
        String caption = paths.get(where).replace(".txt", "");
        // The chapter file is read here on the worker, from the cache root, under the cache_id
        // folder, by its file name.
        String word = file_tool.get_word_by_path(application_path_config.cache_root_path + File.separator + cache_id + File.separator + paths.get(where));
        runOnUiThread(() -> {
            chapter_name.setText(caption);
            // The text has no final height until it is laid out, so the saved position is applied
            // from a one-shot layout listener that removes itself. For example, item_position 250
            // with height 6000 scrolls to 1500.
            read_textview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    read_textview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    read_scrollview.scrollTo(0, (int) (read_textview.getHeight() * (item_position / 1000f)));
                }
            });
            // Below API 26 the chosen typeface is null, which falls back to the default font. An
            // unknown style leaves the current typeface unchanged.
            Typeface typeface = null;
            //设置字体
            switch (font_style) {
                case "lovely":
                    typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getResources().getFont(R.font.lovely) : null;
                    read_textview.setTypeface(typeface);
                    break;
                case "edge":
                    typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getResources().getFont(R.font.edge) : null;
                    read_textview.setTypeface(typeface);
                    break;
                case "magic":
                    typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getResources().getFont(R.font.magic) : null;
                    read_textview.setTypeface(typeface);
                    break;
            }
            read_textview.setText(word);
            // A tap toggles the tool box. Opening it already stops auto-scroll inside
            // set_tool_box_type, and this check also stops it when the tap closes the box.
            read_textview.setOnClickListener( (click) -> {
                set_tool_box_type(!get_tool_box_type());
                if (get_is_can_auto_scroll()) {
                    set_is_can_auto_scroll(false);
                }
            });
            // Any finger down stops auto-scroll. Returning false lets the click and scroll
            // handling still receive the event.
            read_textview.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    set_is_can_auto_scroll(false);
                }
                return false;
            });
            // Listeners are set again on every load, replacing the previous ones. This one needs
            // API 23, so older devices never show the bottom arrows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                read_scrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (!read_scrollview.canScrollVertically(1)) {
                        backward.setVisibility(View.VISIBLE);
                        forward.setVisibility(View.VISIBLE);
                    } else {
                        backward.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);
                    }
                });
            }
            // Final UI step of a load: clearing is_loading here is what lets the auto-scroll ticks
            // resume.
            read_tool_box.setVisibility(View.GONE);
            loading_bar.setVisibility(View.GONE);
            loading_textview.setVisibility(View.GONE);
            read_textview.setVisibility(View.VISIBLE);
            set_is_loading(false);
        });
    }

    /**
     * Opening the box also stops auto-scroll and snapshots the clock and percent progress. That
     * text is not refreshed while the box stays open.
     */
    public void set_tool_box_type(boolean type) {
        is_out = type;
        if (type) {
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
            int progress = (int) (((float)read_scrollview.getScrollY() / read_textview.getHeight()) * 100f);
            time_shower.setText(format.format(new Date(System.currentTimeMillis())) + "\n" + progress + "%");
        }
        else {
            read_tool_box.setVisibility(View.GONE);
        }
    }

    public boolean get_tool_box_type() {
        return is_out;
    }

    public void set_is_can_auto_scroll(boolean is_can) {
        can_auto_scroll = is_can;
    }

    public boolean get_is_can_auto_scroll() {
        return can_auto_scroll;
    }

    /**
     * Entering the loading state always closes the tool box. Leaving it changes only the flag.
     */
    public void set_is_loading(boolean is_load) {
        is_loading = is_load;
        if (is_load) {
            set_tool_box_type(false);
        }
    }

    public boolean get_is_loading() {
        return is_loading;
    }

    /**
     * Maps a 0–255 level onto the 0–1 window brightness scale, so 5 gives about 0.02. It affects
     * this window only.
     */
    public void set_light(int level) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (level / 255.0f);
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the values of the integer keys in ascending order; keys that don't parse are
     * ignored. Gaps are skipped rather than filled, so keys "0", "2" and "5" produce a
     * three-element list. An empty object leaves maxKey at 0 and yields an empty list, and
     * negative keys are never reached by the loop from 0.
     */
    public static ArrayList<String> sortJSONObject(JSONObject jsonObject) {
        // 创建新的数组用于存储结果
        ArrayList<Integer> keys = new ArrayList<>();
        ArrayList<String> result = new ArrayList<>();

        // 将键名转换为整数，并添加到keys数组中
        for (String key : jsonObject.keySet()) {
            try {
                keys.add(Integer.parseInt(key));
            } catch (Exception exception) {

            }
        }

        // 找出最大的键名
        int maxKey = 0;
        // maxKey starts at 0, so only keys from 0 upward bound the loop below.
        for (int key : keys) {
            if (key > maxKey) {
                maxKey = key;
            }
        }

        // 按照顺序将键对应的值添加到result数组中
        for (int i = 0; i <= maxKey; i++) {
            // The string form of i must match the key exactly, so a key such as "01" parses to 1
            // but is never looked up.
            if (jsonObject.containsKey(String.valueOf(i))) {
                result.add(jsonObject.getString(String.valueOf(i)));
            }
        }

        return result;
    }
}
