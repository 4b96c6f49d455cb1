/*
 * Caches the cover image and two text views of one inflated list row, looked up once at
 * construction, so an adapter can rebind recycled rows cheaply.
 */
package com.zallalio.omnipotentread.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.R;

public class cache_item_holder extends RecyclerView.ViewHolder {
    /**
     * 缓存项目的每项的ViewHolder
     */
    public ImageView comic_cover;
    public TextView comic_name;
    public TextView comic_start;
    public cache_item_holder(View itemView){
        super(itemView);
        comic_cover=itemView.findViewById(R.id.cache_item_imageview);
        comic_name=itemView.findViewById(R.id.cache_item_name);
        // Any id missing from the row's layout leaves its field null.
        comic_start=itemView.findViewById(R.id.cache_start_and_end_textview);
    }
}
