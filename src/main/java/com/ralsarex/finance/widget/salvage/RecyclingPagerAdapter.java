/*
 * Keeps page views that the ViewPager removes in a scrap list. When a new page is created, one of
 * them is handed back to getView as convertView, so subclasses only bind data. Each page object is
 * the view itself.
 */
package com.ralsarex.finance.widget.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter：移出的页面放入回收池，新页面通过 getView 的 convertView 取回复用。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Holds views from destroyed pages of any position, so getView must reset all of their
     * content.
     */
    private final List<View> mScrapViews = new ArrayList<View>();

    /**
     * 创建或填充 position 页的视图，convertView 为可复用的旧视图，没有时为 null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the most recently scrapped view, or null when the pool is empty.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 数据变化时让 ViewPager 重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is therefore destroyed into the pool and rebuilt through getView.
        return POSITION_NONE;
    }
}
