/*
 * Shows an exam confirmation dialog with a pass condition, a time and two buttons. Each
 * constructor runs init, which sets the content view, finds the four text views, fills them from
 * zhangJieInnerBean when one is present and wires the buttons. The dialog ignores the back key and
 * touches outside it, so the cancel and submit texts are the ways it closes; submit first calls
 * the listener given to setSummitClickListener, if any.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;

/**
 * @ClassName: ExamDialogView
 * @Description: 考试提示框
 */
public class ExamDialogView extends Dialog {

    private Context context;

    TextView txt_cancle, txt_summit, txt_passCondition, txt_valueTime;

    ZhangJieInnerBean zhangJieInnerBean;

    /**
     * Only this constructor sets zhangJieInnerBean before init runs; with the other constructors it
     * is null there, and init leaves the pass condition and time as the layout has them.
     */
    public ExamDialogView(Context context, ZhangJieInnerBean zhangJieInnerBean) {
        super(context, R.style.dialog_style);
        this.zhangJieInnerBean = zhangJieInnerBean;
        init(context);
    }

    public ExamDialogView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public ExamDialogView(Context context, int defStyle) {
        super(context, defStyle);
        init(context);
    }

    /**
     * Adds up the measured height of every row the adapter builds, then caps the sum at half the
     * screen height; below the cap it adds DisplayUtil.dip2px of count / 3 * 2 in integer
     * arithmetic, so 4 rows of 100 px on a 1920 px screen give 400 plus dip2px(2), and 2 rows add
     * dip2px(0). Any exception is printed and the sum reached so far is returned.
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
            // The cast needs the list to sit in a RelativeLayout; otherwise the exception is
            // printed and the adapter is not set.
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

    private void widgetListener() {
        txt_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txt_summit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional and runs before dismiss, so it runs while the dialog is
                // still showing.
                if (null != summitClickListener) {
                    summitClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The content view must be set before the findViewById calls below, which search this
        // content.
        setContentView(R.layout.view_exam_dialog);
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        txt_cancle = findViewById(R.id.view_exam_dialog_txt_cancle);
        txt_summit = findViewById(R.id.view_exam_dialog_txt_summit);
        txt_passCondition = findViewById(R.id.view_exam_dialog_txt_passCondition);
        txt_valueTime = findViewById(R.id.view_exam_dialog_txt_valueTime);

        if (zhangJieInnerBean != null) {
            txt_passCondition.setText(zhangJieInnerBean.getPassCondition() + "");
            // Durations below 10 get a leading zero, so 5 becomes "05:00" and 45 becomes "45:00".
            String paperDurationStr = zhangJieInnerBean.getPaperDuration() > 9 ? "" : "0";
            paperDurationStr += zhangJieInnerBean.getPaperDuration() + ":00";
            txt_valueTime.setText(paperDurationStr);
        }
        widgetListener();
    }

    public interface OnClickListener {
        void onClick();
    }

    OnClickListener summitClickListener;

    public void setSummitClickListener(OnClickListener summitClickListener) {
        this.summitClickListener = summitClickListener;
    }
}
