/*
 * Lets a logged-in user without membership type a numeric key, unpacks a type digit and an expiry
 * date from the key's bits, checks them, and then asks the server to open membership of that type.
 * A click disables the button and runs the database checks, key checks and network request on a
 * new thread. Every screen update goes back through runOnUiThread. The button is re-enabled after
 * an empty, expired or wrong key so the user can retry. Success, a server failure, no login or an
 * existing membership only change the button text, and the button stays disabled.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.application_path_config;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.file_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Objects;

public class open_vip_key extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored screen shape picks the layout: exactly "square" loads the square layout, and
        // any other value loads the circular one.
        app_config config = config_tool.get_config(this);
        if (config.getScreen_shape().equals("square")){
            setContentView(R.layout.squ_open_vip_key);
        }else{
            setContentView(R.layout.cir_open_vip_key);
        }

        ActionBar actionBar = getSupportActionBar(); // 获取 ActionBar 实例
        // requireNonNull throws if the activity's theme gives it no action bar, so the custom
        // toolbar steps below never run on null.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar = getSupportActionBar(); // 获取 ActionBar 实例
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar); // 设置自定义布局

        TextView tv = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);

        // Tapping the title or the back button closes this screen.
        tv.setText("激活秘钥");
        tv.setOnClickListener(v -> finish());

        back_button.setOnClickListener(v -> finish());

        EditText key_input = findViewById(R.id.open_vip_key_input_box);
        Button activate_button = findViewById(R.id.open_vip_key_button);
        // A one-element array lets the background lambda store the key, because a local captured
        // by a lambda must be effectively final.
        String [] key_holder = new String[1];
        activate_button.setOnClickListener(v -> {
            // Disabling the button first keeps a second tap from starting another thread while
            // this one is still checking or sending.
            activate_button.setEnabled(false);
            // The user lookups and the network request run off the main thread, because Android
            // refuses network calls on the main thread.
            new Thread(()->{
                // 逻辑处理
                if (!user_tool.get_db_vip(code_tool.get_identify_code(),this).isIs_vip()){
                    // 判断是否创建了数据表
                    String md5_str = code_tool.get_base64_String(file_tool.get_word_by_path(application_path_config.identify_code_file_path));
                    // The string built from the identify-code file is the key for both the
                    // user-table check and the login check below.
                    if (user_tool.is_created_db_user(md5_str,this)){
                        // 有数据表
                        // 判断是否登录
                        if (user_tool.is_login(md5_str,this)){
                            key_holder[0] = key_input.getText().toString();
                            if (key_holder[0].isEmpty()){
                                runOnUiThread(()->{
                                    Toast.makeText(this,"秘钥不能为空",Toast.LENGTH_SHORT).show();
                                    activate_button.setEnabled(true);
                                });
                            }else{
                                // Any exception in this block lands in the catch below and shows
                                // the wrong-key toast. This covers a non-numeric key, a number too
                                // large for long, an unparsable date or a missing response field.
                                try {
                                    // 转换格式,通知服务器改变
                                    // 换为数字
                                    long num = Long.parseLong(key_holder[0]);
                                    // 转换为cdk信息
                                    // 验证信息是否合格yyyymmdd
                                    // 去除后七位
                                    long day_part = num >> 7;
                                    // 去除后五位
                                    long month_part = day_part >> 5;
                                    // 去除后四位
                                    long year_part = month_part >> 4;
                                    // Reading from the low end, the key holds 7 ignored bits, 5
                                    // day bits, 4 month bits, 7 bits of year after 2000 and then 4
                                    // type bits. For example, 10381184 shifted right by 7 gives
                                    // 81103, so the day is 81103 & 31 = 15. 81103 shifted by 5
                                    // gives 2534, so the month is 2534 & 15 = 6. 2534 shifted by 4
                                    // gives 158, so the year is 2000 + (158 & 127) = 2030 and the
                                    // type is 158 >> 7 = 1.
                                    int key_type = (int) ((year_part >> 7) & 0b1111); // 提取类型四位
                                    int year = 2000 + (int) (year_part & 0b1111111); // 提取最后七位
                                    int month = (int) (month_part & 0b1111); // 提取最后四位
                                    int day = (int) (day_part & 0b11111); // 提取最后五位

                                    // 生成日期字符串
                                    String date_key = String.format("%d%04d%02d%02d", key_type,year,month,day);
                                    // For the example key, date_key is "120300615". Its first
                                    // character becomes the type, and the remaining "20300615" is
                                    // the yyyyMMdd date.
                                    String key_name_type = date_key.substring(0,1);
                                    date_key = date_key.substring(1);

                                    SimpleDateFormat dateFormats = new SimpleDateFormat("yyyyMMdd");
                                    // SimpleDateFormat is lenient by default, so this parse rolls
                                    // a month such as 13 over rather than failing; isValidDate
                                    // does the stricter check. The result is midnight, local time,
                                    // at the start of the encoded day.
                                    Date date = dateFormats.parse(date_key);


                                    // isValidDate uses java.time, which needs API 26. On older
                                    // devices none of the checks below run, and no message is
                                    // shown.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // 规则
                                        if (isValidDate(date_key)) {
                                            // Only types 1 to 4 are accepted. Type 0 and types 5
                                            // to 15, which the 4 bits can also hold, get the
                                            // wrong-key toast.
                                            if (key_name_type.equals("1")||key_name_type.equals("2")||key_name_type.equals("3")||key_name_type.equals("4")){
                                                // 获取当前的时间戳
                                                long currentTimeMillis = System.currentTimeMillis();
                                                // 将时间戳转换为Date对象
                                                Date currentDate = new Date(currentTimeMillis);
                                                // The date is midnight at the start of the encoded
                                                // day, so a key ending 2030-06-15 passes up to the
                                                // end of 2030-06-14 and counts as expired once that
                                                // day begins.
                                                if (date.after(currentDate)){
                                                    // 通过验证

                                                    // 得到数据库对象,获取账号的账号密码
                                                    net_tool_util net_tool_util = new net_tool_util();
                                                    String sign_key = user_tool.get_user(code_tool.get_identify_code(),this).getAdmin();
                                                    String sign_password = user_tool.get_user(code_tool.get_identify_code(),this).getPassword();
                                                    // Only the key type goes to the server, along with
                                                    // the stored account name and password; the decoded
                                                    // date is not sent.
                                                    String get_url = String.format(web_request_config.host_address+"OpenVIP?admin=%s&password=%s&type=%s", sign_key, sign_password, key_name_type);

                                                    runOnUiThread(()->{
                                                        activate_button.setText("激活中,请稍后..");
                                                        activate_button.setTextColor(getResources().getColor(R.color.yellow));
                                                    });

                                                    // If the response has no code field, code is null
                                                    // and code.equals throws; the catch then shows the
                                                    // wrong-key toast.
                                                    String res =  net_tool_util.get_data_by_get(get_url);


                                                    JSONObject res_json = JSONObject.parseObject(res);
                                                    String code = res_json.getString("code");

                                                    // Only the string "200" counts as success.
                                                    if (code.equals("200")){
                                                        runOnUiThread(()->{
                                                            // After success the button stays disabled, and the
                                                            // text asks the user to leave and reopen the app.
                                                            activate_button.setText("激活成功,请退出重进");
                                                            activate_button.setTextColor(getResources().getColor(R.color.green));
                                                        });

                                                    }else{
                                                        runOnUiThread(()->{
                                                            activate_button.setText("激活失败,请联系客服");
                                                            activate_button.setTextColor(getResources().getColor(R.color.main_color));
                                                        });

                                                    }

                                                }else{
                                                    // The expired-key path re-enables the button so
                                                    // another key can be tried.
                                                    runOnUiThread(()->{
                                                        Toast.makeText(this,"秘钥已过期",Toast.LENGTH_SHORT).show();
                                                        activate_button.setEnabled(true);
                                                    });
                                                }
                                            }else{
                                                // 不通过
                                                runOnUiThread(()->{
                                                    Toast.makeText(this,"秘钥错误",Toast.LENGTH_SHORT).show();
                                                    activate_button.setEnabled(true);
                                                });
                                            }
                                        } else {
                                            runOnUiThread(()->{
                                                // This path is reached when the decoded date is not
                                                // a real calendar date.
                                                Toast.makeText(this,"秘钥错误",Toast.LENGTH_SHORT).show();
                                                activate_button.setEnabled(true);
                                            });
                                        }

                                    }
                                    
                                    
                                }catch (Exception e){
                                    runOnUiThread(()->{
                                        Toast.makeText(this,"秘钥错误",Toast.LENGTH_SHORT).show();
                                        activate_button.setEnabled(true);
                                    });

                                }

                            }
                        }else{
                            // 没登录
                            runOnUiThread(()-> activate_button.setText("未登录账号,无法激活"));
                        }
                    }else{
                        // 没有数据表
                        runOnUiThread(()-> activate_button.setText("未登录账号,无法激活"));
                    }


                }else{
                    // The button stays disabled, and only its text changes.
                    runOnUiThread(()-> activate_button.setText("已有会员,无需激活"));
                }
            }).start();

        });


    }
    /**
     * Parses with a java.time formatter using the default SMART resolver, which rejects a month of
     * 0 or 13 to 15 and a day of 0. These are values the key's bit fields can hold that no
     * calendar date has. Returns false instead of throwing.
     */
    public static boolean isValidDate(String date) {
        // 定义日期格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");

        try {
            // 尝试解析日期
            LocalDate.parse(date, formatter);
            return true; // 日期是有效的
        } catch (DateTimeParseException e) {
            return false; // 日期无效
        }
    }

}
