/*
 * Registers a new account. A tap disables the button at once and hands validation and the server
 * call to a single-thread executor, which runs queued tasks in order. All three inputs must be
 * non-empty and free of spaces, and the device must be online; a failed check shows a toast and
 * re-enables the button. When every check passes, a user_admin built from the fields goes to
 * user_tool.user_register under the device identify code. Its boolean result picks which
 * tip_activity screen opens before this activity finishes.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Beans.user_admin;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class user_register extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是方屏幕则直接设置方屏幕
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_register);
        } else {
            setContentView(R.layout.cir_user_register);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar);
        final TextView name_view = findViewById(R.id.tool_bar_textview);
        final Button back_button = findViewById(R.id.tool_bar_back_button);
        name_view.setText("用户注册");
        name_view.setOnClickListener((View v) -> {
            finish();
        });
        back_button.setOnClickListener((View v) -> {
            finish();
        });

        final EditText admin_input = findViewById(R.id.user_register_input_admin);
        final EditText password_input = findViewById(R.id.user_register_input_password);
        final EditText name_input = findViewById(R.id.user_register_input_name);
        final Button button = findViewById(R.id.to_register_button);
        // Each activity instance gets its own executor; its single worker runs registration tasks
        // one at a time in the order they were submitted.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        button.setOnClickListener((View v) -> {
            // Disabled at once, so a second tap can't queue a second registration.
            button.setEnabled(false);
            executorService.execute(() -> {
                //先判断是否有空的输入设备
                if (admin_input.getText().toString().isEmpty() || password_input.getText().toString().isEmpty() || name_input.getText().toString().isEmpty()) {
                    runOnUiThread(() -> {
                        Toast.makeText(user_register.this, "上述信息不能为空", Toast.LENGTH_SHORT).show();
                        button.setEnabled(true);
                    });
                    return;
                }
                //检查是否包含空格
                if (admin_input.getText().toString().contains(" ") || password_input.getText().toString().contains(" ") || name_input.getText().toString().contains(" ")) {
                    runOnUiThread(() -> {
                        Toast.makeText(user_register.this, "上述信息不能包含空格", Toast.LENGTH_SHORT).show();
                        button.setEnabled(true);
                    });
                    return;

                }
                //联网判断
                net_tool_util net_tool = new net_tool_util();
                // Unlike login, being offline here only shows a toast and keeps the form open with
                // the button enabled.
                if (!net_tool.is_network_connected(user_register.this)) {
                    runOnUiThread(() -> {
                        Toast.makeText(user_register.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        button.setEnabled(true);
                    });
                    return;
                }
                //在UI界面锁定
                runOnUiThread(() -> {
                    button.setText("注册中,请稍等..");
                    button.setEnabled(false);
                });
                //创建用户数据
                user_admin user = new user_admin(admin_input.getText().toString(), password_input.getText().toString(), name_input.getText().toString());
                // The boolean from user_register alone decides the outcome; both branches open
                // tip_activity and finish, so the button is never re-enabled after a server
                // attempt.
                if (user_tool.user_register(code_tool.get_identify_code(), user, user_register.this)) {
                    //弹窗类
                    Intent intent = new Intent();
                    intent.setClass(user_register.this, tip_activity.class);
                    // The title wraps the entered name in brackets, so the name Amy gives -[Amy]-
                    // followed by a line break and the success text.
                    intent.putExtra("title", "-[" + name_input.getText().toString() + "]-\n注册成功");
                    intent.putExtra("info", "请退出重新进入软件刷新登录状态");
                    intent.putExtra("image", R.drawable.user_register);
                    startActivity(intent);
                    finish();
                } else {
                    //弹窗类
                    Intent intent = new Intent();
                    intent.setClass(user_register.this, tip_activity.class);
                    intent.putExtra("title", "注册失败");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    intent.putExtra("image", R.drawable.user_not_exist);
                    startActivity(intent);
                    finish();
                }
            });

        });
    }
}
