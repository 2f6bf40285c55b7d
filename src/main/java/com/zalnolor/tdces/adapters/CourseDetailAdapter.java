/*
 * getView ignores position and the list contents. It inflates the item layout only when the
 * ListView offers no recycled row, and otherwise returns that row unchanged.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 预约课程列表（AppointmentActivity）。CourseDetailBean 不带任何字段，条目只显示 item_appointment 布局本身。
 */
public class CourseDetailAdapter extends BaseMyAdapter {

    public CourseDetailAdapter(Context context, List list, int itemID) {
        super(context, list, itemID);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the parent for layout params without attaching.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        return convertView;
    }
}
