/*
 * Pages through a caller-supplied list of views, one page per view. Each view itself is returned
 * as its page key, so isViewFromObject compares by identity.
 */
package com.zalnolor.tdces.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FindPagerViewAdapter
        extends PagerAdapter {

    private ArrayList<View> imageViews = null;

    public FindPagerViewAdapter(ArrayList<View> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View image = imageViews.get(position);
        // Removing the view first keeps addView from throwing when this container already holds
        // it.
        container.removeView(image);
        container.addView(image);
        return image;
    }


}
