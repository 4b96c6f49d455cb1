/*
 * Callback that receives a raw MotionEvent from whatever view registers it.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.view.MotionEvent;

public interface touch_listener {

    public void touch(MotionEvent event);
}
