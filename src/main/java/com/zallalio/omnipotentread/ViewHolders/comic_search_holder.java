/*
 * Keeps one search result row's cover and name views, found once at construction and reused when
 * the row is recycled.
 */
package com.zallalio.omnipotentread.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.web_image_view;

public class comic_search_holder extends RecyclerView.ViewHolder {
    /**
     * 漫画搜索项的ViewHolder
     */
    public web_image_view comic_cover;
    public TextView comic_name;
    public comic_search_holder(View itemView){
        super(itemView);
        // The layout must declare this id as a web_image_view, or the assignment fails with a cast
        // error.
        comic_cover=itemView.findViewById(R.id.comic_item_web_image_view);
        comic_name=itemView.findViewById(R.id.comic_item_name);
    }
}
