/*
 * Callback for a long press on a list item, receiving its view and position.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.view.View;

import java.io.IOException;

//用于recycleview item长按的接口
public interface on_item_long_click_listener {
    public void onItemLongClick(View itemView, int position) throws IOException;
}
