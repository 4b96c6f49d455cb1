/*
 * Offers three account actions. Login and register each open their own screen and leave this one
 * open, so returning lands here. Logout is done in place: user_tool.user_logout is called with
 * this device's identify code, a toast confirms it, and the screen closes. The tests reach this
 * screen from the user page header.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.user_tool;

import java.util.Objects;

/**
 * Account entry from the user page header: log in, register or log out.
 */
public class register_choose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_register_choose);
        } else {
            setContentView(R.layout.cir_register_choose);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("账号");
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        Button user_login = findViewById(R.id.user_login);
        Button user_register_button = findViewById(R.id.user_register_button);
        Button user_log_out = findViewById(R.id.user_log_out);
        // These two screens open on top of this one, so this screen stays on the back stack.
        user_login.setOnClickListener(view -> startActivity(new Intent(this, user_login_page.class)));
        user_register_button.setOnClickListener(view -> startActivity(new Intent(this, user_register.class)));
        // Logout is keyed by the device identify code from code_tool, not by an account name. It
        // runs synchronously on the click before the toast and finish.
        user_log_out.setOnClickListener(view -> {
            user_tool.user_logout(code_tool.get_identify_code(), this);
            Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
            // Closing here returns to whichever screen opened the account menu.
            finish();
        });
    }
}
