/*
 * Backs a RecyclerView of comic search results, each a both_search_result_item row with a name and
 * a cover fetched from the item's image URL. The Application given to the constructor is passed to
 * the cover view's setImageURL on every bind. Clicks report the position captured when the row was
 * bound, while long presses report the holder's layout position at the moment of the press. Both
 * callbacks are optional and only reach rows bound after they are set.
 */
package com.zallalio.omnipotentread.RecyclerAdapters;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentread.Beans.comic_item;
import com.zallalio.omnipotentread.R;
import com.zallalio.omnipotentread.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentread.ToolUtils.text_click_listener;
import com.zallalio.omnipotentread.ViewHolders.comic_search_holder;

import java.io.IOException;
import java.util.ArrayList;

public class comic_search_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;//上下文
    public ArrayList<comic_item> items =new ArrayList<>();//数据集合
    public text_click_listener click_listener;//点击事件
    public on_item_long_click_listener long_click_listener;//长按事件
    public Application application;//用于加载封面图片

    /**
     * All three arguments are stored as given, and the list is shared with the caller, not copied.
     */
    public comic_search_adapter(Context context, ArrayList<comic_item> items, Application application) {
        this.context = context;
        this.items = items;
        this.application = application;
    }

    //创建ViewHolder，返回每一项的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.both_search_result_item, parent, false);
        return new comic_search_holder(inflate);
    }

    //将创建的View和获取到的数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        comic_item item = items.get(position);
        ((comic_search_holder) holder).comic_name.setText(item.getComic_name());
        //加载网络封面图片并禁用手势
        ((comic_search_holder) holder).comic_cover.setImageURL(item.getImage_url(),application);
        ((comic_search_holder) holder).comic_cover.getController().getSettings().disableGestures();
        //用lambda简化设置点击事件
        if (click_listener != null) {//如果设置了点击监听,则回调
            // An IOException from the listener is only printed, so a failing callback leaves the
            // list as it was and the tap is simply lost.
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
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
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
