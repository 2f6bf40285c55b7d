/*
 * Adds only the two-argument constructor used for XML inflation; paging behaviour is plain
 * ViewPager.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告轮播用的 ViewPager（widget_ad）
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
