/*
 * Shows one payable training course per row: course name, organisation name, training category and
 * an amount with two decimals, plus a pay button. Tapping the button passes the row's PayBean in a
 * Bundle to WXPayEntryActivity. Rows are recycled through a PayHolder kept in the view's tag.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.PayBean;
import com.zalnolor.tdces.holder.PayHolder;
import com.zalnolor.tdces.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayListAdapter
        extends BaseMyAdapter {

    ArrayList<PayBean> payBeanArrayList;

    public PayListAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is final so the click listener below can capture this position's bean.
        final PayBean payBean = (PayBean) mList.get(position);
        PayHolder payHolder;
        if (convertView == null) {
            payHolder = new PayHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            payHolder.txt_courseName = (TextView) convertView
                    .findViewById(R.id.item_pay_list_txt_courseName);
            payHolder.txt_orgName = (TextView) convertView.findViewById(R.id.item_pay_list_txt_orgName);
            payHolder.txt_trainCategoryStr = (TextView) convertView
                    .findViewById(R.id.item_pay_list_txt_trainCategoryStr);
            payHolder.txt_money = (TextView) convertView.findViewById(R.id.item_pay_list_txt_money);
            payHolder.btn_pay = (Button) convertView.findViewById(R.id.item_pay_list_btn_pay);
            convertView.setTag(payHolder);
        } else {
            payHolder = (PayHolder) convertView.getTag();
        }
        //支付按钮
        payHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(mContext, R.string.bundle_pay_bean),
                        payBean);
                IntentUtil.startActivity(mContext, WXPayEntryActivity.class, bundle);
            }
        });
        // Course and organisation are cleared first and set only when a course is attached, so a
        // recycled view keeps nothing of another item; category and amount are the item's own.
        payHolder.txt_courseName.setText("");
        payHolder.txt_orgName.setText("");
        if (payBean.getCourseBean() != null) {
            payHolder.txt_courseName.setText(payBean.getCourseBean().getCourseName());
            // The organisation name needs both the course and its organisation; a course without
            // one leaves the blank set above.
            if (payBean.getCourseBean().getOrgBean() != null) {
                payHolder.txt_orgName.setText(payBean.getCourseBean().getOrgBean().getName());
            }
        }
        payHolder.txt_trainCategoryStr.setText(payBean.getTrainCategoryStr());
        // The pattern always shows exactly two decimals and at least one integer digit. For
        // example, 12.5 gives "12.50", 0.5 gives "0.50" and 3 gives "3.00". Any digits past the
        // second are rounded with DecimalFormat's default half-even mode.
        DecimalFormat df = new DecimalFormat("0.00");
        String amount = df.format(payBean.getAmount());
        payHolder.txt_money.setText(amount);
        return convertView;
    }


}
