/*
 * Binds each ExamScoreBean in the list to a row showing paper name, start time, score and a
 * coloured pass or fail label. getView caches the row's views in an ExamScoreHolder stored as the
 * view's tag, so a recycled row skips the lookups. Each row's detail button starts
 * ScoreHistoryDetailActivity with that row's bean in a Bundle. The list, context and layout id go
 * to BaseMyAdapter, and getView reads them back through mList, mContext and mLayoutId.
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
import com.zalnolor.tdces.activities.ScoreHistoryDetailActivity;
import com.zalnolor.tdces.bean.ExamScoreBean;
import com.zalnolor.tdces.holder.ExamScoreHolder;

import java.util.ArrayList;
import java.util.List;

public class ScoreHistoryAdapter extends BaseMyAdapter {


    ArrayList<ExamScoreBean> examScoreBeans;

    public ScoreHistoryAdapter(Context context, List list, int itemID) {
        super(context, list, itemID);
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
        ExamScoreHolder holder;
        // Every item in the list must be an ExamScoreBean, or this cast throws ClassCastException.
        final ExamScoreBean examScoreBean = (ExamScoreBean) mList.get(position);
        // Views are looked up only when a row is first inflated. A recycled row gets its holder
        // back from the tag at the else branch, so setTag must stay inside this block.
        if(convertView == null){
            holder = new ExamScoreHolder();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_paperName = ((TextView) convertView.findViewById(R.id.item_score_history_txt_paperName));
            holder.txt_startTime = ((TextView) convertView.findViewById(R.id.item_score_history_txt_startTime));
            holder.txt_examScore = ((TextView) convertView.findViewById(R.id.item_score_history_txt_examScore));
            holder.btn_examScoreDetail = ((Button) convertView.findViewById(R.id.item_score_history_btn_examScoreDetail));
            holder.txt_result = ((TextView) convertView.findViewById(R.id.item_score_history_txt_result));
            convertView.setTag(holder);
        }else{
            holder = (ExamScoreHolder) convertView.getTag();
        }
        // With no paper bean the paper name is cleared, so a recycled row drops the previous row's
        // paper name.
        if(null != examScoreBean.getPaperBean()){
            holder.txt_paperName.setText(examScoreBean.getPaperBean().getPaperName());
        }else{
            holder.txt_paperName.setText("");
        }
        holder.txt_startTime.setText(examScoreBean.getStartTime());
        holder.txt_examScore.setText(examScoreBean.getScore());
        // Only a result of exactly 1 gets the green pass label. Any other value, including 0 or a
        // negative number, gets the red fail label.
        if(examScoreBean.getResult() == 1){
            holder.txt_result.setTextColor(Color.parseColor("#2ed184"));
            holder.txt_result.setText("通过");
        }else{
            holder.txt_result.setTextColor(Color.parseColor("#F27474"));
            holder.txt_result.setText("未通过");
        }
        // The listener is set again on every bind, so a recycled button opens the bean of the row
        // it now shows rather than the row it was first made for.
        holder.btn_examScoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The key is read from a string resource, so the detail activity must read the
                // bean with that same key. putSerializable needs ExamScoreBean to be Serializable.
                bundle.putSerializable(ResourceUtil.getString(mContext,R.string.bundle_exam_score_bean),examScoreBean);
                IntentUtil.startActivity(mContext,ScoreHistoryDetailActivity.class,bundle);
            }
        });
        return convertView;
    }

}
