/*
 * Shows a placeholder view with a message: each constructor inflates the view_empty layout into
 * this LinearLayout and keeps its message TextView, which setEmptyMessage then fills.
 */
package com.zalnolor.tdces.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.tdces.R;

/**
 * @ClassName: EmptyView
 * @Description: 空界面
 */
public class EmptyView extends LinearLayout {

    TextView tv_emptyMessage;

    private Context context;
    private View view_Parent;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context contexts) {
        this.context = contexts;
        // Inflating with a null root drops the layout's own root parameters, so the parameters
        // built below decide the size; the lint suppression above covers this call.
        view_Parent = LayoutInflater.from(context).inflate(
                R.layout.view_empty, null);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view_Parent, rlp);
        // The message view is looked up inside the inflated layout, so setEmptyMessage works as
        // soon as any constructor has returned.
        tv_emptyMessage = (TextView) view_Parent
                .findViewById(R.id.view_empty_tv_emptyMessage);
    }

    /**
     * 设置空界面提醒信息
     *
     * @param content
     */
    public void setEmptyMessage(String content) {
        tv_emptyMessage.setText(content);
    }
}
