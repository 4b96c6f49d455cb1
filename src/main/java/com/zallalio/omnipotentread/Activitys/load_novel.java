/*
 * Shows the novel import menu, with a layout chosen by the configured screen shape and two buttons
 * that each open load_choose. The single-file button passes type "unique" and the folder button
 * passes "many", which makes load_choose import either one long-pressed text file or every text
 * file in a long-pressed folder.
 */
package com.zallalio.omnipotentread.Activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.config_tool;

import java.util.Objects;

public class load_novel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of exactly "square" selects the square layout; any other value selects the round
        // one.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_load_novel);
        }else{
            setContentView(R.layout.cir_load_novel);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("小说导入");
        tool_bar_textview.setOnClickListener(view -> {
            finish();
        });
        tool_bar_back_button.setOnClickListener(view -> {
            finish();
        });


        //Init
        Button unique=findViewById(R.id.load_novel_unique_btn);
        Button many=findViewById(R.id.load_novel_many_btn);

        Drawable drawable_unique=getDrawable(R.drawable.load_novel_unique_txt);
        Drawable drawable_many=getDrawable(R.drawable.load_novel_folder);
        // setCompoundDrawables draws with the bounds already set, so each icon is given a 50 by 50
        // box, shifted 10 pixels to the right.
        drawable_unique.setBounds(10,0,60,50);
        drawable_many.setBounds(10,0,60,50);
        unique.setCompoundDrawables(drawable_unique,null,null,null);
        many.setCompoundDrawables(drawable_many,null,null,null);

        unique.setOnClickListener(view -> {
            Intent intent=new Intent(this, load_choose.class);
            // load_choose treats "unique" as single-file import and any other value as folder
            // import.
            intent.putExtra("type","unique");
            startActivity(intent);
        });
        many.setOnClickListener(view -> {
            Intent intent=new Intent(this, load_choose.class);
            intent.putExtra("type","many");
            startActivity(intent);
        });
    }
}
