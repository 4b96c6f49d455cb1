/*
 * Sends free text from an input field to the server's UserBack endpoint on a background thread,
 * together with this device's identify code. The submit button is disabled while the request runs
 * and enabled again in both outcomes. Success, meaning the reply code is "200", shows a toast and
 * closes the screen. Any other outcome shows a failure toast and keeps the text so it can be sent
 * again.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.code_tool;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.net.URLEncoder;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Feedback: the typed text is sent with the device code to the server.
 */
public class user_back_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_back_page);
        } else {
            setContentView(R.layout.cir_user_back_page);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("问题反馈");
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        EditText user_back_text = findViewById(R.id.user_back_text);
        Button user_back_button = findViewById(R.id.user_back_button);
        user_back_button.setOnClickListener(view -> {
            String text = user_back_text.getText().toString();
            // Only a completely empty field is refused. Text made of spaces alone is sent.
            if (text.isEmpty()) {
                Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling the button stops repeat taps from sending the same feedback twice while a
            // request is in flight.
            user_back_button.setEnabled(false);
            Executors.newSingleThreadExecutor().execute(() -> {
                boolean success;
                try {
                    // Both query values are URL-encoded, so characters like & or = in the feedback
                    // cannot break the query string.
                    String url = String.format(web_request_config.host_address + "UserBack?code=%s&text=%s",
                            URLEncoder.encode(code_tool.get_identify_code(), "UTF-8"), URLEncoder.encode(text, "UTF-8"));
                    // A null or unparsable reply throws inside the try and counts as a failure.
                    success = JSONObject.parseObject(new net_tool_util().get_data_by_get(url)).getString("code").equals("200");
                } catch (Exception e) {
                    success = false;
                }
                // The lambda needs an effectively final copy of the outcome.
                boolean finalSuccess = success;
                runOnUiThread(() -> {
                    // The button is enabled again before the branch, so it also comes back after a
                    // failed send.
                    user_back_button.setEnabled(true);
                    if (finalSuccess) {
                        Toast.makeText(this, "反馈成功,感谢您的支持", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, "反馈失败,请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
    }
}
