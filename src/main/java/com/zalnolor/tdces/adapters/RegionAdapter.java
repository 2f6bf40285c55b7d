/*
 * List adapter that writes each AreaBean's area name into a text view of the item layout. Recycled
 * rows are reused, and the view lookup runs on every call.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AreaBean;

import java.util.List;

/**
 * 从业区域选择框（RegionDialogView）的区域列表
 */
public class RegionAdapter extends BaseMyAdapter {

    public RegionAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        // Every list entry must be an AreaBean, or the cast throws ClassCastException.
        AreaBean areaBean = (AreaBean) mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_dialog_region_txt_name)).setText(areaBean.getAreaName());
        return convertView;
    }
}
