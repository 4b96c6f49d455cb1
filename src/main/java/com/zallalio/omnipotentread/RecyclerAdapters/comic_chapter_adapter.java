/*
 * Backs a RecyclerView list of comic chapters, one both_chapter_item row per chapter showing only
 * its name. The caller's list is held by reference, and its size is the item count. A click
 * listener set before rows bind receives the row view and the position captured at bind time. The
 * long-click setting only decides whether a long-press handler is installed, and that handler
 * passes the press on.
 */
package com.zallalio.omnipotentread.RecyclerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Beans.comic_chapter;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentread.ToolUtils.text_click_listener;
import com.zallalio.omnipotentread.ViewHolders.comic_chapter_holder;

import java.io.IOException;
import java.util.ArrayList;

public class comic_chapter_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;//上下文
    public ArrayList<comic_chapter> items =new ArrayList<>();//数据集合
    public text_click_listener click_listener;//点击事件
    public on_item_long_click_listener long_click_listener;//长按事件

    /**
     * Keeps the caller's list without copying it, so later edits to that list are what the next
     * bind reads.
     */
    public comic_chapter_adapter(Context context, ArrayList<comic_chapter> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.both_chapter_item, parent, false);

        return new comic_chapter_holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //将创建的View和获取到的数据绑定
        ((comic_chapter_holder) holder).chapter_name.setText(items.get(position).getName());

        //用lambda简化设置点击事件
        if (click_listener != null) {//如果设置了点击监听,则回调
            holder.itemView.setOnClickListener(v -> {
                try {
                    click_listener.OnClick(holder.itemView, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
        //用lambda简化设置长按事件
        if (long_click_listener != null) {//如果设置了长按监听
            // Returning false leaves the long press unconsumed, so Android still delivers the
            // release as a click to the click handler.
            holder.itemView.setOnLongClickListener(v -> {
                /*return false取消长按事件独占属性*/
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        //返回RecyclerView的Item条数
        return items.size();
    }

    //以下几个方法用于设置点击和长按监听
    public void setClickListener(text_click_listener click_listener) {
        this.click_listener = click_listener;
    }
    public void setOnItemLongClickListener(on_item_long_click_listener long_click_listener) { this.long_click_listener = long_click_listener; }
}
