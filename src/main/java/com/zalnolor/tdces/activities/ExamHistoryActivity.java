/*
 * Lists the logged-in user's exam history. init sets the adapter over the field list and starts
 * findExamList, and each pull from the top swaps in an empty field list before loading again. The
 * callbacks stop the refresh indicator, close the wait dialog and hand the adapter either the
 * accumulated rows or an empty list. ButterKnife binds prlContent in findViews and onDestroy
 * unbinds it, so callbacks check isDestroyed before touching views.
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
import com.zalnolor.tdces.adapters.ExamHistoryAdapter;
import com.zalnolor.tdces.bean.ExamHistoryBean;
import com.zalnolor.tdces.bean.ExamHistoryListBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Lists the user's exam history in a pull-to-refresh list, loaded on start and on each pull.
 */
public class ExamHistoryActivity extends BaseActivity {

    @BindView(R.id.activity_exam_history_prl_content)
    PullToRefreshListView prlContent;
    CustomToolbar toolbar;
    ExamHistoryAdapter adapter;
    /**
     * Rows behind the adapter; a pull replaces it with a new empty list, and each load with rows
     * fills it.
     */
    ArrayList<ExamHistoryBean> examHistoryBeanArrayList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Created and closed in init before the first load, so it exists whenever the callbacks test
     * isShowing.
     */
    ProgressDialog waittingDialog;
    /******************
     *
     *获取考试记录列表
     * @param idNumber
     */

    public void findExamList(final String idNumber) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean response) {
                // A screen destroyed meanwhile has its list unbound, so the answer is dropped.
                if (isDestroyed()) {
                    return;
                }
                prlContent.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The screen is cleared, while the field list keeps its rows.
                adapter.setDataList(new ArrayList<ExamHistoryBean>());
                ToastUtil.showToast(ExamHistoryActivity.this, "获取试卷列表失败");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (isDestroyed()) {
                    return;
                }
                prlContent.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // Empty by default, so a response with no data, a null row list or zero rows
                // clears the list shown.
                ArrayList<ExamHistoryBean> dataList = new ArrayList<>();
                ExamHistoryListBean examHistoryListBean = (ExamHistoryListBean) response.getData();
                if (examHistoryListBean != null) {
                    // This local shadows the field of the same name; the field is reached through
                    // ExamHistoryActivity.this.
                    ArrayList<ExamHistoryBean> examHistoryBeanArrayList = examHistoryListBean.getExamHistoryBeans();
                    if (examHistoryBeanArrayList != null && examHistoryBeanArrayList.size() > 0) {
                        // Rows are appended to the field list (a new one after each pull), and that
                        // list is passed to the adapter.
                        ExamHistoryActivity.this.examHistoryBeanArrayList.addAll(examHistoryBeanArrayList);
                        dataList = ExamHistoryActivity.this.examHistoryBeanArrayList;
                    }
                }
                adapter.setDataList(dataList);
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findExamList(idNumber);
            }
        });
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_exam_history_toolbar);
        // The binding searches the window's decor view, so the layout must already be in place
        // here.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exam_history;
    }

    @Override
    protected void init() {
        // The dialog is shown and closed at once, only to create it; nothing in this class shows
        // it again.
        waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        waittingDialog.dismiss();
        toolbar.setMainTitle("试卷查看");
        adapter = new ExamHistoryAdapter(this, examHistoryBeanArrayList, R.layout.item_score_history);
        // A refresh is started only by pulling down from the top of the list.
        prlContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        prlContent.setAdapter(adapter);
        findExamList(TApplication.staffBean.getIdNumber());
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets prlContent to null.
        unbinder.unbind();
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        prlContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A new list, so the reloaded rows replace the shown ones instead of adding to them.
                examHistoryBeanArrayList = new ArrayList<>();
                findExamList(TApplication.staffBean.getIdNumber());
            }
        });
    }
}
