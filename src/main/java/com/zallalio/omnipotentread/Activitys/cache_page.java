/*
 * Downloads a chosen range of chapters of one book from the server into a new folder under the
 * cache root, then records that folder as a cache entry. onCreate sets up the layout and toolbar
 * and hands all the work to a ten-thread pool. One long-running task fetches the book's info,
 * saves its cover, selects the chapters and submits one task per chapter. Chapters that fail are
 * retried once from a shared queue, and those that fail again get one last try. Each phase counts
 * finished tasks on the progress bar and waits for it to fill before going on. A lock guards the
 * index-to-file map that all tasks share.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.cache_fail_comic;
import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.cache_tool;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The class declares no fields: all screen state lives in onCreate locals that the lambdas
 * capture, so it lasts only as long as this one caching run.
 */
public class cache_page extends AppCompatActivity {

    //用于定义,判断小说信息有没有获取成功
    //SUCCESS表示成功,网络正常并且小说信息请求成功) ERROR表示错误(网络请求过程中出现异常,这一般是没连接网络) WARE表示小说丢失(网络正常,但是查不到小说信息,说明这个
    //小说不见了)
    enum info_result{
        SUCCESS,
        ERROR,
        WARE
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app_config config = config_tool.get_config(cache_page.this);
        String screen_shape = config.getScreen_shape();
        // Only the exact value "square" picks the square layout; any other shape string falls
        // through to the round layout.
        if (screen_shape.equals("square")){
            setContentView(R.layout.squ_cache_page);
        }
        else{
            setContentView(R.layout.cir_cache_page);
        }
        // Written by the pool thread once the cache record is saved and read by the toolbar click
        // handlers on the UI thread, hence an atomic flag rather than a plain boolean.
        AtomicBoolean is_cache_done=new AtomicBoolean(false);

        String novel_type=getIntent().getStringExtra("type");
        String novel_id=getIntent().getStringExtra("id");
        // Defaults of 0 and 3 apply when the caller omits these extras; both bounds are matched
        // inclusively against 1-based chapter positions further down.
        int novel_start=getIntent().getIntExtra("start",0);
        int novel_end=getIntent().getIntExtra("end",3);

        //获取工具栏
        ActionBar actionBar = getSupportActionBar();
        // Throws at once if the current theme provides no action bar, since the custom toolbar
        // below cannot be attached without one.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_name=findViewById(R.id.tool_bar_textview);
        Button tool_bar_back=findViewById(R.id.tool_bar_back_button);
        tool_bar_name.setText("开始缓存");
        // The title text and the back button apply the same rule: before is_cache_done is set they
        // only show a toast and the page stays open.
        tool_bar_name.setOnClickListener((v)->{
            if (is_cache_done.get()){
                finish();
            }else{
                Toast.makeText(cache_page.this,"缓存完成前无法退出",Toast.LENGTH_SHORT).show();
            }
        });
        tool_bar_back.setOnClickListener((v)->{
            if (is_cache_done.get()){
                finish();
            }else{
                Toast.makeText(cache_page.this,"缓存完成前无法退出",Toast.LENGTH_SHORT).show();
            }
        });

        TextView battle_message=findViewById(R.id.cache_message_box);
        ProgressBar display_line=findViewById(R.id.cache_all_line);
        battle_message.setText("开始缓存");

        //这个线程池,用来执行各种任务
        ExecutorService thread_pool= Executors.newFixedThreadPool(10);

        //下面是三个队列,分别负责存放章节基本信息,请求失败的图片,重试一次失败的图片
        ConcurrentLinkedQueue<comic_chapter> chapters=new ConcurrentLinkedQueue<>();
        //存放缓存失败的章节,格式是[章节id,图片网址]
        ConcurrentLinkedQueue<cache_fail_comic> fail_cache=new ConcurrentLinkedQueue<>();
        // Holds chapters that failed twice; only the third round reads it, and failures in that
        // round are not queued anywhere.
        ConcurrentLinkedQueue<cache_fail_comic> fail_cache_again=new ConcurrentLinkedQueue<>();

        // Keys are the decimal string of a chapter's index and values are its saved file name.
        // Pool threads write it concurrently, so every put and the final serialisation lock on
        // this object.
        JSONObject index_to_cache_name_map=new JSONObject();//这个JSON用来存放序号和硬盘之间的关系

