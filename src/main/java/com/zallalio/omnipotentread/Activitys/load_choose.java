/*
 * Runs a file browser, starting at the external storage root, that lists only folders and
 * .txt/.TXT files and imports novels into the app's cache on long press. The current folder is
 * kept in file_path, its files in temp_file_list, and its rows in load_choose_list. Row 0 is
 * always "..", so row n maps to temp_file_list entry n-1. The "type" extra picks the mode:
 * "unique" imports one long-pressed text file, and any other value imports every text file of a
 * long-pressed folder. Imports run on a new thread that copies files into a numbered cache folder,
 * builds a JSON map from chapter index to file name, saves a cache_comic through
 * application_database, and then posts a success or failure row back to the UI thread.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.load_choose_item;
import com.zallalio.omnipotentread.Beans.load_tip_ico_type;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclerAdapters.load_choose_item_adapter;
import com.zallalio.omnipotentread.ToolUtils.application_database;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.file_tool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class load_choose extends AppCompatActivity {
    /**
     * Folder currently listed; the click handlers change it, and the import threads compare it to
     * the folder they started in before they touch a row.
     */
    String file_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squ_load_choose);
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("文件选择");
        // The title text and the back button both close the screen, so neither one walks up the
        // folder tree.
        tool_bar_textview.setOnClickListener(view -> {
            finish();
        });
        tool_bar_back_button.setOnClickListener(view -> {
            finish();
        });

        //加载视图
        TextView load_choose_path_textview=findViewById(R.id.load_choose_path_textview);
        RecyclerView load_choose_path_recyclerview=findViewById(R.id.load_choose_path_recyclerview);
        // load_novel sends "unique" or "many"; the handlers call equals on this value, so it must
        // be present.
        String type=getIntent().getStringExtra("type");

        //设置初始路径
        file_path = Environment.getExternalStorageDirectory().getAbsolutePath();

        //List
        ArrayList<load_choose_item> load_choose_list=new ArrayList<>();
        List<File> temp_file_list=new ArrayList<>();

        //加载
        File root=new File(file_path);
        // A file is kept if it is a folder or its name ends in exactly ".txt" or ".TXT", so
        // "a.txt" is shown while "a.Txt" and "a.epub" are left out.
        for (File temp: root.listFiles()){
            if (temp.isDirectory() || temp.getName().endsWith(".txt") || temp.getName().endsWith(".TXT")) {
                temp_file_list.add(temp);
            }
        }
        // The ".." entry goes first, which is why every lookup into temp_file_list subtracts one
        // from the row position.
        load_choose_list.add(new load_choose_item(load_tip_ico_type.back,".."));
        for (File temp:temp_file_list){
            load_choose_list.add(new load_choose_item (temp.isDirectory()? load_tip_ico_type.folder:load_tip_ico_type.txt,temp.getName()));
        }

        //Init
        load_choose_path_textview.setText(file_path);
        load_choose_item_adapter adapter=new load_choose_item_adapter(this,load_choose_list);
        //适配器初始化完成

        //Set Click & Long Click
        adapter.setClickListener((view,position)->{
            if(position!=0){
                // The app's own root folder is matched by its full path and refused, so the user
                // cannot browse or import from it.
                if (!temp_file_list.get(position-1).getAbsolutePath().equals(application_path_config.root_path)){
                    // Any folder named "Android" is refused at every depth, not only the one at
                    // the storage root.
                    if ( temp_file_list.get(position-1).getName().equals("Android")
                            && temp_file_list.get(position-1).isDirectory()){
                        Toast.makeText(this,"系统目录下无法导入",Toast.LENGTH_SHORT).show();
                    }else{
                        if (new File(temp_file_list.get(position-1).getAbsolutePath()).isDirectory()){
                            //如果是文件夹
                            file_path=temp_file_list.get(position-1).getAbsolutePath();
                            // Both lists are cleared and refilled in place, because the adapter
                            // was built with load_choose_list and the listeners hold these same
                            // references.
                            load_choose_list.clear();
                            temp_file_list.clear();

                            File current_root=new File(file_path);
                            for (File temp: current_root.listFiles()){
                                if (temp.isDirectory() || temp.getName().endsWith(".txt") || temp.getName().endsWith(".TXT")) {
                                    temp_file_list.add(temp);
                                }
                            }
                            load_choose_list.add(new load_choose_item(load_tip_ico_type.back,".."));
                            for (File temp:temp_file_list){
                                load_choose_list.add(new load_choose_item (temp.isDirectory()? load_tip_ico_type.folder:load_tip_ico_type.txt,temp.getName()));
                            }

                            //Update
                            load_choose_path_textview.setText(file_path);
                            adapter.notifyDataSetChanged();
                        }else{
                            //如果是文件
                            if(type.equals("unique")){
                                Toast.makeText(this,"导入小说请长按",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(this,"导入多个小说请长按文件夹",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }else{
                    Toast.makeText(this,"应用根目录下无法导入",Toast.LENGTH_SHORT).show();
                }
            }else if (!file_path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())){
                file_path=new File(file_path).getParentFile().getAbsolutePath();
                load_choose_list.clear();
                temp_file_list.clear();

                File current_root=new File(file_path);
                for (File temp: current_root.listFiles()){
                    if (temp.isDirectory() || temp.getName().endsWith(".txt") || temp.getName().endsWith(".TXT")) {
                        temp_file_list.add(temp);
                    }
                }
                load_choose_list.add(new load_choose_item(load_tip_ico_type.back,".."));
                for (File temp:temp_file_list){
                    load_choose_list.add(new load_choose_item (temp.isDirectory()? load_tip_ico_type.folder:load_tip_ico_type.txt,temp.getName()));
                }

                //Update
                load_choose_path_textview.setText(file_path);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(this,"已经是最后一级啦",Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemLongClickListener((view, position) -> {
            // In "unique" mode only text-file rows react, and row 0 is excluded even though its
            // icon is "back".
            if(type.equals("unique")){
                if(load_choose_list.get(position).ico_type== load_tip_ico_type.txt && position!=0){
                    //txt文件长按后开始导入小说
                    load_choose_list.set(position,new load_choose_item(load_tip_ico_type.wait,"导入中,请勿退出.."));
                    adapter.notifyDataSetChanged();
                    // The file and folder are taken now, as the lists are rebuilt when the user
                    // opens another folder during the import.
                    File book_file=temp_file_list.get(position-1);
                    String import_path=file_path;
                    new Thread(()->{
                        // The id is a random whole number below 100000000, e.g. 0.12345678 gives
                        // 12345678, and it also names the cache folder.
                        long cache_id=(long)(Math.random()*100000000);
                        String cache_folder=application_path_config.cache_root_path+ File.separator +cache_id;
                        // The book is passed to splitLargeFile with the value 100, and the
                        // numbered files it leaves in cache_folder are read back below.
                        file_tool.splitLargeFile(book_file.getAbsolutePath(),
                                cache_folder,
                                100);
                        // The bundled load_face drawable is written into the cache folder as the
                        // book's cover.
                        file_tool.exportDrawableImageToExternalPath(this,
                                R.drawable.load_face,
                                cache_folder+File.separator+"Cover.jpg");

                        //记录
                        cache_comic comic=new cache_comic();
                        JSONObject json=new JSONObject();
                        int size=1;
                        // Counts consecutive files starting at 1.txt and stops at the first gap;
                        // with 1.txt to 3.txt the map becomes
                        // {"0":"1.txt","1":"2.txt","2":"3.txt"} and size ends at 4.
                        while(true){
                            if (new File(cache_folder+File.separator+size+".txt").exists()){
                                json.put(String.valueOf(size-1),size+".txt");
                            }else{
                                break;
                            }
                            size++;
                        }

                        // An empty map means no chapter file was found, so nothing is saved and
                        // the row shows failure.
                        if (!json.isEmpty()){
                            comic.setCache_id(String.valueOf(cache_id));
                            comic.setCache_json(json.toJSONString());
                            // Reading progress starts at chapter 0, position 0, and the range
                            // starts at 1.
                            comic.setChapter_count(String.valueOf(0));
                            comic.setPosition_count(String.valueOf(0));
                            comic.setStart(String.valueOf(1));
                            // End is the chapter count, which is 3 for three chapters.
                            comic.setEnd(String.valueOf(size-1));
                            // Only lowercase ".txt" is removed, so "Book.TXT" keeps its extension
                            // in the title.
                            comic.setTitle(book_file.getName().replace(".txt",""));
                            application_database db=new application_database(this);
                            db.create_db_cache(comic);
                            // This runs on the worker thread, so list and adapter changes are
                            // posted to the UI thread, and only while the same folder is shown.
                            runOnUiThread(()->{
                                if (file_path.equals(import_path)) load_choose_list.set(position,new load_choose_item(load_tip_ico_type.success,"导入成功"));
                                adapter.notifyDataSetChanged();
                            });
                        }else{
                            runOnUiThread(()->{
                                if (file_path.equals(import_path)) load_choose_list.set(position,new load_choose_item(load_tip_ico_type.fail,"导入失败"));
                                adapter.notifyDataSetChanged();
                            });
                        }
                    }).start();
                }
            }else{
                // In folder mode only folder rows react; the folder's title and file list are read
                // here on the UI thread, before the lists can be rebuilt.
                if(load_choose_list.get(position).ico_type==load_tip_ico_type.folder && position!=0){
                    //如果长按的是一个文件夹
                    File[] book_folders=temp_file_list.get(position-1).listFiles();
                    String book_title=temp_file_list.get(position-1).getName();
                    String import_path=file_path;
                    load_choose_list.set(position,new load_choose_item(load_tip_ico_type.wait,"导入中,请勿退出.."));
                    adapter.notifyDataSetChanged();
                    new Thread(()->{
                        long cache_id=(long)(Math.random()*100000000);
                        String cache_folder=application_path_config.cache_root_path+ File.separator +cache_id;

                        // The cover is written first, so the cache folder is expected to exist
                        // before the text files are converted into it.
                        file_tool.exportDrawableImageToExternalPath(this,
                                R.drawable.load_face,
                                cache_folder+File.separator+"Cover.jpg");
                        //导入封面和文件夹下的文件进cache
                        for (File book:book_folders){
                            if (book.getName().endsWith(".txt") || book.getName().endsWith(".TXT")){
                                try {
                                    file_tool.convertToUTF8(book.getAbsolutePath(),cache_folder+File.separator+book.getName());
                                }catch (IOException e){
                                    runOnUiThread(()->{
                                        if (file_path.equals(import_path)) load_choose_list.set(position,new load_choose_item(load_tip_ico_type.fail,"导入失败"));
                                        adapter.notifyDataSetChanged();
                                    });
                                }
                            }
                        }

                        //记录
                        cache_comic comic=new cache_comic();
                        JSONObject json=new JSONObject();
                        int size=0;
                        // Keys are numbered from 0 in name order.
                        File[] files=new File(cache_folder).listFiles();
                        // Files are sorted by path string, so "10.txt" comes before "2.txt", and
                        // Cover.jpg is then skipped by the extension test.
                        Arrays.sort(files);
                        for(File f:files){
                            if (f.getName().endsWith(".txt") || f.getName().endsWith(".TXT")){
                                // Three files a.txt, b.txt, c.txt give
                                // {"0":"a.txt","1":"b.txt","2":"c.txt"} and size 3.
                                json.put(String.valueOf(size),f.getName());
                                size++;
                            }
                        }
                        //对cache下进行扫描，之后加入数据库....

                        if (!json.isEmpty()){
                            comic.setCache_id(String.valueOf(cache_id));
                            comic.setCache_json(json.toJSONString());
                            comic.setChapter_count(String.valueOf(0));
                            comic.setPosition_count(String.valueOf(0));
                            comic.setStart(String.valueOf(1));
                            // Set to the count, so it matches the single-file End. Three
                            // files give 3.
                            comic.setEnd(String.valueOf(size));
                            // The title comes from the folder name, not from any of the files
                            // inside it.
                            comic.setTitle(book_title.replace(".txt",""));
                            application_database db=new application_database(this);
                            db.create_db_cache(comic);
                            runOnUiThread(()->{
                                if (file_path.equals(import_path)) load_choose_list.set(position,new load_choose_item(load_tip_ico_type.success,"导入成功"));
                                adapter.notifyDataSetChanged();
                            });
                        }else{
                            runOnUiThread(()->{
                                if (file_path.equals(import_path)) load_choose_list.set(position,new load_choose_item(load_tip_ico_type.fail,"导入失败"));
                                adapter.notifyDataSetChanged();
                            });
                        }
                    }).start();
                }
            }
        });
        // The adapter is attached only after both listeners are set, so every row is clickable
        // from the first draw.
        load_choose_path_recyclerview.setAdapter(adapter);
        load_choose_path_recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }
}
