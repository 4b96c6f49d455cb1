/*
 * Lets the user choose which comic source the app searches, storing the choice in the app config
 * as a string from "1" to "6". onCreate picks a square or round layout, checks the radio button
 * that matches the stored value, and gives each button a listener that rewrites the config and
 * shows a toast. A background thread then asks the server at web_request_config.host_address which
 * sources are enabled and what their labels are. On success it reveals only those buttons and then
 * the radio group; on an exception it shows a network tip screen. Because the group stays hidden
 * until the reply arrives, no source can be picked before the list is known.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Objects;

public class comic_choose extends AppCompatActivity {
    // 选择换源功能
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen shape other than "square" falls through to the round layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_choose);
        }else {
            setContentView(R.layout.cir_comic_choose);
        }

        // 初始化控件
        CircularProgressBar resource_progress_bar = findViewById(R.id.comic_resource_choose_progressbar);
        TextView resource_loading_text = findViewById(R.id.comic_resource_loading);
        // Created here so the background thread's lambda can capture it.
        net_tool_util net_tool = new net_tool_util();

        // 设置工具栏
        ActionBar action_bar = Objects.requireNonNull(getSupportActionBar());
        action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        action_bar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("书源选择");
        title_text.setOnClickListener(v -> finish());  // 标题设置结束按钮
        back_button.setOnClickListener(v -> finish());


        // 获取按钮指针
        RadioGroup group = findViewById(R.id.comic_resource_choose_group);
        // 初始设置部分控件隐藏
        group.setVisibility(View.GONE);
        // The six buttons stand for source ids 1 to 6. below_two to below_six are shown and hidden
        // together with buttons two to six; button one has no such companion view.
        RadioButton one = findViewById(R.id.comic_resource_one);
        RadioButton two = findViewById(R.id.comic_resource_two);
        RadioButton three = findViewById(R.id.comic_resource_three);
        RadioButton four = findViewById(R.id.comic_resource_four);
        RadioButton five = findViewById(R.id.comic_resource_five);
        RadioButton six = findViewById(R.id.comic_resource_six);
        View below_two = findViewById(R.id.below_two);
        View below_three = findViewById(R.id.below_three);
        View below_four = findViewById(R.id.below_four);
        View below_five = findViewById(R.id.below_five);
        View below_six = findViewById(R.id.below_six);

        // 设置当前单选框的选择状态
        String now_choose = config_tool.get_config(this).getComic_resource();
        // The check state is set before any listener is attached, so this first setChecked does
        // not rewrite the config or show a toast. A stored value outside "1" to "6" matches no
        // case and leaves every button unchecked.
        switch (now_choose) {
            case "1":
                one.setChecked(true);
                break;
            case "2":
                two.setChecked(true);
                break;
            case "3":
                three.setChecked(true);
                break;
            case "4":
                four.setChecked(true);
                break;
            case "5":
                five.setChecked(true);
                break;
            case "6":
                six.setChecked(true);
                break;
        }


        // 设置单选框的事件监听
        one.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener fires both when the button is checked and when it is unchecked. Only
            // the checked branch acts, so moving from two to three writes just "3". The config is
            // read fresh each time before the edit, so other fields already saved are written back
            // unchanged.
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("1");
                config_tool.set_config(this, temp_config);
                Toast.makeText(this, "当前搜索引擎:书源1", Toast.LENGTH_SHORT).show();
            }
        });
        two.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("2");
                config_tool.set_config(this, temp_config);
                Toast.makeText(this, "当前搜索引擎:书源2", Toast.LENGTH_SHORT).show();
            }
        });
        three.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("3");
                config_tool.set_config(this, temp_config);
                Toast.makeText(this, "当前搜索引擎:书源3", Toast.LENGTH_SHORT).show();
            }
        });
        four.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("4");
                config_tool.set_config(this, temp_config);
                Toast.makeText(this, "当前搜索引擎:书源4", Toast.LENGTH_SHORT).show();
            }
        });
        five.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("5");
                config_tool.set_config(this, temp_config);
                Toast.makeText(this, "当前搜索引擎:书源5", Toast.LENGTH_SHORT).show();
            }
        });
        six.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                app_config temp_config = config_tool.get_config(this);
                temp_config.setComic_resource("6");
                config_tool.set_config(this, temp_config);
                // Button six stores "6", but its toast names the self-built source rather than
                // source 6.
                Toast.makeText(this, "当前搜索引擎:自建书源", Toast.LENGTH_SHORT).show();
            }
        });

        // 获取是否开启单选按钮,如果此时还无连接,则加载中
        Thread get_button_status = new Thread(() -> {
            // Views may only be changed on the main thread, so the hiding is posted there. It is
            // posted before the request starts, so it runs ahead of the reveal posted later by the
            // same thread.
            runOnUiThread(() -> {
                one.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                three.setVisibility(View.GONE);
                four.setVisibility(View.GONE);
                five.setVisibility(View.GONE);
                six.setVisibility(View.GONE);
                below_two.setVisibility(View.GONE);
                below_three.setVisibility(View.GONE);
                below_four.setVisibility(View.GONE);
                below_five.setVisibility(View.GONE);
                below_six.setVisibility(View.GONE);

            });

            // 发送网络请求，获取开启的单选情况
            try {
                // This is a blocking GET on the worker thread. The reply is expected to hold
                // "enable_resource", an array of ids, and "resource_info", an object that maps
                // each id string to a label. For example, [1,3] with {"1":"A","3":"B"} shows
                // button one labelled A, and button three labelled B together with below_three.
                String result = net_tool.get_data_by_get(web_request_config.host_address + "/GetResourceInfo");
                JSONObject object = JSONObject.parseObject(result);
                JSONArray array = object.getJSONArray("enable_resource");
                JSONObject resource_info = object.getJSONObject("resource_info");

                // Parsing is done on the worker thread; only the view changes are posted to the
                // main thread.
                runOnUiThread(() -> {
                    // 处理结果,并取消一些东西的隐藏
                    for (Object o : array) {
                        // Each element goes through String.valueOf and then parseInt, so both 3
                        // and "3" give 3. Ids outside 1 to 6 match no case and are skipped.
                        int i = Integer.parseInt(String.valueOf(o));
                        switch (i) {
                            case 1:
                                one.setVisibility(View.VISIBLE);
                                one.setText(resource_info.getString(String.valueOf(i)));
                                break;
                            case 2:
                                two.setVisibility(View.VISIBLE);
                                below_two.setVisibility(View.VISIBLE);
                                two.setText(resource_info.getString(String.valueOf(i)));
                                break;
                            case 3:
                                three.setVisibility(View.VISIBLE);
                                below_three.setVisibility(View.VISIBLE);
                                three.setText(resource_info.getString(String.valueOf(i)));
                                break;
                            case 4:
                                four.setVisibility(View.VISIBLE);
                                below_four.setVisibility(View.VISIBLE);
                                four.setText(resource_info.getString(String.valueOf(i)));
                                break;
                            case 5:
                                five.setVisibility(View.VISIBLE);
                                below_five.setVisibility(View.VISIBLE);
                                five.setText(resource_info.getString(String.valueOf(i)));
                                break;
                            case 6:
                                six.setVisibility(View.VISIBLE);
                                below_six.setVisibility(View.VISIBLE);
                                six.setText(resource_info.getString(String.valueOf(i)));
                                break;
                        }
                    }
                    // 取消progress_bar的显示
                    resource_progress_bar.setVisibility(View.GONE);
                    resource_loading_text.setVisibility(View.GONE);
                    // 进行显示
                    group.setVisibility(View.VISIBLE);
                });
            } catch (Exception e) {
                // This runs for any exception thrown by the request or by the parsing before the
                // post. The progress bar is hidden, but the loading text stays visible with a new
                // message and the group stays hidden. tip_activity is then opened with a title, an
                // info text and an image.
                runOnUiThread(() -> {
                    resource_progress_bar.setVisibility(View.GONE);
                    resource_loading_text.setText("请检查网络连接");
                    Intent intent = new Intent();
                    intent.setClass(comic_choose.this, tip_activity.class);
                    intent.putExtra("title", "服务器无连接");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    // The image is passed as a drawable resource id in an int extra.
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                });
            }

        });
        // 开始获取单选情况
        get_button_status.start();
    }
}
