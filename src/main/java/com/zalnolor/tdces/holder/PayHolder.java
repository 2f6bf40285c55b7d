/*
 * Plain holder for one unpaid-order row: four text views and the pay button, without behaviour.
 */
package com.zalnolor.tdces.holder;

import android.widget.Button;
import android.widget.TextView;

/**
 * 待支付订单条目的 ViewHolder（PayListAdapter）
 */
public class PayHolder {

    public TextView txt_courseName;
    public TextView txt_orgName;
    public TextView txt_trainCategoryStr;
    public TextView txt_money;
    public Button btn_pay;
}
