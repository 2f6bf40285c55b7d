/*
 * Shows one row per SignTrainDetailBean in a training list: a title from the bean, plus training
 * category, teaching method, school name and start and end times. Rows are recycled through a
 * TrainHolder kept in the view's tag. setDataChange swaps in a new list and asks the list view to
 * draw again.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.holder.TrainHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTrainAdapter
        extends BaseMyAdapter {

    LayoutInflater layoutInflater;

    public MyTrainAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.layoutInflater = LayoutInflater.from(context);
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
        TrainHolder holder;
        // Each item must be a SignTrainDetailBean. The position indexes the base adapter's list,
        // which setDataChange may have replaced.
        SignTrainDetailBean bean = (SignTrainDetailBean) mList.get(position);

        // Each child view is looked up once, when its row is inflated, and cached in the holder.
        // Recycled rows reuse those lookups instead of searching the view tree again.
        if (convertView == null) {
            holder = new TrainHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_courseType = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_studyType);
            holder.txt_studyedTime = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_studied);
            holder.txt_title = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_title);
            holder.txt_unStudyTime = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_unstudy);
            holder.txt_pici = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_batch);
            holder.txt_startTime = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_beginTime);
            holder.txt_endTime = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_endTime);
            holder.txt_driverType = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_driverType);
            holder.txt_driverSchoolName = (TextView) convertView
                    .findViewById(R.id.item_train_show_txt_driverSchoolName);
            convertView.setTag(holder);
        } else {
            holder = (TrainHolder) convertView.getTag();
        }

        // The title is written with no empty check, unlike the fields below, so it always replaces
        // a recycled row's title.
        String regname = bean.getRegName(bean);
        holder.txt_title.setText(regname);

        // Each field is cleared, then written only when non-empty, so a recycled row keeps none
        // of the previous row's values.
        holder.txt_driverType.setText("");
        holder.txt_courseType.setText("");
        holder.txt_driverSchoolName.setText("");
        holder.txt_startTime.setText("");
        holder.txt_endTime.setText("");
        // TextUtils.isEmpty is true for both null and a zero-length string, and in either case the
        // field keeps the blank set above.
        if (!TextUtils.isEmpty(bean.getTrainCategoryStr())) {
            holder.txt_driverType.setText(bean.getTrainCategoryStr());
        }
        //培训方法
        if (!TextUtils.isEmpty(bean.getTeachingMethodStr())) {
            holder.txt_courseType.setText(bean.getTeachingMethodStr());
        }
        //学校名称
        if (!TextUtils.isEmpty(bean.getOrgBean().getName())) {
            holder.txt_driverSchoolName.setText(bean.getOrgBean().getName());
        }
        //开始时间
        if (!TextUtils.isEmpty(bean.getLiveline())) {
            holder.txt_startTime.setText(bean.getLiveline());
        }
        //结束时间
        if (!TextUtils.isEmpty(bean.getDeadline())) {
            holder.txt_endTime.setText(bean.getDeadline());
        }

        return convertView;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setDataChange(ArrayList<SignTrainDetailBean> mTrainList) {
        // The adapter keeps a reference to the caller's list, so later changes to that list show
        // on the next redraw. notifyDataSetChanged makes the list view ask for the count and the
        // rows again.
        mList = mTrainList;
        notifyDataSetChanged();
    }


}
