/*
 * Fetches a single notice string from the server on a background thread and shows it, or a
 * network-error line if it cannot get one. A null public_tip stands for every failure, whether the
 * reply code is not "200" or any exception occurs. The UI callback branches on that null alone.
 * The progress bar is hidden in both cases.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;
import com.zallalio.omnipotentread.ToolUtils.net_tool_util;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.util.Objects;
import java.util.concurrent.Executors;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Shows the server's public notice.
 */
public class get_public_tip extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_get_public_tip);
        } else {
            setContentView(R.layout.cir_get_public_tip);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("应用公告");
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        TextView get_public_tip_textview = findViewById(R.id.get_public_tip_textview);
        TextView get_public_tip_loading = findViewById(R.id.get_public_tip_loading);
        CircularProgressBar get_public_tip_progressbar = findViewById(R.id.get_public_tip_progressbar);
        Button get_public_tip_button = findViewById(R.id.get_public_tip_button);
        // The button below the notice only closes the screen, the same as the toolbar controls.
        get_public_tip_button.setOnClickListener(view -> finish());
        get_public_tip_loading.setText("加载中...");
        // The request runs off the main thread. Its result comes back through runOnUiThread.
        Executors.newSingleThreadExecutor().execute(() -> {
            String public_tip;
            try {
                JSONObject jsonObject = JSONObject.parseObject(new net_tool_util().get_data_by_get(web_request_config.host_address + "GetPublicTip"));
                // A reply with any code other than "200" is treated as a failure, just as a thrown
                // exception is.
                public_tip = jsonObject.getString("code").equals("200") ? jsonObject.getString("publicTip") : null;
            } catch (Exception e) {
                public_tip = null;
            }
            // The lambda needs an effectively final copy of the result.
            String finalPublic_tip = public_tip;
            runOnUiThread(() -> {
                get_public_tip_progressbar.setVisibility(View.GONE);
                // On success the loading text is hidden and the notice fills its text view. On
                // failure the loading view stays visible with the error text.
                if (finalPublic_tip != null) {
                    get_public_tip_loading.setVisibility(View.GONE);
                    get_public_tip_textview.setText(finalPublic_tip);
                } else {
                    get_public_tip_loading.setText("请检查网络连接");
                }
            });
        });
    }
}
