/*
 * PagerAdapter over a fixed list of prebuilt views: instantiating a position adds its view to the
 * container and returns that view as the page key, and destroying the position removes it. Because
 * the key is the view itself, isViewFromObject is a plain identity check.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

//创建viewpager的适配器
public class view_page_adapter extends PagerAdapter
{
    //数据集合
    private List<View> viewList = new ArrayList<>();

    public view_page_adapter() {
        super();
    }

    public view_page_adapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Errors during removal are printed and ignored, so paging continues.
            container.removeView(viewList.get(position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {

        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
