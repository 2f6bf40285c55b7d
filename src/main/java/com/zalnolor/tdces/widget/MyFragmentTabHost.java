/*
 * Adds only the two-argument constructor used for XML inflation; tab and fragment handling is
 * FragmentTabHost's own.
 */
package com.zalnolor.tdces.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 首页底部菜单的 FragmentTabHost（activity_main 中的 @android:id/tabhost）
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
