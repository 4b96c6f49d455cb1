package com.zallalio.omnipotentread.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.R;

public class comic_chapter_holder extends RecyclerView.ViewHolder {
    /**
     * 章节条目的ViewHolder
     */
    public TextView chapter_name;
    public comic_chapter_holder(View itemView){
        super(itemView);
        // This throws ClassCastException if the chapter_item view is not a TextView.
        chapter_name=itemView.findViewById(R.id.chapter_item);
    }
}
