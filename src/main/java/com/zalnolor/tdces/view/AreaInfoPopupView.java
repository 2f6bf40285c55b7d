/*
 * A full-width, content-height popup listing area names; selecting a row hands its index to the
 * SelectInfoTypeInterface and closes the popup. refreshData replaces the names with those of the
 * given AreaBean list in the same order, so the index passed back points into the caller's list.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.SelectPopAdapter;
import com.zalnolor.tdces.bean.AreaBean;

import java.util.ArrayList;

/**
 * 区域选择下拉框：列出区域名称，点击后把位置交给回调并关闭
 */
public class AreaInfoPopupView extends PopupWindow {

    private Context mContext;
    ListView list;
    ArrayList<String> names = new ArrayList<>();
    SelectPopAdapter selectAdapter;
    private SelectInfoTypeInterface selectInfoTypeInterface;

    public interface SelectInfoTypeInterface {
        void selected(int position);
    }

    public AreaInfoPopupView(Context mContext, SelectInfoTypeInterface selectInfoTypeInterface) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_train_type_pop, null);
        this.mContext = mContext;
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside dismiss the popup; the transparent
        // background set below gives PopupWindow the drawable it handles those touches with.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.selectInfoTypeInterface = selectInfoTypeInterface;
        list = view.findViewById(R.id.view_train_type_pop_list);
        selectAdapter = new SelectPopAdapter(mContext, names, R.layout.item_train_type_pop);
        list.setAdapter(selectAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The callback runs before dismiss and must not be null, since it is called
                // without a check.
                AreaInfoPopupView.this.selectInfoTypeInterface.selected(position);
                dismiss();
            }
        });
    }

    //刷新
    public void refreshData(ArrayList<AreaBean> areaBeans) {
        // A fresh list is built on each call; areaBeans must not be null, and an empty one gives
        // an empty popup.
        names = new ArrayList<>();
        for (AreaBean areaBean : areaBeans) {
            names.add(areaBean.getAreaName());
        }
        selectAdapter.setDataList(names);
    }
}
