/*
 * Reads a chapter range from two text fields and, if it is valid, forwards it with the novel's
 * type and id to cache_page. Then it closes, so back from cache_page skips this form. Two checks
 * run in order: the start must be at least 1, then the end must not be below the start. Each
 * failed check shows a toast and keeps the form open.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

/**
 * Asks for the first and last chapter to download (1-based, both included) and hands them with the
 * novel's type and id to cache_page.
 */
public class to_cache_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_to_cache_page);
        } else {
            setContentView(R.layout.cir_to_cache_page);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("缓存章节");
        tool_bar_textview.setOnClickListener(view -> finish());
        tool_bar_back_button.setOnClickListener(view -> finish());

        // type and id are only passed through to cache_page. They are not checked here.
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        EditText cache_start = findViewById(R.id.cache_start);
        EditText cache_end = findViewById(R.id.cache_end);
        TextView to_cache_tip = findViewById(R.id.to_cache_tip);
        Button to_cache_yes_button = findViewById(R.id.to_cache_yes_button);
        to_cache_tip.setText("输入要缓存的起始章节和结束章节");
        to_cache_yes_button.setOnClickListener(view -> {
            int start, end;
            // Input that is empty or not a number, in either field, resets both values to 0. The
            // start < 1 check below then rejects it.
            try {
                start = Integer.parseInt(cache_start.getText().toString().trim());
                end = Integer.parseInt(cache_end.getText().toString().trim());
            } catch (NumberFormatException e) {
                start = 0;
                end = 0;
            }
            // For example, "0" or "abc" in either field gets the "enter a correct chapter number"
            // toast.
            if (start < 1) {
                Toast.makeText(this, "请输入正确的章节数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Equal values are allowed. For example, start 5 and end 5 caches one chapter, while
            // start 3 and end 2 is rejected.
            if (end < start) {
                Toast.makeText(this, "起始章节不能大于结束章节", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, cache_page.class);
            intent.putExtra("type", type);
            intent.putExtra("id", id);
            intent.putExtra("start", start);
            intent.putExtra("end", end);
            startActivity(intent);
            // The form closes after handing off, so the range is not kept if the user comes back.
            finish();
        });
    }
}
