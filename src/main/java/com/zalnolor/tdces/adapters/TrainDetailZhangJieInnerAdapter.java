/*
 * Draws the items inside one chapter, where getType picks between a study material layout (type 0)
 * and an exam layout (any other type). For materials, format 0 shows a video icon and a
 * watch-duration line when its value is positive. Any other format shows a text icon and a read
 * marker when the item has been read. Exams show the pass status once attempted. Each row's
 * start-exam text forwards its bean to the OrderStudyInterface set by setExamLister, and clicks
 * are ignored while none is set.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.TrainBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.holder.ZhangJieInnerHolder;
import com.zalnolor.tdces.interfaces.OrderStudyInterface;

import java.util.List;

public class TrainDetailZhangJieInnerAdapter extends BaseMyAdapter {
    LayoutInflater layoutInflater;
    /**
     * Null until setExamLister is called. The click handler checks for null before calling it.
     */
    OrderStudyInterface orderStudyInterface;

    public TrainDetailZhangJieInnerAdapter(Context context, List list, int itemID) {
        super(context, list, itemID);
        layoutInflater = LayoutInflater.from(context);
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
        ZhangJieInnerHolder holder;
        // Every item must be a ZhangJieInnerBean, and it is final so the click listener can
        // forward it.
        final ZhangJieInnerBean zhangJieInnerBean = (ZhangJieInnerBean) mList.get(position);
        if (convertView == null) {
            holder = new ZhangJieInnerHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_title = ((TextView) convertView.findViewById(R.id.item_train_detail_jianjie_inner_txt_content));
            holder.llayout_zhangjie = ((LinearLayout) convertView.findViewById(R.id.item_train_detail_zhangjie_inner_llayout_zhangjie));
            holder.llayout_exam = ((LinearLayout) convertView.findViewById(R.id.item_train_detail_zhangjie_inner_llayout_exam));
            holder.txt_startExam = ((TextView) convertView.findViewById(R.id.item_detail_zhangjie_inner_txt_startExam));
            holder.img_type = ((ImageView) convertView.findViewById(R.id.item_train_detail_zhangjie_inner_img_type));
            holder.txt_watchDuration = ((TextView) convertView.findViewById(R.id.item_train_detail_jianjie_inner_txt_watchDuration));
            holder.llayout_watchDuration = (LinearLayout) convertView.findViewById(R.id.item_train_detail_jianjie_inner_llayout_watchDuration);
            holder.txt_passCondition = (TextView) convertView.findViewById(R.id.item_train_detail_zhangjie_inner_txt_passCondition);
            holder.llayout_fileStatus = (LinearLayout) convertView.findViewById(R.id.item_train_detail_jianjie_inner_llayout_fileStatus);
            convertView.setTag(holder);
        } else {
            holder = (ZhangJieInnerHolder) convertView.getTag();
        }
        holder.txt_title.setText((zhangJieInnerBean.getTitle()));
        int type = zhangJieInnerBean.getType();
        // Each branch sets the visibility of every container it relies on, so a recycled row never
        // keeps a panel left visible by the row it showed before.
        if(type == 0){
            holder.llayout_zhangjie.setVisibility(View.VISIBLE);
            holder.llayout_exam.setVisibility(View.GONE);
            int materialFormat = zhangJieInnerBean.getMaterialFormat();
            // Format 0 is treated as video and any other value as text. The two branches hide each
            // other's extra line, the watch duration or the read marker.
            if(materialFormat == 0){
                holder.llayout_fileStatus.setVisibility(View.GONE);
                holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_video));
                int watchDurationVaule = zhangJieInnerBean.getWatchDurationVaule();
                // Only a positive value shows the duration line. Zero or a negative value hides
                // it, and the text shown comes from getWatchDuration, not from this number.
                if(watchDurationVaule > 0){
                    holder.llayout_watchDuration.setVisibility(View.VISIBLE);
                    holder.txt_watchDuration.setText((zhangJieInnerBean.getWatchDuration()));
                }else{
                    holder.llayout_watchDuration.setVisibility(View.GONE);
                }
            }else{
                holder.llayout_watchDuration.setVisibility(View.GONE);
                holder.img_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_text_look));
                if(zhangJieInnerBean.isHasRead()){
                    holder.llayout_fileStatus.setVisibility(View.VISIBLE);
                }else{
                    holder.llayout_fileStatus.setVisibility(View.GONE);
                }
            }
        }else{
            holder.llayout_zhangjie.setVisibility(View.GONE);
            holder.llayout_exam.setVisibility(View.VISIBLE);
            // With zero or fewer attempts the status line is hidden, so an untried exam shows no
            // result.
            if(zhangJieInnerBean.getExamedCount() <= 0){
                holder.txt_passCondition.setVisibility(View.GONE);
            }else{
                holder.txt_passCondition.setVisibility(View.VISIBLE);
                // A score equal to the pass condition counts as a pass: with condition 60, a score
                // of 60 passes. With a score of 59 after 2 attempts, the text reads "已考过:2次
                // 结果:不通过".
                if(zhangJieInnerBean.getPassCondition() <= zhangJieInnerBean.getSocre()){
                    holder.txt_passCondition.setText("已通过");
                }else{
                    holder.txt_passCondition.setText("已考过:"+ zhangJieInnerBean.getExamedCount() + "次" + " 结果:不通过");
                }
            }
        }
        // This listener is set on every row whatever its type, and it is replaced on each bind so
        // it forwards the bean now shown.
        holder.txt_startExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderStudyInterface != null){
                    orderStudyInterface.isCanExam(zhangJieInnerBean);
                }
            }
        });
        return convertView;
    }

    public void setDataChange(List<TrainBean> list) {
        // getView casts each item to ZhangJieInnerBean, so the list passed here must hold such
        // items by the time rows are bound.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setExamLister(OrderStudyInterface orderStudyInterface) {
        // Can be called after the adapter is attached, since the field is read only when the
        // start-exam text is clicked.
        this.orderStudyInterface = orderStudyInterface;
    }
}