        // This outer task occupies one of the ten pool threads for the whole run, including its
        // sleeps and wait loops, so at most nine chapter requests run at the same time.
        thread_pool.execute(()->{
            runOnUiThread(()->battle_message.setText("正在获取章节ID"));
            String novel_address=String.format(web_request_config.host_address+"GetNovelInfo?type=%s&id=%s",novel_type,novel_id);
            String novel_info = new net_tool_util().get_data_by_get(novel_address);
            //先判断一下服务器是否有连接
            info_result result=info_result.SUCCESS;//标记信息是否成功
            // A null response gives ERROR, a non-"200" code gives WARE, and a body that fails to
            // parse gives ERROR through the catch. A body without a code field also lands in
            // ERROR, because equals is then called on a null string.
            try {
                if (novel_info==null){
                    result=info_result.ERROR;
                }else{
                    JSONObject novel_json= JSONObject.parseObject(novel_info);
                    if(!novel_json.getString("code").equals("200")){
                        result=info_result.WARE;
                    }
                }
            }catch (Exception e){
                result=info_result.ERROR;
            }

            // SUCCESS runs the whole download. WARE and ERROR only open tip_activity with a
            // matching message and close this page.
            switch (result){
                case SUCCESS:
                    //成功,就继续
                    try {
                        runOnUiThread(()->battle_message.setText("章节ID获取成功"));

                        net_tool_util tool_util=new net_tool_util();
                        // novel_info is parsed again here and again at the end for the title; only
                        // the "data" object is used from this point on.
                        JSONObject response_json= JSONObject.parseObject(novel_info);
                        JSONObject stuff_list_json= response_json.getJSONObject("data");
                        //先建立一个小说缓存文件夹
                        String cache_file_name=code_tool.get_random_code();
                        new File(application_path_config.cache_root_path+File.separator+cache_file_name).mkdir();

                        //先把图片缓存下来
                        runOnUiThread(()->battle_message.setText("正在下载封面图片"));
                        // If no bytes come back, reading their length throws, and the catch at the
                        // end of this case shows the no-connection tip instead.
                        byte[] middle_cover=tool_util.get_bytes_by_get(stuff_list_json.getString("cover"),1);
                        file_tool.down_img_to_path(
                                BitmapFactory.decodeByteArray(middle_cover, 0, middle_cover.length),
                                application_path_config.cache_root_path+File.separator+cache_file_name,
                                "Cover.jpg");
                        runOnUiThread(()->battle_message.setText("封面图片下载完成"));

                        // "characters" is read as a string and parsed again into an array; its
                        // size is the total chapter count used by both start checks.
                        JSONArray chapter_list=JSONArray.parseArray(stuff_list_json.getString("characters"));
                        // Closing the page is posted to the UI thread, but this task keeps going.
                        // The selection below then matches nothing, and the same comparison skips
                        // the record at the end.
                        if (novel_start>chapter_list.size()){
                            runOnUiThread(()->{
                                Toast.makeText(cache_page.this,"起始章节大于总章节,无法缓存",Toast.LENGTH_SHORT).show();
                                finish();
                            });
                        }
                        int count=0;
                        //初次缓存,首先获取一遍要缓存的漫画章节列表
                        for (Object character : chapter_list) {
                            count++;
                            // count is 1-based and both bounds are inclusive. With the defaults
                            // start=0 and end=3, count values 1 to 3 match, so the first three
                            // chapters are taken.
                            if (count>=novel_start && count<=novel_end){
                                // Each list entry is re-parsed from its string form, and only ID,
                                // name and type are copied into the queued chapter.
                                JSONObject character_json= JSONObject.parseObject(character.toString());
                                comic_chapter chapter=new comic_chapter();
                                chapter.setID(character_json.getString("ID"));
                                chapter.setName(character_json.getString("name"));
                                chapter.setType(character_json.getString("type"));
                                chapters.add(chapter);
                            }
                        }
                        // The size is captured before any task polls the queue, because polling
                        // shrinks it; it sets both the progress maximum and how many tasks are
                        // submitted.
                        int list_size=chapters.size();
                        //给进度条定一下最大值
                        runOnUiThread(()->display_line.setMax(list_size));
                        // Exactly one task is submitted per queued chapter, so each poll inside a
                        // task finds an entry.
                        for (int i = 0; i < list_size; i++) {
                            // chapter_index is the chapter's 0-based position among the selected
                            // chapters and becomes its key in index_to_cache_name_map. Retries reuse
                            // the same key, so a retried chapter lands in the same slot. For
                            // example, with start=2 and end=4, chapters 2, 3 and 4 get keys "0", "1"
                            // and "2".
                            int chapter_index = i;
                            // Each task takes one chapter off the shared queue, requests its text
                            // and ends by adding exactly one step to the progress bar, whether it
                            // succeeds or fails.
                            thread_pool.execute(()->{
                                //首先取出待缓存的章节
                                comic_chapter comic_chapter = chapters.poll();
                                runOnUiThread(()->battle_message.setText(String.format("[%s]缓存开始",comic_chapter.getName())));
                                //获取图片地址
                                String img_address = String.format(web_request_config.host_address + "GetChapterItemsByID?type=%s&chapterId=%s", comic_chapter.getType(), comic_chapter.getID());
                                try {
                                    // The same address is stored in the failure queue, so a retry
                                    // sends this exact chapter request again.
                                    JSONObject response= JSONObject.parseObject(tool_util.get_data_by_get(img_address));
                                    //根据请求编码的不同进行不同的处理,200表示请求成功
                                    if (response.getString("code").equals("200")){
                                        // Brackets, braces, quotes and slashes are stripped so the
                                        // chapter name is a single valid file name, e.g. a chapter
                                        // named 第1章/上 is saved as 第1章上.txt. Two chapters that
                                        // strip to the same name would write to the same file.
                                        String cache_chapter_name=comic_chapter.getName().replace("{","").replace("}","").replace("[","").replace("]","").replace("\"","").replace("/","").replace("\\","").replace(File.separator,"")+".txt";
                                        file_tool.save_word_to_path(
                                                application_path_config.cache_root_path+File.separator+cache_file_name+File.separator+cache_chapter_name,
                                                response.getString("data"),false
                                        );
                                        // Recorded only after the file is written, so a key in the
                                        // map always points to a file that was saved.
                                        synchronized (index_to_cache_name_map) { index_to_cache_name_map.put(String.valueOf(chapter_index),cache_chapter_name); }
                                        // The +1 step in every branch is how the wait loop below
                                        // counts finished tasks; a branch without it would leave
                                        // that loop spinning forever.
                                        runOnUiThread(()->{
                                            battle_message.setText(String.format("[%s]缓存成功",comic_chapter.getName()));
                                            display_line.setProgress(display_line.getProgress()+1);
                                        });
                                    }else{
                                        //如果出现缓存失败,则将失败的地址添加到缓存失败队列中
                                        fail_cache.offer(new cache_fail_comic(chapter_index, img_address));
                                        runOnUiThread(()->{
                                            battle_message.setText(String.format("[%s]缓存失败",comic_chapter.getName()));
                                            display_line.setProgress(display_line.getProgress()+1);
                                        });
                                    }
                                }catch (Exception e){
                                    // Exceptions such as a failed request or an unparsable
                                    // response are treated like a non-200 code, and the chapter is
                                    // queued for retry.
                                    fail_cache.offer(new cache_fail_comic(chapter_index, img_address));
                                    //失败的直接这样展示就可以了
                                    runOnUiThread(()->{
                                        battle_message.setText(String.format("[%s]缓存失败",comic_chapter.getName()));
                                        display_line.setProgress(display_line.getProgress()+1);
                                    });
                                }
                            });
                            // The 100 ms pause spaces out the submissions. An interrupt here
                            // throws into the outer catch and ends the run with the no-connection
                            // tip.
                            Thread.sleep(100);
                        }
                        //出了这个for循环,代表一次下载结束,就是说,缓存请求都发出了,这里当然,有的可能没有拿到返回结果,所以,判断一下进度条有没有完全充满
                        while (true){
                            // Polls the bar from this pool thread every 300 ms and leaves once
                            // every chapter task has posted its step, e.g. with three chapters the
                            // max is 3 and the loop exits after the third update.
                            if (display_line.getProgress()==display_line.getMax()){
                                break;
                            }else{
                                Thread.sleep(300);
                            }
                        }
                        //到这里说明进度完成,但是失败队列里面还存着很多失败的信息,这里判断一下fail_cache是不是空的,这里代表缓存失败的章节有些
                        if (!fail_cache.isEmpty()){
                            //给进度条设置进度为0,进度条最大值为fail_cache的队列大小
                            int fail_count=fail_cache.size();
                            // The bar is reused to count the retry round, e.g. five chapters with
                            // two failures give progress 0 and max 2.
                            runOnUiThread(()->{
                                display_line.setProgress(0);
                                display_line.setMax(fail_count);
                            });
                            //逐个重试失败的章节
                            for (int i = 0; i < fail_count; i++) {
                                thread_pool.execute(()->{
                                    // fail_count tasks are submitted for fail_count entries, and
                                    // no other task adds to fail_cache by now, so each failed
                                    // chapter is polled exactly once.
                                    cache_fail_comic poll = fail_cache.poll();
                                    runOnUiThread(()->battle_message.setText(String.format("第[%s]章失败重试开始",poll.getItem_id())));
                                    String img_url = poll.getImg_url();
                                    try {
                                        JSONObject response= JSONObject.parseObject(tool_util.get_data_by_get(img_url));
                                        //根据请求编码的不同进行不同的处理,200表示请求成功
                                        if (response.getString("code").equals("200")){
                                            // Retried chapters are saved under a random file name,
                                            // not the chapter name; the map entry keyed by the
                                            // original index is the only link from that file to
                                            // its chapter.
                                            String cache_chapter_name = code_tool.get_random_code() + ".txt";
                                            file_tool.save_word_to_path(
                                                    application_path_config.cache_root_path+File.separator+cache_file_name+File.separator+cache_chapter_name,
                                                    response.getString("data"),false
                                            );
                                            synchronized (index_to_cache_name_map) { index_to_cache_name_map.put(String.valueOf(poll.getItem_id()),cache_chapter_name); }
                                            runOnUiThread(()->{
                                                battle_message.setText(String.format("第[%s]章缓存重试成功",poll.getItem_id()));
                                                display_line.setProgress(display_line.getProgress()+1);
                                            });
                                        }else{
                                            // A second failure keeps the original index and URL,
                                            // so the last round writes its result to the same map
                                            // key.
                                            fail_cache_again.offer(new cache_fail_comic(poll.getItem_id(),img_url));
                                            runOnUiThread(()->{
                                                battle_message.setText(String.format("第[%s]缓存继续失败",poll.getItem_id()));
                                                display_line.setProgress(display_line.getProgress()+1);
                                            });
                                        }
                                    }catch (Exception e){
                                        fail_cache_again.offer(new cache_fail_comic(poll.getItem_id(),img_url));
                                        //失败的直接这样展示就可以了
                                        runOnUiThread(()->{
                                            battle_message.setText(String.format("第[%s]缓存继续失败",poll.getItem_id()));
                                            display_line.setProgress(display_line.getProgress()+1);
                                        });
                                    }
                                });
                                // The retry round waits 300 ms between submissions, longer than
                                // the first round's 100 ms.
                                Thread.sleep(300);
                            }
                            //等待进度条充满,即所有重试请求都已结束
                            while (true){
                                // The same completion check as the first round, now counting retry
                                // tasks against fail_count.
                                if (display_line.getProgress()==display_line.getMax()){
                                    break;
                                }else{
                                    Thread.sleep(300);
                                }
                            }
                            //走到这里,说明所有请求都结束了,无论成功还是失败
                            //所以这里,判断一下fail_cache_again这个失败重试队列,看看这个队列有没有失败的
                            if (!fail_cache_again.isEmpty()){
                                // Last round: the bar restarts from 0 with one step per chapter
                                // that failed twice.
                                int fail_again_count=fail_cache_again.size();
                                runOnUiThread(()->{
                                    display_line.setProgress(0);
                                    display_line.setMax(fail_again_count);
                                });
                                for (int i = 0; i < fail_again_count; i++) {
                                    thread_pool.execute(()->{
                                        cache_fail_comic poll = fail_cache_again.poll();
                                        runOnUiThread(()->battle_message.setText(String.format("第[%s]章再次重试开始",poll.getItem_id())));
                                        String img_url = poll.getImg_url();
                                        try {
                                            JSONObject response= JSONObject.parseObject(tool_util.get_data_by_get(img_url));
                                            //根据请求编码的不同进行不同的处理,200表示请求成功
                                            if (response.getString("code").equals("200")){
                                                String cache_chapter_name = code_tool.get_random_code() + ".txt";
                                                file_tool.save_word_to_path(
                                                        application_path_config.cache_root_path+File.separator+cache_file_name+File.separator+cache_chapter_name,
                                                        response.getString("data"),false
                                                );
                                                synchronized (index_to_cache_name_map) { index_to_cache_name_map.put(String.valueOf(poll.getItem_id()),cache_chapter_name); }
                                                runOnUiThread(()->{
                                                    battle_message.setText(String.format("第[%s]章再次重试成功",poll.getItem_id()));
                                                    display_line.setProgress(display_line.getProgress()+1);
                                                });
                                            }else{
                                                //如果失败队列里面还有失败的,那我就直接报错
                                                runOnUiThread(()->{
                                                    // A chapter that fails here is only reported; its
                                                    // index never gets a map entry, so the saved record
                                                    // has no file for it.
                                                    battle_message.setText(String.format("第[%s]缓存完全失败",poll.getItem_id()));
                                                    display_line.setProgress(display_line.getProgress()+1);
                                                });
                                            }
                                        }catch (Exception e){
                                            runOnUiThread(()->{
                                                battle_message.setText(String.format("第[%s]缓存完全失败",poll.getItem_id()));
                                                display_line.setProgress(display_line.getProgress()+1);
                                            });
                                        }
                                    });
                                    // The final attempts are spaced 900 ms apart.
                                    Thread.sleep(900);
                                }
                                while (true) {
                                    if (display_line.getProgress() == display_line.getMax()) {
                                        break;
                                    } else {
                                        Thread.sleep(300);
                                    }
                                }
                                // Reached after all three rounds, whether or not every chapter was
                                // finally saved.
                                runOnUiThread(()->{
                                    battle_message.setText("缓存完成");

                                });
                            } else {
                                //如果失败队列里面空了,就说明重试成功了最后一次,
                                runOnUiThread(()->{
                                    battle_message.setText("失败章节全部重试成功");

                                });
                            }
                        }else{
                            //如果,上次请求成功失败队列里面就空了
                            runOnUiThread(()->{
                                battle_message.setText("所选章节全部缓存完成");

                            });
                        }
                        //起始章节不超过总章节数时,才保存缓存记录
                        if (novel_start<=chapter_list.size()){
                            //这里生成缓存实体类,
                            cache_comic cache_comic=new cache_comic();
                            // The record is written even if some chapters are still missing; the
                            // map decides which indexes have files.
                            cache_comic.setCache_id(cache_file_name);
                            // Serialised under the lock so no late write can change the map while
                            // it is being turned into JSON.
                            synchronized (index_to_cache_name_map) { cache_comic.setCache_json(index_to_cache_name_map.toJSONString()); }
                            cache_comic.setTitle(JSONObject.parseObject(novel_info).getJSONObject("data").getString("title"));
                            // Both counters start at "0" for a new cache; nothing in this class
                            // changes them afterwards.
                            cache_comic.setPosition_count("0");
                            cache_comic.setChapter_count("0");
                            cache_comic.setStart(String.valueOf(novel_start));
                            cache_comic.setEnd(String.valueOf(novel_end));
                            // Only after the record is created does is_cache_done let the toolbar
                            // close the page.
                            cache_tool.create_cache(cache_comic, this);
                            is_cache_done.set(true);
                            runOnUiThread(()->{
                                battle_message.setText(JSONObject.parseObject(novel_info).getJSONObject("data").getString("title")+" 缓存完成");
                            });
                        }
                    }catch (Exception e){
                        // Any exception on the success path lands here, including cover decoding
                        // and interrupted sleeps. Nothing here deletes the folder made earlier,
                        // which is why the tip tells the user to clear the cache.
                        e.printStackTrace();
                        runOnUiThread(()->{
                            Intent intent=new Intent();
                            intent.setClass(cache_page.this, tip_activity.class);
                            intent.putExtra("title","服务器无连接,缓存失败");
                            intent.putExtra("info","小说缓存需要较好的网络,你可以打开数据或Wi-Fi,再次缓存\n"+
                                    "本次缓存失败,可以到[个人中心]页面,点击清除缓存释放缓存失败所占用的存储空间");
                            intent.putExtra("image",R.drawable.tip_bad_web);
                            startActivity(intent);
                        });
                        finish();
                    }

                    break;
                // The server answered but did not return code 200, so the book is reported missing
                // and no folder was created.
                case WARE:
                    runOnUiThread(()->{
                        Intent intent=new Intent();
                        intent.setClass(cache_page.this, tip_activity.class);
                        intent.putExtra("title","小说丢失");
                        intent.putExtra("info","该小说已下架,或者书源失效,可以尝试在偏好设置中更换书源");
                        intent.putExtra("image",R.drawable.search_empty_icon);
                        startActivity(intent);
                        finish();
                    });
                    break;
                // No response or an unparsable one; the tip opens on the UI thread while finish is
                // called straight from this pool thread.
                case ERROR:
                    runOnUiThread(()->{
                        Intent intent=new Intent();
                        intent.setClass(cache_page.this, tip_activity.class);
                        intent.putExtra("title","服务器无连接");
                        intent.putExtra("info","小说缓存需要较好的网络,你可以打开数据或Wi-Fi,再次缓存"+"\n"+
                                "本次缓存失败,可以到[个人中心]页面,点击清除缓存释放缓存失败所占用的存储空间");
                        intent.putExtra("image",R.drawable.tip_bad_web);
                        startActivity(intent);
                    });
                    finish();
                    break;
            }
            // Every path out of the switch reaches this call; the pool then accepts no new tasks,
            // and its threads end once the work already queued has finished.
            thread_pool.shutdown();
        });
    }
}
