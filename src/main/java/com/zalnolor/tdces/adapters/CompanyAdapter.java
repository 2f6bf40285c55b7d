/*
 * List adapter that shows each CompanyListBean's name in a text view of the given item layout. It
 * reuses recycled rows but looks the text view up on every call.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.CompanyListBean;

import java.util.List;

/**
 * 企业搜索（SearchCompanyActivity）的结果列表
 */
public class CompanyAdapter extends BaseMyAdapter {

    public CompanyAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the attaching to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        // Every list entry must be a CompanyListBean, or the cast throws ClassCastException.
        CompanyListBean companyListBean = (CompanyListBean) mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_search_company_txt_name)).setText(companyListBean.getName());
        return convertView;
    }
}
