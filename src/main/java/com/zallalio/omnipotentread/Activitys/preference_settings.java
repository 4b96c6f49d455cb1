/*
 * Shows the reader preferences stored in app_config and saves each change straight back. onCreate
 * picks the square or circular layout, then sets every switch, radio button and the font-size bar
 * from the stored values. Only after that does it attach the listeners, so the setup calls write
 * nothing. All listeners change the one config object loaded at the start and pass it whole to
 * config_tool.set_config, so each save also carries the latest values the other controls set.
 * Changing the screen shape here saves it, but this screen's layout is not rebuilt.
 */
package com.zallalio.omnipotentread.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

public class preference_settings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app_config config = config_tool.get_config(this);
        // Exactly "square" selects the square layout, and any other stored shape selects the
        // circular one.
        if (config.getScreen_shape().equals("square")){
            setContentView(R.layout.squ_preferance_settings);
        }else{
            setContentView(R.layout.cir_preferance_settings);
        }
        ActionBar actionBar = getSupportActionBar(); // 获取 ActionBar 实例
        // requireNonNull throws if the theme provides no action bar, before the custom toolbar
        // layout is set.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar = getSupportActionBar(); // 获取 ActionBar 实例
        Objects.requireNonNull(actionBar);
        actionBar.setCustomView(R.layout.both_tool_bar); // 设置自定义布局

        TextView tv = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);

        // Both the title text and the back button close the screen, with nothing extra to save,
        // because every control saves on change.
        tv.setText("偏好设置");
        tv.setOnClickListener(v -> finish());

        back_button.setOnClickListener(v -> finish());

        Switch setting_enable_new_ui_switch = findViewById(R.id.setting_enable_new_ui_switch);
        Switch setting_circle_ui_switch = findViewById(R.id.setting_circle_ui_switch);


        // 加载模式
        RadioButton setting_scroll_reader_radio_button = findViewById(R.id.setting_scroll_reader_radio_button);
        RadioButton setting_one_reader_radio_button = findViewById(R.id.setting_one_reader_radio_button);
        // 阅读速度
        RadioButton setting_scroll_very_fast_radio_button = findViewById(R.id.setting_scroll_very_fast_radio_button);
        RadioButton setting_scroll_fast_radio_button = findViewById(R.id.setting_scroll_fast_radio_button);
        RadioButton setting_normal_radio_button = findViewById(R.id.setting_normal_radio_button);
        RadioButton setting_scroll_slow_radio_button = findViewById(R.id.setting_scroll_slow_radio_button);
        RadioButton setting_scroll_very_slow_radio_button = findViewById(R.id.setting_scroll_very_slow_radio_button);
        // 阅读背景
        RadioButton setting_reader_bg_default_radio_button = findViewById(R.id.setting_reader_bg_default_radio_button);
        RadioButton setting_reader_yellow_radio_button = findViewById(R.id.setting_reader_yellow_radio_button);
        RadioButton setting_reader_green_radio_button = findViewById(R.id.setting_reader_green_radio_button);
        RadioButton setting_reader_white_radio_button = findViewById(R.id.setting_reader_white_radio_button);
        RadioButton setting_reader_blue_radio_button = findViewById(R.id.setting_reader_blue_radio_button);
        RadioButton setting_reader_magic_radio_button = findViewById(R.id.setting_reader_magic_radio_button);
        RadioButton setting_reader_hide_radio_button = findViewById(R.id.setting_reader_hide_radio_button);
        RadioButton setting_reader_dark_radio_button = findViewById(R.id.setting_reader_dark_radio_button);
        // 字体
        RadioButton setting_reader_default_font_radio_button = findViewById(R.id.setting_reader_default_font_radio_button);
        RadioButton setting_reader_lovely_font_radio_button = findViewById(R.id.setting_reader_lovely_font_radio_button);
        RadioButton setting_reader_edge_font_radio_button = findViewById(R.id.setting_reader_edge_font_radio_button);
        RadioButton setting_reader_magic_font_radio_button = findViewById(R.id.setting_reader_magic_font_radio_button);

        // TextView
        TextView setting_text_shower = findViewById(R.id.setting_text_shower);

        // 字体大小拖动条
        SeekBar settings_font_size_seekbar = findViewById(R.id.settings_font_size_seekbar);





        // 设置显示

        setting_enable_new_ui_switch.setChecked(config.isIs_new_ui());
        // The circle switch is on for any stored shape other than "square".
        setting_circle_ui_switch.setChecked(!config.getScreen_shape().equals("square"));

        // A speed outside "1" to "5" matches no case and leaves every speed button unchecked.
        switch (config.getScroll_speed()){
            case "1":
                setting_scroll_very_fast_radio_button.setChecked(true);
                break;
            case "2":
                setting_scroll_fast_radio_button.setChecked(true);
                break;
            case "3":
                setting_normal_radio_button.setChecked(true);
                break;
            case "4":
                setting_scroll_slow_radio_button.setChecked(true);
                break;
            case "5":
                setting_scroll_very_slow_radio_button.setChecked(true);
                break;
            default:
                break;
        }
        // Any load mode other than "scroll" checks the one-page button.
        if (config.getLoad_mode().equals("scroll")){
            setting_scroll_reader_radio_button.setChecked(true);
        }else{
            setting_one_reader_radio_button.setChecked(true);
        }
        // An unknown background name leaves every background button unchecked.
        switch (config.getBg_mode()){
            case "default":
                setting_reader_bg_default_radio_button.setChecked(true);
                break;
            case "yellow":
                setting_reader_yellow_radio_button.setChecked(true);
                break;
            case "green":
                setting_reader_green_radio_button.setChecked(true);
                break;
            case "white":
                setting_reader_white_radio_button.setChecked(true);
                break;
            case "blue":
                setting_reader_blue_radio_button.setChecked(true);
                break;
            case "magic":
                setting_reader_magic_radio_button.setChecked(true);
                break;
            case "hide":
                setting_reader_hide_radio_button.setChecked(true);
                break;
            case "dark":
                setting_reader_dark_radio_button.setChecked(true);
                break;
            default:
                break;
        }

        // An unknown font name leaves every font button unchecked.
        switch (config.getFont_style()){
            case "default":
                setting_reader_default_font_radio_button.setChecked(true);
                break;
            case "lovely":
                setting_reader_lovely_font_radio_button.setChecked(true);
                break;
            case "edge":
                setting_reader_edge_font_radio_button.setChecked(true);
                break;
            case "magic":
                setting_reader_magic_font_radio_button.setChecked(true);
                break;
            default:
                break;
        }

        // Float.parseFloat throws on a non-numeric stored size, so onCreate fails if the config
        // holds one.
        float font_size = Float.parseFloat(config.getFont_size());
        setting_text_shower.setTextSize(font_size);
        settings_font_size_seekbar.setMax(230);
        // The bar stores size as (size - 10) * 10 with a maximum of 230, so it spans 10 to 33. For
        // example, 16.5 becomes progress 65. The int cast drops any further fraction, and SeekBar
        // clamps sizes below 10 to 0 and above 33 to 230. The listener is not attached yet, so
        // this call triggers no save.
        settings_font_size_seekbar.setProgress((int)((font_size-10f)*10));


        // 监听
        setting_enable_new_ui_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The boolean is stored as its text form, "true" or "false".
            config.setIs_new_ui(String.valueOf(isChecked));
            config_tool.set_config(this, config);
        });

        // On stores "circle" and off stores "square". The layout choice elsewhere in this file
        // tests only for "square".
        setting_circle_ui_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                config.setScreen_shape("circle");
                config_tool.set_config(this, config);
            }else{
                config.setScreen_shape("square");
                config_tool.set_config(this, config);
            }
        });

        // The one-page button has no listener of its own. Whenever this scroll button becomes
        // unchecked, the else branch stores "one". Both branches save, so each switch of mode
        // writes once.
        setting_scroll_reader_radio_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                config.setLoad_mode("scroll");
                config_tool.set_config(this, config);
            }else{
                config.setLoad_mode("one");
                config_tool.set_config(this, config);
            }
        });

        // Speed listeners save only on the checked event, so unchecking the previously selected
        // button writes nothing and each choice is saved once.
        setting_scroll_very_fast_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setScroll_speed("1");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_scroll_fast_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setScroll_speed("2");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_normal_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setScroll_speed("3");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_scroll_slow_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setScroll_speed("4");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_scroll_very_slow_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setScroll_speed("5");
                        config_tool.set_config(this, config);
                    }
                }
        );
        // Background listeners follow the same pattern: only the newly checked button writes its
        // name and saves.
        setting_reader_bg_default_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("default");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_reader_yellow_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("yellow");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_reader_green_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("green");
                        config_tool.set_config(this, config);
                    }
                }
        );


        setting_reader_white_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("white");
                        config_tool.set_config(this, config);
                    }
                }
        );

        setting_reader_blue_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("blue");
                        config_tool.set_config(this, config);
                    }
                }
        );

        setting_reader_magic_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("magic");
                        config_tool.set_config(this, config);
                    }
                }
        );

        setting_reader_hide_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("hide");
                        config_tool.set_config(this, config);
                    }
                }
        );

        setting_reader_dark_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setBg_mode("dark");
                        config_tool.set_config(this, config);
                    }
                }
        );

        // Font listeners likewise save only when a button becomes checked.
        setting_reader_default_font_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setFont_style("default");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_reader_lovely_font_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setFont_style("lovely");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_reader_edge_font_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setFont_style("edge");
                        config_tool.set_config(this, config);
                    }
                }
        );
        setting_reader_magic_font_radio_button.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked){
                        config.setFont_style("magic");
                        config_tool.set_config(this, config);
                    }
                }
        );


        // While dragging, only the preview changes. The config is written once, when the finger
        // lifts.
        settings_font_size_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This inverts the mapping used at startup: progress 65 gives (65 + 100) / 10 =
                // 16.5, applied in the TextView's default sp units.
                setting_text_shower.setTextSize((progress+100)/10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is saved as float text, so progress 230 is stored as "33.0". onCreate
                // parses it back with Float.parseFloat.
                config.setFont_size(String.valueOf((seekBar.getProgress()+100)/10f));
                // Inside the anonymous listener, this would be the listener itself, so the
                // activity is named explicitly as the context.
                config_tool.set_config(preference_settings.this, config);
            }
        });


    }
}
