/*
 * Works as the first screen on launch. If config_tool reports an existing config, it forwards
 * straight to main_page and never inflates its own layout. Otherwise it shows two buttons. Each
 * one writes a config with "circle" or "square" and then forwards. In every path open_main_page
 * finishes this activity, so back from main_page does not return here.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

/**
 * Launcher screen. On a first start it asks for the screen shape and creates the config with it;
 * once a config exists it opens main_page at once.
 */
public class screen_shape_choose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This early return skips setContentView and the toolbar setup, so an existing config
        // never shows the chooser.
        if (config_tool.get_is_created(this)) {
            open_main_page();
            return;
        }
        // A "both_" layout is used here because no screen shape is stored yet to choose between
        // the square and circular layouts.
        setContentView(R.layout.both_screen_shape_choose);
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("屏幕选择");
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        Button circle = findViewById(R.id.screen_shape_button_circle);
        Button square = findViewById(R.id.screen_shape_button_square);
        circle.setOnClickListener(view -> {
            // The config is written before main_page starts. On the next launch get_is_created
            // then takes the early path above.
            config_tool.create_config("circle", this);
            open_main_page();
        });
        square.setOnClickListener(view -> {
            config_tool.create_config("square", this);
            open_main_page();
        });
    }

    /**
     * finish() removes the launcher from the back stack, so pressing back in main_page leaves the
     * app instead of returning here.
     */
    private void open_main_page() {
        startActivity(new Intent(this, main_page.class));
        finish();
    }
}
