/*
 * Stand-in for the carousel layout manager library, which no registry serves. It is a small working
 * replacement written from this app's callers: the list layout itself is handed on to recyclerview's
 * LinearLayoutManager, and after each layout or scroll every child is handed to the post-layout
 * listener with its distance from the centre, so the listener can zoom it.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    private CarouselZoomPostLayoutListener post_layout_listener;

    public CarouselLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        post_layout_listener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transform_children();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transform_children();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transform_children();
        return scrolled;
    }

    // 以子项中心到容器中心的距离（以容器一半为单位）交给监听器
    private void transform_children() {
        if (post_layout_listener == null) return;
        boolean vertical = getOrientation() == VERTICAL;
        float half = (vertical ? getHeight() : getWidth()) / 2f;
        if (half <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float centre = vertical ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            post_layout_listener.transformChild(child, (centre - half) / half);
        }
    }
}
