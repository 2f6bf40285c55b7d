/*
 * Fills each row of an exam history list from the ExamHistoryBean at its position: paper name,
 * start time, score and a coloured pass or fail label. Rows are recycled through an
 * ExamScoreHolder kept in the view's tag, so every field is written again on each call. The row's
 * detail button puts that same bean into a Bundle and opens ExamHistoryDetailActivity.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.zalnolor.tdces.activities.ExamHistoryDetailActivity;
import com.zalnolor.tdces.bean.ExamHistoryBean;
import com.zalnolor.tdces.holder.ExamScoreHolder;

import java.util.List;

public class ExamHistoryAdapter
        extends BaseMyAdapter {

    public ExamHistoryAdapter(Context context, List list, int layoutId) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExamScoreHolder holder;
        // The base adapter's list holds untyped items, and each element must be an ExamHistoryBean
        // or this cast throws.
        final ExamHistoryBean examHistoryBean = (ExamHistoryBean) mList.get(position);

        // A new row is inflated from the adapter's layout id with attachToRoot false, because the
        // list view attaches rows itself. Its child views are looked up once here, while reused
        // rows take the cached lookups from the tag.
        if (convertView == null) {
            holder = new ExamScoreHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);

            holder.txt_paperName = (TextView) convertView
                    .findViewById(R.id.item_score_history_txt_paperName);
            holder.txt_startTime = (TextView) convertView
                    .findViewById(R.id.item_score_history_txt_startTime);
            holder.txt_examScore = (TextView) convertView
                    .findViewById(R.id.item_score_history_txt_examScore);
            holder.btn_examScoreDetail = (Button) convertView
                    .findViewById(R.id.item_score_history_btn_examScoreDetail);
            holder.txt_result = (TextView) convertView
                    .findViewById(R.id.item_score_history_txt_result);

            convertView.setTag(holder);
        } else {
            holder = (ExamScoreHolder) convertView.getTag();
        }

        // Paper name is cleared when no paper is attached, so a recycled row drops the previous
        // row's paper name.
        if (examHistoryBean.getPaperBean() != null) {
            holder.txt_paperName.setText(examHistoryBean.getPaperBean().getPaperName());
        } else {
            holder.txt_paperName.setText("");
        }
        holder.txt_startTime.setText(examHistoryBean.getStartTime());
        holder.txt_examScore.setText(examHistoryBean.getScore());
        // Only a result of exactly 1 counts as a pass, and any other value shows the fail label.
        // Both branches set colour and text, so a recycled row never keeps the other state.
        if (examHistoryBean.getResult() == 1) {
            holder.txt_result.setTextColor(Color.parseColor("#2ed184"));
            holder.txt_result.setText("通过");
        } else {
            holder.txt_result.setTextColor(Color.parseColor("#F27474"));
            holder.txt_result.setText("未通过");
        }

        // The listener is replaced on every call and captures this position's final bean, so a
        // recycled button opens the row now shown. The Bundle key comes from a string resource,
        // and the same key is needed to read the bean back out.
        holder.btn_examScoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(mContext, R.string.bundle_exam_history_bean),
                        examHistoryBean);
                IntentUtil.startActivity(mContext, ExamHistoryDetailActivity.class, bundle);
            }
        });
        return convertView;
    }


}
