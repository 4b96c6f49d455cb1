/*
 * Callback for a click on a list item, given its view and position.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.view.View;

import java.io.IOException;

//用于recycleview item点击的接口
public interface text_click_listener {
    public void OnClick(View item_view, int position) throws IOException;
}
