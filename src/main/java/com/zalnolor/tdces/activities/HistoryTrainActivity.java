/*
 * Shows a screen with a custom toolbar whose back arrow is wired to this activity, and builds a
 * HistoryTrainAdapter over an initially empty list using the item_notification row layout.
 * findViews must assign toolbar before init and widgetListener run, because both dereference it.
 */
package com.zalnolor.tdces.activities;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.HistoryTrainAdapter;
import com.zalnolor.tdces.bean.HistoryTrainBean;
import com.zalnolor.tdces.view.CustomToolbar;

import java.util.ArrayList;

public class HistoryTrainActivity extends BaseActivity {

    CustomToolbar toolbar;
    HistoryTrainAdapter historyTrainAdapter;

    ArrayList<HistoryTrainBean> historyTrainBeanArrayList = new ArrayList<>();

    @Override
    protected void findViews() {

        toolbar = (CustomToolbar) findViewById(R.id.activity_history_train_toolbar);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_train;
    }

    @Override
    protected void init() {

        // The adapter shares historyTrainBeanArrayList by reference, and initGetData leaves that
        // list empty.
        historyTrainAdapter = new HistoryTrainAdapter(this, historyTrainBeanArrayList, R.layout.item_notification);
        toolbar.setMainTitle("通知公告");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
