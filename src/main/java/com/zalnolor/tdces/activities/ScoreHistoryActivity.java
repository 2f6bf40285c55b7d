/*
 * The list view is bound through ButterKnife in findViews, so findViews must run before init and
 * widgetListener use prlContent. findExamListByStaff queues a BaseTask on RequestExecutor; its
 * callbacks end the refresh, close the dialog and hand rows to ScoreHistoryAdapter. onDestroy
 * unbinds the views, which is why both callbacks return early once the screen is destroyed.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.ScoreHistoryAdapter;
import com.zalnolor.tdces.bean.ExamScoreBean;
import com.zalnolor.tdces.bean.ExamScoreListBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Shows the exam score history of the logged-in staff member, loaded when the screen opens and on
 * each pull to refresh.
 */
public class ScoreHistoryActivity extends BaseActivity {
    CustomToolbar toolbar;
    /**
     * Kept from ButterKnife.bind so onDestroy can clear prlContent.
     */
    Unbinder unbinder;
    @BindView(R.id.activity_score_history_prl_content)
    PullToRefreshListView prlContent;
    ProgressDialog waittingDialog;
    /**
     * Rows shown by the adapter; each callback appends to whatever list this field holds when it
     * runs.
     */
    ArrayList<ExamScoreBean> examScoreBeanArrayList = new ArrayList<>();
    ScoreHistoryAdapter adapter;

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_score_history_toolbar);
        // Binding uses ScoreHistoryActivity_ViewBinding, which fills prlContent from the decor
        // view and throws if the list view is missing.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_history;
    }

    @Override
    protected void init() {
        // The dialog is shown before the request and is not cancelable; only the request callbacks
        // and onDestroy dismiss it.
        waittingDialog =
                ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        toolbar.setMainTitle("成绩查看");
        adapter = new ScoreHistoryAdapter(this, examScoreBeanArrayList,
                R.layout.item_score_history);
        // Only pull-from-start is allowed; pulling reloads the list (see widgetListener).
        prlContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        prlContent.setAdapter(adapter);
        // First load, for the staff id held by TApplication.
        findExamListByStaff(TApplication.staffBean.getIdNumber());
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        prlContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A new list, so the reloaded rows replace the shown ones instead of adding to them.
                examScoreBeanArrayList = new ArrayList<>();
                findExamListByStaff(TApplication.staffBean.getIdNumber());
            }
        });
    }

    /**
     * Queues one request for the given id number; the callbacks below update the list.
     */
    public void findExamListByStaff(final String idNumber) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findExamListByStaff(idNumber);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // A screen destroyed meanwhile has its list unbound, so the answer is dropped.
                if (isDestroyed()) {
                    return;
                }
                // Stops the pull indicator started by a refresh.
                prlContent.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ExamScoreListBean data =
                        (ExamScoreListBean) response.getData();
                if (data != null) {
                    ArrayList<ExamScoreBean> examScoreBeans =
                            data.getExamScoreBeans();
                    // Results are appended to the field list, which a pull to refresh renews first.
                    if (examScoreBeans != null && examScoreBeans.size() > 0) {
                        examScoreBeanArrayList.addAll(examScoreBeans);
                        adapter.setDataList(examScoreBeanArrayList);
                    } else {
                        // No rows in the answer clears the adapter rather than keeping older rows.
                        adapter.setDataList(new ArrayList<ExamScoreBean>());
                    }
                } else {
                    adapter.setDataList(new ArrayList<ExamScoreBean>());
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                // Same guard as onSuccess, since the list is unbound after onDestroy.
                if (isDestroyed()) {
                    return;
                }
                prlContent.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                adapter.setDataList(new ArrayList<ExamScoreBean>());
                // A fixed message is shown instead of the response's own message.
                ToastUtil.showToast(ScoreHistoryActivity.this, "获取分数列表失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity window still exists, before the base class
        // tears the activity down.
        waittingDialog.dismiss();
        super.onDestroy();
        // After this prlContent is null, so late callbacks must not reach it.
        unbinder.unbind();
    }
}
