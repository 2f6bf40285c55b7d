/*
 * List adapter whose entries are plain strings, each shown in the title text view of the item
 * layout. A TrainHolder stored in the row's tag caches the two view lookups, so recycled rows skip
 * findViewById.
 */
package com.zalnolor.tdces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.holder.TrainHolder;

import java.util.List;

/**
 * 下拉选择框（SelectPopupView、AreaInfoPopupView）的文字列表，一行一个名称
 */
public class SelectPopAdapter extends BaseMyAdapter {

    public SelectPopAdapter(Context context, List list, int itemID) {
        super(context, list, itemID);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainHolder holder;
        if (convertView == null) {
            holder = new TrainHolder();
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder.txt_title = (TextView) convertView.findViewById(R.id.item_train_type_pop_txt_name);
            holder.img_selected = (ImageView) convertView.findViewById(R.id.item_train_type_pop_img_selected);
            // The selection icon is hidden once at inflation and nothing here shows it again, so
            // recycled rows keep it hidden.
            holder.img_selected.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // Rows reaching this branch were all tagged at inflation above, so the tag is a
            // TrainHolder.
            holder = (TrainHolder) convertView.getTag();
        }
        // Every entry must be a String, or the cast throws ClassCastException.
        holder.txt_title.setText((String) mList.get(position));
        return convertView;
    }
}
