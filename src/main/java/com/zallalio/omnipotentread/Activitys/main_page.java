/*
 * Builds the app's three-page main screen (home, search and user centre) and wires every button on
 * it to the activity it opens. onCreate picks a layout by the configured screen shape, creates the
 * storage directories, and inflates the three pages into a ViewPager. It also sends one background
 * task that registers this device as a user, or refreshes its vip state and fetches the start and
 * break notices. The pager's page-change listener keeps the three bottom icons and the toolbar
 * title in step with the visible page. The rest of the work runs on the UI thread in click
 * handlers, for example searching, category browsing and clearing orphaned cache directories.
 */
package com.zallalio.omnipotentread.Activitys;

import static com.zallalio.omnipotentread.ToolUtils.application_path_config.cache_root_path;
import static com.zallalio.omnipotentread.ToolUtils.application_path_config.identify_code_file_path;
import static com.zallalio.omnipotentread.ToolUtils.application_path_config.identify_code_path;
import static com.zallalio.omnipotentread.ToolUtils.application_path_config.root_application_path;
import static com.zallalio.omnipotentread.ToolUtils.application_path_config.root_path;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.main_page_two_item;
import com.zallalio.omnipotentread.Beans.vip;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.RecyclerAdapters.main_page_two_category_adapter;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.view_page_adapter;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("UseCompatLoadingForDrawables")
public class main_page extends AppCompatActivity{
    /**
     * Bottom navigation icons, kept as fields so the page-change listener can swap their
     * drawables; exactly one shows its active image for the selected page.
     */
    ImageView home_one, search_two, user_three;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Any value other than "square" falls through to the round layout, so an unexpected config
        // string still gets a usable screen.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_main_page);
        }else{
            setContentView(R.layout.cir_main_page);
        }
        // requireNonNull makes a theme without a support action bar fail here at once, instead of
        // failing later at setCustomView.
        ActionBar mActionBar = Objects.requireNonNull(this.getSupportActionBar());
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar = Objects.requireNonNull(this.getSupportActionBar());
        mActionBar.setCustomView(R.layout.both_tool_bar);
        @SuppressLint("UseCompatLoadingForColorStateLists")
        TextView toolbar_textview = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        toolbar_textview.setText("首页");
        // Both the title text and the back button end the whole process with System.exit(0) after
        // finish(), not just this activity, so no activity left on the back stack survives.
        toolbar_textview.setOnClickListener(v -> {
            this.finish();
            System.exit(0);
        });
        back_button.setOnClickListener(v -> {
            this.finish();
            System.exit(0);
        });
        toolbar_textview.setOnClickListener(v -> {
            this.finish();
            System.exit(0);
        });
        back_button.setOnClickListener(v -> {
            this.finish();
            System.exit(0);
        });
        // mkdir creates one level only and its return value is ignored, so a directory whose
        // parent is missing stays absent without any error here.
        if(!(new File(root_path).exists())){
            new File(root_path).mkdir();
        }
        if(!(new File(root_application_path).exists())){
            new File(root_application_path).mkdir();
        }
        if(!(new File(identify_code_path).exists())){
            new File(identify_code_path).mkdir();
        }
        if(!(new File(cache_root_path).exists())){
            new File(cache_root_path).mkdir();
        }

        ViewPager main_view_page = findViewById(R.id.main_page_viewpager);
        ArrayList<View> viewPages = new ArrayList<>();
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // The pages are always inflated from the squ_ layouts, whatever screen shape chose the
        // outer layout; list index 0, 1 and 2 become pager positions 0, 1 and 2, and the switch
        // below relies on that order.
        viewPages.add(layoutInflater.inflate(R.layout.squ_main_page_view_one, null, false));
        viewPages.add(layoutInflater.inflate(R.layout.squ_main_page_view_two, null, false));
        viewPages.add(layoutInflater.inflate(R.layout.squ_main_page_view_three, null, false));
        // The start-notice text view and its two separator views all live on the home page and are
        // hidden together whenever there is no notice to show.
        TextView tip_textview = viewPages.get(0).findViewById(R.id.main_page_one_tip_textview);
        View view_up = viewPages.get(0).findViewById(R.id.view_up);
        View view_down =viewPages.get(0).findViewById(R.id.view_down);
        // The text stays at this placeholder if the background task never reaches the notice
        // fetch, which is the case on first launch and when the stored user is not yet registered.
        tip_textview.setText("加载中...");
        // A single-thread executor runs the disk and network checks off the UI thread; inside it,
        // view changes and toasts go through runOnUiThread.
        ExecutorService single_thread_pool = Executors.newSingleThreadExecutor();
        single_thread_pool.execute(() -> {
            // An existing identify-code file means a returning install. A missing file means first
            // launch, which the else branch handles by creating and saving a new code.
            if(new File(identify_code_file_path).exists()){
                String user_base64_code = code_tool.get_base64_String(file_tool.get_word_by_path(identify_code_file_path));
                // If the stored code has no user in the database, the task only tries to create
                // one and then ends, skipping the vip refresh and both notice requests.
                if(!user_tool.is_created_db_user(user_base64_code, this)){
                    net_tool_util net_tool = new net_tool_util();
                    if(net_tool.is_network_connected(this)){
                        user_tool.create_user(this, user_base64_code, android.os.Build.VERSION.RELEASE, android.os.Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                    }else{
                        runOnUiThread(() -> {
                            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        });
                    }
                }else{
                    // The local vip record is checked for expiry before asking the server, so a
                    // record past its end date is marked non-vip even when offline.
                    if(user_tool.is_login(code_tool.get_identify_code(), this)){
                        if(user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()){
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date(System.currentTimeMillis());
                            try{
                                // The timeout string is parsed with yyyy-MM-dd, which gives
                                // midnight at the start of that day, so the flag is cleared from
                                // the first moment of the named day onward; a string that does not
                                // parse ends the task with a RuntimeException.
                                if(date.after(format.parse(user_tool.get_db_vip(user_base64_code, this).getVip_time_out()))){
                                    vip vip_info = user_tool.get_db_vip(user_base64_code, this);
                                    vip_info.setIs_vip(false);
                                    user_tool.set_db_vip(user_base64_code, this, vip_info);
                                }
                            }catch(ParseException e){
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    // With a connection, get_is_vip is called after the local expiry check, so any
                    // server answer comes after the local change.
                    net_tool_util net_tool = new net_tool_util();
                    if(net_tool.is_network_connected(this)){
                        user_tool.get_is_vip(code_tool.get_identify_code(), this);
                    }
                    net_tool_util tool_util = new net_tool_util();
                    if(tool_util.is_network_connected(this)){
                        try{
                            JSONObject jsonObject = JSONObject.parseObject(tool_util.get_data_by_get(web_request_config.host_address + "GetStartTip"));
                            // A reply with an empty startTip hides the notice area. Any exception
                            // while fetching or reading the reply is caught below and does the
                            // same.
                            if(!jsonObject.getString("startTip").isEmpty()){
                                String info = jsonObject.getString("startTip");
                                runOnUiThread(() -> {
                                    // Only the first line is shown on the home page. For "A\nB"
                                    // the label reads "A", the tapped notice gets title "A", and
                                    // its info is taken from the newline onward.
                                    tip_textview.setText(info.contains("\n")?info.split("\n")[0]:info);
                                    tip_textview.setOnClickListener(v -> {
                                        runOnUiThread(() -> {
                                            Intent in = new Intent();
                                            in.setClass(this, tip_activity.class);
                                            in.putExtra("title", tip_textview.getText());
                                            // Only the leading first line is dropped.
                                            in.putExtra("info", info.contains("\n")?info.substring(info.indexOf("\n")):info);
                                            in.putExtra("image", R.drawable.main_page_two_campus);
                                            startActivity(in);
                                        });
                                    });
                                });
                            }else{
                                runOnUiThread(() -> {
                                    tip_textview.setVisibility(View.GONE);
                                    view_up.setVisibility(View.GONE);
                                    view_down.setVisibility(View.GONE);
                                });
                            }
                        }catch(Exception e){
                            runOnUiThread(() -> {
                                tip_textview.setVisibility(View.GONE);
                                view_up.setVisibility(View.GONE);
                                view_down.setVisibility(View.GONE);
                            });
                        }
                    }else{
                        runOnUiThread(()-> {
                            tip_textview.setVisibility(View.GONE);
                            view_up.setVisibility(View.GONE);
                            view_down.setVisibility(View.GONE);
                        });
                    }
                    // A second check, after the start notice, fetches a blocking notice for the
                    // current app version; its failures are ignored so the main screen still
                    // works.
                    if(tool_util.is_network_connected(this)){
                        try{
                            JSONObject jsonObject = JSONObject.parseObject(tool_util.get_data_by_get(web_request_config.host_address+"GetBreakTip?version=" + config_tool.get_config(this).getApp_version()));
                            if(jsonObject.getString("code").equals("200")){
                                // The page opens only when the reply code is "200" and info is
                                // neither empty nor this fixed no-notice text.
                                if(!jsonObject.getString("info").equals("无强制公告")&&!jsonObject.getString("info").isEmpty()){
                                    Intent intent = new Intent(this, break_tip_page.class);
                                    intent.putExtra("info", jsonObject.getString("info"));
                                    startActivity(intent);
                                }
                            }
                        }catch(Exception ignored){

                        }

                    }
                }
            }else{
                // On first launch the raw random code is registered with the server, while the
                // file stores its base64 form via get_string_base64.
                String random_code = code_tool.get_random_code();
                file_tool.save_word_to_path(identify_code_file_path, code_tool.get_string_base64(random_code), false);
                net_tool_util net_tool = new net_tool_util();
                if(net_tool.is_network_connected(this)){
                    user_tool.create_user(this, random_code, android.os.Build.VERSION.RELEASE, android.os.Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                }else{
                    runOnUiThread(() -> {
                        Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
        // shutdown() lets the queued task run to the end but accepts no more work. onCreate does
        // not wait for it, so the view setup below runs alongside the network calls.
        single_thread_pool.shutdown();
        // Created once here and reused by the search button to check connectivity at click time.
        net_tool_util net_tool = new net_tool_util();
        home_one = findViewById(R.id.main_page_image_one);
        search_two = findViewById(R.id.main_page_image_two);
        user_three = findViewById(R.id.main_page_image_three);
        // view_page_adapter gets the three inflated pages in list order, which fixes the positions
        // seen by onPageSelected.
        main_view_page.setAdapter(new view_page_adapter(viewPages));

        main_view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

            }

            @Override
            public void onPageSelected(int position){
                // Positions 0, 1 and 2 are the only pages, so there is no default case; each case
                // sets one icon active, blanks the other two and renames the toolbar.
                switch(position){
                    case 0:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_home));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        toolbar_textview.setText("首页");
                        break;
                    case 1:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_search));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        toolbar_textview.setText("找小说");
                        break;
                    case 2:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_user));
                        toolbar_textview.setText("个人中心");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state){

            }
        });

        // Controls are looked up inside the page that holds them, not through the activity, since
        // these pages are inflated apart from the activity's own layout.
        Button book_list = viewPages.get(0).findViewById(R.id.main_page_one_my_book_list_button);
        Button cache_view = viewPages.get(0).findViewById(R.id.main_page_one_cache_button);
        Button history_view = viewPages.get(0).findViewById(R.id.main_page_one_history_button);
        RecyclerView category_view = viewPages.get(1).findViewById(R.id.main_page_two_recyclerview);
        Button search_button = viewPages.get(1).findViewById(R.id.main_page_two_search_button);
        EditText search_edit_text = viewPages.get(1).findViewById(R.id.main_page_two_search_input_view);
        RelativeLayout temp_relative_view = viewPages.get(2).findViewById(R.id.temp_pelative);
        LinearLayout vip_center = viewPages.get(2).findViewById(R.id.vip_center);
        TextView user_name_view = viewPages.get(2).findViewById(R.id.three_page_user_name);
        LinearLayout comic_resource_choose = viewPages.get(2).findViewById(R.id.comic_resource_choose);
        LinearLayout app_public_tip_button = viewPages.get(2).findViewById(R.id.app_public_tip);
        LinearLayout user_back = viewPages.get(2).findViewById(R.id.user_back);
        LinearLayout clear_cache = viewPages.get(2).findViewById(R.id.clear_cache);
        LinearLayout app_settings = viewPages.get(2).findViewById(R.id.app_settings);
        LinearLayout join_us = viewPages.get(2).findViewById(R.id.join_us);

        LinearLayout about_app = viewPages.get(2).findViewById(R.id.about_app);
        LinearLayout load_book = viewPages.get(2).findViewById(R.id.load_novel);
        LinearLayout open_vip = viewPages.get(2).findViewById(R.id.open_vip_key);
        Drawable top_one_drawable = ContextCompat.getDrawable(this, R.drawable.main_page_one_book_list);//书籍列表Drawable图片
        Drawable top_two_drawable = ContextCompat.getDrawable(this, R.drawable.main_page_one_cache);//缓存图标drawable图片
        Drawable top_three_drawable = ContextCompat.getDrawable(this, R.drawable.main_page_one_history);//历史图标Drawable图片
        // setCompoundDrawables draws each drawable inside its own bounds, so bounds must be set
        // first. The square screen gets 100-pixel icons and the round one 60 or 70-pixel icons;
        // the book-list icon is shifted 35 pixels right in both cases.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            top_one_drawable.setBounds(35, 0, 135, 100);
            top_two_drawable.setBounds(0, 10, 100, 110);
            top_three_drawable.setBounds(0, 10, 100, 110);
        }else{
            top_one_drawable.setBounds(35, 0, 105, 70);
            top_two_drawable.setBounds(0, 10, 60, 70);
            top_three_drawable.setBounds(0, 10, 60, 70);
        }
        // Alpha is out of 255, so 130 draws the cache and history icons at about half opacity and
        // 160 the book-list icon at about 63 percent.
        top_two_drawable.setAlpha(130);
        top_one_drawable.setAlpha(160);
        top_three_drawable.setAlpha(130);
        temp_relative_view.setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.setClass(this, register_choose.class);
            startActivity(intent);
        });
        // Before opening the vip centre, the handler checks that the local code has a database
        // user; if not, a tip page explains how to create it by reopening the app online or
        // long-pressing the code on the about page.
        vip_center.setOnClickListener((v) -> {
            if (user_tool.is_created_db_user(code_tool.get_identify_code(), this)) {
                Intent intent = new Intent(this, vip_center.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, tip_activity.class);
                intent.putExtra("title", "序列号用户不存在");
                intent.putExtra("info", "你可以这么做:\n1.在有良好网络连接的情况下,重新退出软件,然后重新进入\n" +
                        "2.你也可以在'用户中心'页面点击'关于应用',然后长按序列号(在有网络连接的情况下).有提示后便可以退出重进了");
                intent.putExtra("image", R.drawable.user_not_exist);
                startActivity(intent);
            }
        });
        comic_resource_choose.setOnClickListener((v)->{
            Intent intent = new Intent(this, comic_choose.class);
            startActivity(intent);
        });
        user_back.setOnClickListener((v)->{
            Intent intent = new Intent(this, user_back_page.class);
            startActivity(intent);
        });
        about_app.setOnClickListener((v)->{
            Intent intent = new Intent(this, application_info.class);
            startActivity(intent);
        });
        // Checked once at creation, so a login made elsewhere shows on this page only after the
        // activity is created again.
        if(user_tool.is_login(code_tool.get_identify_code(), main_page.this)){
            user_name_view.setText(user_tool.get_user(code_tool.get_identify_code(), main_page.this).getName());
        }
        app_public_tip_button.setOnClickListener((v)-> {
            Intent intent = new Intent(this, get_public_tip.class);
            startActivity(intent);
        });
        app_settings.setOnClickListener((v)->{
            Intent intent = new Intent(this, preference_settings.class);
            startActivity(intent);
        });
        join_us.setOnClickListener((v)->{
            Intent intent = new Intent(this, join_us_page.class);
            startActivity(intent);
        });
        load_book.setOnClickListener((v)->{
            Intent intent = new Intent(this, load_novel.class);
            startActivity(intent);
        });
        open_vip.setOnClickListener((v)->{
            Intent intent = new Intent(this, open_vip_key.class);
            startActivity(intent);
        });
        // Deletes every subdirectory of the cache root whose name matches no cache id held by
        // cache_tool. With directories a, b and c and records for a and c, only b is deleted and
        // the toast reports 1 cleared directory.
        clear_cache.setOnClickListener((v)->{
            ArrayList<String> delete_cache_list = new ArrayList<>();
            ArrayList<String> file_name_list = new ArrayList<>();
            ArrayList<String> db_name_list = new ArrayList<>();
            File file = new File(cache_root_path);
            // listFiles returns null when the cache root is missing or is not a directory, and
            // requireNonNull then throws, so the earlier mkdir at creation matters here.
            for (File cache_file : Objects.requireNonNull(file.listFiles())) {
                if (cache_file.isDirectory()) {
                    file_name_list.add(cache_file.getName());
                }
            }
            for (cache_comic cache_comic_Object : cache_tool.get_cache(this)) {
                db_name_list.add(cache_comic_Object.getCache_id());
            }
            for (String file_name : file_name_list) {
                if (!db_name_list.contains(file_name)) {
                    delete_cache_list.add(file_name);
                }
            }
            if (!delete_cache_list.isEmpty()) {
                for (String cache_id : delete_cache_list) {
                    file_tool.delete(cache_root_path + File.separator + cache_id);
                }
                Toast.makeText(this, "共清理" + delete_cache_list.size() + "个缓存目录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "未发现无用缓存", Toast.LENGTH_SHORT).show();
            }
        });
        book_list.setCompoundDrawables(top_one_drawable, null, null, null);
        cache_view.setCompoundDrawables(null, top_two_drawable, null, null);
        history_view.setCompoundDrawables(null, top_three_drawable, null, null);


        // These ten entries are passed to the adapter in this order, and the click handler below
        // gets a category id for each tapped entry.
        ArrayList<main_page_two_item> items = new ArrayList<>();
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_hot), "热门"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_fighting), "热血"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_fantastic), "玄幻"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_cute), "可爱"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_campus), "校园"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_funny), "搞笑"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_science_fiction), "科幻"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_suspentse), "悬疑"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_adult), "R18"));
        items.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_other), "其他"));
        main_page_two_category_adapter category_adapter = new main_page_two_category_adapter(this, items);
        // The book-list and history buttons open the same activity and differ only in the type
        // extra, "star" or "history".
        book_list.setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.putExtra("type", "star");
            intent.setClass(this, history_and_star_page.class);
            startActivity(intent);
        });
        history_view.setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.putExtra("type", "history");
            intent.setClass(this, history_and_star_page.class);
            startActivity(intent);
        });
        cache_view.setOnClickListener((v)->{
            startActivity(new Intent(this, cache_comic_show.class));
        });
        // Every category id except 8 opens a top-category search at once. Id 8 first checks the
        // stored vip flag and sends non-vip users to vip_stage_one.
        category_adapter.setClickListener((view, category_id)->{
            if(category_id != 8){
                Intent intent = new Intent();
                intent.setClass(main_page.this, comic_search.class);
                intent.putExtra("load_type", "get_top_category");
                intent.putExtra("category_type", category_id);
                startActivity(intent);
            }else{
                if(user_tool.get_db_vip(code_tool.get_identify_code(), main_page.this).isIs_vip()){
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, comic_search.class);
                    intent.putExtra("load_type", "get_top_category");
                    intent.putExtra("category_type", category_id);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(this, vip_stage_one.class);
                    startActivity(intent);
                }
            }
        });
        // The adapter is set before the layout manager; the list shows once both are attached.
        category_view.setAdapter(category_adapter);
        category_view.setLayoutManager(new LinearLayoutManager(this));
        search_button.setOnClickListener(view->{
            // An empty search box only shows a toast. With text, connectivity decides between
            // starting a keyword search and showing a no-network tip page.
            if(!search_edit_text.getText().toString().isEmpty()){
                if (net_tool.is_network_connected(this)) {
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, comic_search.class);
                    intent.putExtra("load_type", "search");
                    intent.putExtra("keyword", search_edit_text.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, tip_activity.class);
                    intent.putExtra("title", "无网络连接");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                }
            }else{
                Toast.makeText(main_page.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
