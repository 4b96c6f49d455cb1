/*
 * Stand-in for the carousel library's zoom listener (see CarouselLayoutManager): a child shrinks and
 * fades as it moves away from the centre of the list.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    public void transformChild(View child, float offset_from_centre) {
        float distance = Math.min(1f, Math.abs(offset_from_centre));
        float scale = 1f - 0.3f * distance;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(1f - 0.5f * distance);
    }
}
