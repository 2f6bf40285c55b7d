/*
 * Shows chapters as rows, each with a title and a nested ListView of that chapter's items. The
 * items are drawn by a TrainDetailZhangJieInnerAdapter built for the row. One OrderStudyInterface,
 * given to the constructor, is shared in two ways. It is passed to each inner adapter for its exam
 * button, and this adapter calls it directly when a type-0 item in a nested list is clicked. A
 * non-empty URL on that item is sent to isCanWatchVideo, an empty one to isCanReadText, each with
 * the chapter position and the item position.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.ZhangJieBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.holder.ZhangJieHolder;
import com.zalnolor.tdces.interfaces.OrderStudyInterface;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailZhangJieAdapter extends BaseMyAdapter {
    LayoutInflater layoutInflater;
    /**
     * Callback shared by this adapter's click handling and every inner adapter it creates. It is
     * used without a null check in the item click handler.
     */
    OrderStudyInterface orderStudyInterface;

    public TrainDetailZhangJieAdapter(Context context, List list, int itemID, OrderStudyInterface orderStudyInterface) {
        super(context, list, itemID);
        layoutInflater = LayoutInflater.from(context);
        this.orderStudyInterface = orderStudyInterface;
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
        ZhangJieHolder holder;
        // Each list item must be a ZhangJieBean. It is final so the click listener below can use
        // it.
        final ZhangJieBean zhangJieBean = (ZhangJieBean) mList.get(position);
        if (convertView == null) {
            holder = new ZhangJieHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_title = ((TextView) convertView.findViewById(R.id.item_train_detail_jianjie_txt_title));
            holder.list = ((ListView) convertView.findViewById(R.id.activity_train_detail_prl_inner_content_zhangjie));
            convertView.setTag(holder);
        } else {
            holder = (ZhangJieHolder) convertView.getTag();
        }
        holder.txt_title.setText(zhangJieBean.getTitle());
        ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayList = zhangJieBean.getZhangJieInnerBeanArrayList();
        // A new inner adapter is built on every bind, recycled rows included. This keeps each
        // nested list in step with the chapter it now shows, at the cost of one allocation per
        // bind.
        final TrainDetailZhangJieInnerAdapter adapter = new TrainDetailZhangJieInnerAdapter(mContext, zhangJieInnerBeanArrayList, R.layout.item_train_detail_zhangjie_inner);
        holder.list.setAdapter(adapter);
        // The inner adapter reads its listener only at click time, so setting it after setAdapter
        // still takes effect.
        adapter.setExamLister(orderStudyInterface);
        // The listener is replaced on each bind so that the captured chapter position matches the
        // row being shown.
        holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPos, long id) {
                ZhangJieInnerBean itemAtPosition = (ZhangJieInnerBean) parent.getItemAtPosition(childPos);
                int itemType = itemAtPosition.getType();
                // Only type-0 items respond here. Items of other types do nothing on a row click
                // and are reached through the inner adapter's start-exam text instead.
                if(itemType == 0){
                    String materialUrl = itemAtPosition.getUrl();
                    // TextUtils.isEmpty treats both null and "" as empty, so an item with no URL
                    // at all is sent to the text-reading callback.
                    if(!TextUtils.isEmpty(materialUrl)){
                        orderStudyInterface.isCanWatchVideo(itemAtPosition, position, childPos);
                    }else{
                        orderStudyInterface.isCanReadText(itemAtPosition, position, childPos);
                    }
                }
            }
        });
        return convertView;
    }

    public void setDataChange(List<ZhangJieBean> list) {
        // The list is kept by reference, not copied. Later changes the caller makes to it appear
        // on the next bind.
        this.mList = list;
        notifyDataSetChanged();
    }
}
