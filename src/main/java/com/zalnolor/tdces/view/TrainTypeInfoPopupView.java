/*
 * A full-width popup lists training types and lets the user tick at most three of them. The
 * constructor inflates the layout, sets up the window and wires the list through findViewByID. The
 * adapter and the click handler share trainTypeBeanArrayList, and the count map tallies which
 * positions are ticked. Each accepted tick or untick flips the bean's check flag, redraws that row
 * and reports the position to the SelectInfoTypeInterface callback. refreshData swaps in a new
 * list and resets the tally.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.TrainTypePopAdapter;
import com.zalnolor.tdces.bean.TrainTypeBean;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainTypeInfoPopupView extends PopupWindow {
    ArrayList<TrainTypeBean> trainTypeBeanArrayList = new ArrayList<>();
    /**
     * Holds the ticked list positions, each stored as both key and value. Only key presence and
     * the map's size are read, as the tally for the three-item limit.
     */
    HashMap<Integer, Integer> count = new HashMap<>();
    private Context mContext;
    private View view;
    ListView list;
    TrainTypePopAdapter trainTypePopAdapter;
    private SelectInfoTypeInterface selectInfoTypeInterface;

    public TrainTypeInfoPopupView(Context _context, SelectInfoTypeInterface selectInfoTypeInterface) {
        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.view_train_type_pop, null);
        this.mContext = _context;
        this.setContentView(view);

        // PopupWindow宽度
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);

        // PopupWindow高度
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

        // 设置允许在外点击消失
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();
        // 得到焦点
        this.setFocusable(true);

        // 透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.selectInfoTypeInterface = selectInfoTypeInterface;
        findViewByID(view);
    }

    public interface SelectInfoTypeInterface {
        void selected(int position);
    }

    private void findViewByID(View view) {
        list = (ListView) view.findViewById(R.id.view_train_type_pop_list);
        // The adapter is created over the list held at construction time, which starts empty, so
        // its content arrives later through refreshData.
        trainTypePopAdapter = new TrainTypePopAdapter(mContext, trainTypeBeanArrayList, R.layout.item_train_type_pop);
        list.setAdapter(trainTypePopAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on entries whose getParent() is null change nothing and fire no callback.
                if (trainTypeBeanArrayList.get(position).getParent() != null) {
                    boolean checked = trainTypeBeanArrayList.get(position).isCheck();
                    if (checked) {
                        count.remove(position);
                        trainTypeBeanArrayList.get(position).setCheck(!checked);
                    } else {
                        // A size above 2 means three are already ticked, so a fourth tick is
                        // refused with a toast before the bean, the adapter or the callback is
                        // touched. Unticking is never limited.
                        if (count.size() > 2) {
                            ToastUtil.showToast(mContext, "最多选择三个培训类型");
                            return;
                        }
                        trainTypeBeanArrayList.get(position).setCheck(!checked);
                        count.put(position, position);
                    }
                    // Only the clicked row is redrawn, and the position is then reported for both
                    // a tick and an untick.
                    trainTypePopAdapter.updateViewLocation(trainTypeBeanArrayList, view, position);
                    selectInfoTypeInterface.selected(position);
                }
            }
        });
    }

    /**
     * The new list replaces the one the click handler reads, and the count map is cleared with it,
     * so positions ticked in the old list no longer count toward the limit of three.
     */
    public void refreshData(ArrayList<TrainTypeBean> trainTypeBeanArrayList) {
        this.trainTypeBeanArrayList = trainTypeBeanArrayList;
        count.clear();
        trainTypePopAdapter.setDataList(trainTypeBeanArrayList);
    }
}
