/*
 * Holds the image and type name views of one category row, looked up once when the holder is
 * created so the adapter can rebind them on recycling.
 */
package com.zallalio.omnipotentread.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.R;

public class main_page_two_category_holder extends RecyclerView.ViewHolder {
    /**
     * 主界面2的目录每项的ViewHolder
     */
    public ImageView main_page_two_image;
    public TextView main_page_two_type_name;
    public main_page_two_category_holder(View itemView){
        super(itemView);
        main_page_two_image=itemView.findViewById(R.id.main_page_two_item_image);
        main_page_two_type_name=itemView.findViewById(R.id.main_page_two_item_textview);
    }
}
