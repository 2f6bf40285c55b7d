/*
 * Lists train type options from TrainTypeBean items, each with a label and a check mark shown when
 * the item is checked. Items with a parent are drawn in black and those with a null parent in
 * grey. updateViewLocation refreshes just the check mark of one visible row from a given list,
 * without a full notifyDataSetChanged.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.holder.TrainHolder;

import java.util.List;

public class TrainTypePopAdapter extends BaseMyAdapter {
    LayoutInflater layoutInflater;

    public TrainTypePopAdapter(Context context, List list, int itemID) {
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
        TrainHolder holder;
        // Every list item must be a TrainTypeBean for this cast to succeed.
        TrainTypeBean trainTypeBean = (TrainTypeBean) mList.get(position);
        if (convertView == null) {
            holder = new TrainHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_title = ((TextView) convertView.findViewById(R.id.item_train_type_pop_txt_name));
            holder.img_selected = ((ImageView) convertView.findViewById(R.id.item_train_type_pop_img_selected));
            convertView.setTag(holder);
        } else {
            holder = (TrainHolder) convertView.getTag();
        }
        // Both colours are set on each bind so a recycled row does not keep the previous item's
        // colour.
        if (trainTypeBean.getParent() != null) {
            holder.txt_title.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.txt_title.setTextColor(Color.parseColor("#B6B6B6"));
        }
        holder.txt_title.setText(trainTypeBean.getDicLabel());
        if (trainTypeBean.isCheck()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 局部更新课程选项
     *
     * @param trainTypeBeen
     * @param view
     * @param position
     */
    public void updateViewLocation(List<TrainTypeBean> trainTypeBeen, View view, int position) {
        // With a null view the method returns before swapping in the new list, so mList stays as
        // it was.
        if (view == null)
            return;
        // Keeps the caller's list by reference, so later full binds draw from it.
        mList = trainTypeBeen;
        // The view must be a row made by getView, because its tag is read as a TrainHolder. The
        // position must be a valid index into the given list. Only the check mark is updated, not
        // the label or its colour.
        TrainHolder holder = (TrainHolder) view.getTag();
        if (trainTypeBeen.get(position).isCheck()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }
    }
}
