/*
 * Backs a RecyclerView of named entries from both_load_choose_item, each row showing an icon and a
 * file name. The icon is chosen by matching each item's ico_type against the constants of
 * load_tip_ico_type. The name comes straight from the item's file_name field. The caller's list is
 * held by reference, and its size is the item count. Optional click and long-click listeners are
 * attached to each row during binding: clicks pass the bind-time position, and long presses pass
 * the holder's current layout position.
 */
package com.zallalio.omnipotentread.RecyclerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Beans.load_choose_item;
import com.zallalio.omnipotentread.Beans.load_tip_ico_type;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentread.ToolUtils.text_click_listener;
import com.zallalio.omnipotentread.ViewHolders.load_choose_item_holder;

import java.io.IOException;
import java.util.ArrayList;

public class load_choose_item_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public ArrayList<load_choose_item> items;
    public text_click_listener click_listener;
    public on_item_long_click_listener long_click_listener;

    /**
     * No default list is set for items, so the list passed here must not be null for getItemCount
     * to work.
     */
    public load_choose_item_adapter(Context context, ArrayList<load_choose_item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.both_load_choose_item, parent, false);
        return new load_choose_item_holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //将创建的View和获取到的数据绑定
        load_choose_item item = items.get(position);
        System.out.println(items.size());
        // ico_type, one of load_tip_ico_type, picks the icon. Any other value, including 0, shows the
        // folder icon.
        switch (item.ico_type){
            case load_tip_ico_type.txt:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.start_img));
                break;
            // folder and the default both use folder_icon, so a folder entry and an unknown type
            // look the same.
            case load_tip_ico_type.folder:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.folder_icon));
                break;
            case load_tip_ico_type.back:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.load_back_last));
                break;
            case load_tip_ico_type.wait:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.load_wait));
                break;
            case load_tip_ico_type.success:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.load_success));
                break;
            case load_tip_ico_type.fail:
                ((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.user_not_exist));
                break;
            //如果填入没有的类型进入则默认为文件夹类型的样式
            default:((load_choose_item_holder) holder).file_type_icon.setImageDrawable(context.getDrawable(R.drawable.folder_icon));break;
        }

        ((load_choose_item_holder) holder).file_name_textview.setText(item.file_name);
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
        if (long_click_listener != null) {//如果设置了长按监听,则回调
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read when the press happens, so it follows the row to its new
                // place after insertions or removals since binding.
                int pos = holder.getLayoutPosition();//获取到当前点击的position，传过去
                try {
                    long_click_listener.onItemLongClick(holder.itemView , pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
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
