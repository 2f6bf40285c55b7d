/*
 * Shows a list of AreaBean regions in a dialog and reports the tapped one. init sets the content
 * view and attaches a RegionAdapter over areaBeans; refreshData later swaps the list in both the
 * field and the adapter, and the row click reads areaBeans at the tapped position and passes it to
 * the listener from setItemClickListener. The dialog ignores the back key and touches outside it.
 */
package com.zalnolor.tdces.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.RegionAdapter;
import com.zalnolor.tdces.bean.AreaBean;

import java.util.ArrayList;

/**
 * @ClassName: RegionDialogView
 * @Description: 地区选择框
 */
public class RegionDialogView extends Dialog {

    private Context context;

    ListView list;

    /**
     * Starts empty, so the constructors that take no list still give the adapter a list to show.
     */
    ArrayList<AreaBean> areaBeans = new ArrayList<>();

    public RegionDialogView(Context context, ArrayList<AreaBean> areaBeans) {
        super(context, R.style.dialog_style);
        // Assigned before init, which hands this list to the adapter.
        this.areaBeans = areaBeans;
        init(context);
    }

    public RegionDialogView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public RegionDialogView(Context context, int defStyle) {
        super(context, defStyle);
        init(context);
    }

    /**
     * Sums the measured height of each row and caps it at half the screen height; otherwise adds
     * DisplayUtil.dip2px of count / 3 * 2 with integer division, so 6 rows of 50 px give 300 plus
     * dip2px(4). Exceptions are printed and the partial sum is returned.
     */
    private int getListViewHeight(BaseAdapter adapter, ViewGroup list) {
        int totalHeight = 0;
        try {
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, list);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            if (totalHeight > DisplayUtil.getScreenHightPx(context) / 2) {
                totalHeight = DisplayUtil.getScreenHightPx(context) / 2;
            } else {
                totalHeight = totalHeight + DisplayUtil.dip2px(context, adapter.getCount() / 3 * 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalHeight;
    }

    private void setListViewAdapter(BaseAdapter adapter, ListView list) {
        try {
            int height = getListViewHeight(adapter, list);
            // Needs a RelativeLayout parent; otherwise the cast fails, is printed and no adapter
            // is set.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
            params.height = height;
            list.setLayoutParams(params);
            list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 窗口
     */
    private Window window = null;

    private void widgetListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The row is read from areaBeans by position, which matches the rows shown as long
                // as refreshData updates both. The dialog closes only when a listener is set.
                if (null != itemClickListener) {
                    itemClickListener.onClick(areaBeans.get(position));
                    dismiss();
                }
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_region_dialog);
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // The adapter starts with the list passed in at construction time (with the other
        // constructors the empty list from the field initialiser); refreshData replaces it.
        RegionAdapter adapter = new RegionAdapter(context, areaBeans, R.layout.item_dialog_region);

        // Looked up after setContentView, since the lookup searches that content.
        list = findViewById(R.id.view_region_dialog_list);
        list.setAdapter(adapter);

        widgetListener();
    }

    public interface OnClickListener {
        void onClick(AreaBean areaBean);
    }

    public void refreshData(ArrayList<AreaBean> areaBeans) {
        // The field and the adapter get the same list, so a tapped row is read from the list shown.
        this.areaBeans = areaBeans;
        ((RegionAdapter) list.getAdapter()).setDataList(areaBeans);
    }

    OnClickListener itemClickListener;

    public void setItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
