/*
 * Shows a popup list of strings and reports the tapped row's position to the
 * SelectInfoTypeInterface given at construction. The constructor inflates view_train_type_pop,
 * sizes the window to full width and content height, and calls findViewByID, which attaches a
 * SelectPopAdapter over data; refreshData later swaps that list in.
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

import java.util.ArrayList;

public class SelectPopupView extends PopupWindow {

    private final View view;
    private Context mContext;
    ListView list;

    private SelectInfoTypeInterface selectInfoTypeInterface;

    /**
     * Starts empty, so the popup shows no rows until refreshData is called.
     */
    ArrayList<String> data = new ArrayList<>();
    SelectPopAdapter selectAdapter;

    public interface SelectInfoTypeInterface {
        void selected(int position);
    }

    public SelectPopupView(final Context mContext, SelectInfoTypeInterface selectInfoTypeInterface) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater
                .inflate(R.layout.view_train_type_pop, null);
        this.mContext = mContext;
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.selectInfoTypeInterface = selectInfoTypeInterface;
        findViewByID(view);
    }

    private void findViewByID(View view) {
        list = view.findViewById(R.id.view_train_type_pop_list);
        selectAdapter = new SelectPopAdapter(mContext, data, R.layout.item_train_type_pop);
        list.setAdapter(selectAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Reports the position, not the string, so the caller maps it back into the list
                // it last passed to refreshData.
                selectInfoTypeInterface.selected(position);
                dismiss();
            }
        });
    }

    //刷新
    public void refreshData(ArrayList<String> data) {
        // Keeps the field pointing at the same list the adapter now holds.
        this.data = data;
        selectAdapter.setDataList(data);
    }
}
