/*
 * Backs a RecyclerView of category tiles from both_main_page_two_item, each showing a drawable and
 * a type name taken from a main_page_two_item. The caller's list is kept by reference, and its
 * size is the item count. A click listener set before rows bind gets the row view and the position
 * captured at bind time. The long-click listener, private here unlike the other fields, only
 * decides whether a long-press handler is installed, and that handler passes the press on.
 */
package com.zallalio.omnipotentread.RecyclerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Beans.main_page_two_item;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentread.ToolUtils.text_click_listener;
import com.zallalio.omnipotentread.ViewHolders.main_page_two_category_holder;

import java.io.IOException;
import java.util.ArrayList;

public class main_page_two_category_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;//上下文
    public ArrayList<main_page_two_item> items =new ArrayList<>();//数据集合
    public text_click_listener click_listener;//点击事件
    private on_item_long_click_listener long_click_listener;//长按事件

    public main_page_two_category_adapter(Context context, ArrayList<main_page_two_item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.both_main_page_two_item, parent, false);

        return new main_page_two_category_holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //将创建的View和获取到的数据绑定
        main_page_two_item item = items.get(position);
        ((main_page_two_category_holder) holder).main_page_two_image.setImageDrawable(item.getImage_drawable());
        ((main_page_two_category_holder) holder).main_page_two_type_name.setText(item.getType_name());
        //用lambda简化设置点击事件
        if (click_listener != null) {//如果设置了点击监听,则回调
            // Rows bound while click_listener is null get no handler from this bind, even if a
            // listener is set later, until they are bound again.
            holder.itemView.setOnClickListener(v -> {
                try {
                    click_listener.OnClick(holder.itemView, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
        //用lambda简化设置长按事件
        if (long_click_listener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // Returning false leaves the long press unconsumed, so the touch still ends as a
                // click.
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
