/*
 * Shows a dialog for choosing a payment method from three radio buttons and confirming it. init
 * sets the content view, finds the buttons and wires them; each radio button writes a fixed code
 * into payType, and submit hands the current payType to the listener given to
 * setSummitClickListener before dismissing. The dialog ignores the back key and touches outside
 * it, so cancel and submit are the ways it closes.
 */
package com.zalnolor.tdces.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.tdces.R;

/**
 * @ClassName: PayDialogView
 * @Description: 支付方式选择框
 */
public class PayDialogView extends Dialog {

    private Context context;

    RadioButton rb_payForAlipay, rb_payForWX, rb_payForSite;

    TextView txt_cancle, txt_summit;

    public PayDialogView(Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    public PayDialogView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public PayDialogView(Context context, int defStyle) {
        super(context, defStyle);
        init(context);
    }

    /**
     * Sums each adapter row's measured height and caps it at half the screen height; below the cap
     * it adds DisplayUtil.dip2px of count / 3 * 2 with integer division, so 3 rows of 80 px give
     * 240 plus dip2px(2). On an exception the partial sum is returned.
     */
    private int getListViewHeight(BaseAdapter adapter, ViewGroup list) {
        int totalHeight = 0;
        try {
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, list);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            if (totalHeight > DisplayUtil.getScreenHightPx(context) / 2) {
                totalHeight = DisplayUtil.getScreenHightPx(context) / 2;
            } else {
                totalHeight = totalHeight + DisplayUtil.dip2px(context, adapter.getCount() / 3 * 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalHeight;
    }

    private void setListViewAdapter(BaseAdapter adapter, ListView list) {
        try {
            int height = getListViewHeight(adapter, list);
            // Assumes the list's parent is a RelativeLayout; a failed cast is printed and leaves
            // the list without this adapter.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
            params.height = height;
            list.setLayoutParams(params);
            list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 窗口
     */
    private Window window = null;
    /**
     * Starts at 22, the same code the rb_payForWX button writes, so submitting without tapping any
     * button reports 22.
     */
    int payType = 22;

    private void widgetListener() {
        // Only clicks update payType; a button checked by the layout without a click leaves
        // payType at its start value.
        rb_payForAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 21;
            }
        });
        rb_payForWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 22;
            }
        });
        rb_payForSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txt_summit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != summitClickListener) {
                    // The listener gets the last code written by a radio click: 21, 22 or 1.
                    summitClickListener.onClick(payType);
                }
                dismiss();
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The content view must be set before the lookups below, since they search it.
        setContentView(R.layout.view_pay_dialog);
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        rb_payForAlipay = findViewById(R.id.view_pay_dialog_rb_payForAlipay);
        rb_payForWX = findViewById(R.id.view_pay_dialog_rb_payForWX);
        rb_payForSite = findViewById(R.id.view_pay_dialog_rb_payForSite);
        txt_cancle = findViewById(R.id.activity_sign_up_pay_txt_cancle);
        txt_summit = findViewById(R.id.activity_sign_up_pay_txt_summit);

        widgetListener();
    }

    public interface OnClickListener {
        void onClick(int type);
    }

    OnClickListener summitClickListener;

    public void setSummitClickListener(OnClickListener summitClickListener) {
        this.summitClickListener = summitClickListener;
    }
}
