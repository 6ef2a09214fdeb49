/*
 * Pages through a fixed list of ready-made views: instantiateItem adds the view at the position to
 * the container and returns that same view as the page key, isViewFromObject matches by identity,
 * and destroyItem removes it. A null list gives zero pages.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 地点管理
 * */
public class PlaceListAdapter extends PagerAdapter {

    private List<View> views;

    public PlaceListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null?0:views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //得到每个页面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent makes addView throw, so each view must be detached before
        // it is instantiated again.
        container.addView(views.get(position));
        return views.get(position);
    }

    //销毁预加载以外的view对象, 会把需要销毁的对象的索引传递给此方法
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
