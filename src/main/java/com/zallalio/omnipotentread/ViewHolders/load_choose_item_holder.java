/*
 * Holds the icon and file name views of one row in the path chooser list, looked up once so
 * recycled rows are rebound without repeated searches.
 */
package com.zallalio.omnipotentread.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.R;

public class load_choose_item_holder extends RecyclerView.ViewHolder {
    /**
     * 路径选择时的每项的ViewHolder
     */
    public ImageView file_type_icon;
    public TextView file_name_textview;
    public load_choose_item_holder(View view){
        super(view);
        file_type_icon= view.findViewById(R.id.load_choose_item_imageview);
        file_name_textview=view.findViewById(R.id.load_choose_item_textView);
    }
}
