/*
 * A ListView that measures to the full height of its rows and never intercepts touches.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView，高度展开显示全部条目，用于嵌套在可滚动的布局中
 */
public class TrainDatilZhangJieInnerList extends ListView {

    public TrainDatilZhangJieInnerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TrainDatilZhangJieInnerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainDatilZhangJieInnerList(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; AT_MOST lets the list take the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the rows.
        return false;
    }
}
