/*
 * Backs a RecyclerView list of cached comics, one both_cache_item row per entry, showing a name, a
 * start text and a cover image loaded from a local file path. The caller's list is kept by
 * reference, so edits to it appear once the RecyclerView is notified. Click and long-click
 * callbacks are optional. Each is stored in a field and attached to rows as they are bound, so it
 * should be set before the list first binds.
 */
package com.zallalio.omnipotentread.RecyclerAdapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Beans.cache_comic_item;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentread.ToolUtils.text_click_listener;
import com.zallalio.omnipotentread.ViewHolders.cache_item_holder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class cache_item_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stores the caller's list as given, without copying it. The empty list from the field
     * initializer is always replaced, so passing null here makes getItemCount throw.
     */
    public cache_item_adapter(Context context, ArrayList<cache_comic_item> items) {
        this.context = context;
        this.items = items;
    }

    public Context context;//上下文
    public ArrayList<cache_comic_item> items =new ArrayList<>();//数据集合
    public text_click_listener click_listener;//点击事件
    public on_item_long_click_listener long_click_listener;//长按事件


    //创建ViewHolder，返回每一项的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.both_cache_item, parent, false);
        return new cache_item_holder(inflate);
    }

    //将创建的View和获取到的数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        cache_comic_item item = items.get(position);
        ((cache_item_holder) holder).comic_name.setText(item.getName());
        ((cache_item_holder) holder).comic_start.setText(item.getStart());
        // new File throws NullPointerException for a null cover path. That exception, and any
        // other raised in this block, shows the image_damage drawable instead of the cover.
        try{
            ((cache_item_holder) holder).comic_cover.setImageURI(Uri.fromFile(new File(item.getCover_path())));
        }catch (Exception e){
            e.printStackTrace();
            ((cache_item_holder) holder).comic_cover.setImageDrawable(context.getDrawable(R.drawable.image_damage));
        }
        //用lambda简化设置点击事件
        if (click_listener != null) {//如果设置了点击监听,则回调
            // The handler reads click_listener only when tapped, so replacing a non-null listener
            // reaches rows already bound. It reports the position captured at bind time, while the
            // long-press handler asks the holder for its current layout position.
            holder.itemView.setOnClickListener(v -> {
                try {
                    click_listener.OnClick(holder.itemView, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
        //用lambda简化设置长按事件
        if (long_click_listener != null) {//如果设置了长按监听,则回调
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();//获取到当前点击的position，传过去
                try {
                    long_click_listener.onItemLongClick(holder.itemView , pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the same touch does not also end as a
                // click.
                return true;
            });
        }
    }


    //返回RecyclerView的Item条数
    @Override
    public int getItemCount() {
        return items.size();
    }


    //以下几个方法用于设置点击和长按监听
    public void setClickListener(text_click_listener click_listener) {
        this.click_listener = click_listener;
    }
    public void setOnItemLongClickListener(on_item_long_click_listener long_click_listener) { this.long_click_listener = long_click_listener; }

}
