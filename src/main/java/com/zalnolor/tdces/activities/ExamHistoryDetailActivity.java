/*
 * Shows one past exam. initGetData reads the chosen ExamHistoryBean from the intent, and init
 * prepares a list that cannot be pulled. When a bean arrived, init shows the wait dialog and
 * requests the full exam by the bean's id. A successful answer fills the adapter with the exam's
 * items, and initScoreData fills the header with paper name, candidate, start time, score and pass
 * result. ButterKnife binds the header views and list in findViews, and onDestroy closes the
 * dialog and unbinds them.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.ExamHistoryContentAdapter;
import com.zalnolor.tdces.bean.ExamHistoryBean;
import com.zalnolor.tdces.bean.ExamHistoryContentBean;
import com.zalnolor.tdces.bean.ExamHistoryDetailBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.view.CustomToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 获取考试历史 详细信息
 */
public class ExamHistoryDetailActivity extends BaseActivity {
    CustomToolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.activity_exam_history_detail_txt_name)
    TextView txt_name;
    @BindView(R.id.activity_exam_history_detail_txt_idCard)
    TextView txt_idCard;
    @BindView(R.id.activity_exam_history_detail_txt_beginTime)
    TextView txt_beginTime;
    @BindView(R.id.activity_exam_history_detail_txt_examScore)
    TextView txt_examScore;
    @BindView(R.id.activity_exam_history_detail_txt_examResult)
    TextView txt_examResult;
    @BindView(R.id.activity_exam_history_detail_prl_content)
    PullToRefreshListView prl_content;
    ExamHistoryContentAdapter adapter;
    /**
     * Passed in by the starting screen; its id selects the exam to load, and its result value
     * decides the pass or fail display.
     */
    ExamHistoryBean examHistoryBean;
    ArrayList<ExamHistoryContentBean> examHistoryContentBeans = new ArrayList<>();

    ProgressDialog waittingDialog;

    /**
     * Each text is set only when present, so an empty name, id number or start time leaves the
     * layout's own text, and a missing paper bean leaves the title unset; the score is always
     * written, made text by appending an empty string.
     */
    private void initScoreData(ExamHistoryDetailBean examHistoryDetailBean) {
        if (examHistoryDetailBean.getPaperBean() != null) {
            if (!TextUtils.isEmpty(examHistoryDetailBean.getPaperBean().getPaperName())) {
                toolbar.setMainTitle(examHistoryDetailBean.getPaperBean().getPaperName());
            } else {
                toolbar.setMainTitle("试卷详情");
            }
        }
        if (examHistoryDetailBean.getRegBean() != null) {
            if (!TextUtils.isEmpty(examHistoryDetailBean.getRegBean().getName())) {
                txt_name.setText(examHistoryDetailBean.getRegBean().getName());
            }
            if (!TextUtils.isEmpty(examHistoryDetailBean.getRegBean().getIdNumber())) {
                txt_idCard.setText(examHistoryDetailBean.getRegBean().getIdNumber());
            }
        }
        if (!TextUtils.isEmpty(examHistoryDetailBean.getStartTime())) {
            txt_beginTime.setText(examHistoryDetailBean.getStartTime());
        }
        txt_examScore.setText(examHistoryDetailBean.getScore() + "");
        // The result comes from the bean passed in, not from the loaded detail: 1 shows 通过 in
        // green, and any other value, such as 0, shows 未通过 in red.
        if (examHistoryBean.getResult() == 1) {
            txt_examResult.setTextColor(Color.parseColor("#2ed184"));
            txt_examResult.setText("通过");
        } else {
            txt_examResult.setTextColor(Color.parseColor("#F27474"));
            txt_examResult.setText("未通过");
        }

    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_exam_history_detail_toolbar);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exam_history_detail;
    }

    public void getExamAllById(final String examId) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The list and header keep whatever they showed before.
                ToastUtil.showToast(ExamHistoryDetailActivity.this, "获取试卷信息失败");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // A screen destroyed meanwhile has its views unbound, so the answer is dropped.
                if (isDestroyed()) {
                    return;
                }
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ExamHistoryDetailBean examHistoryDetailBean = (ExamHistoryDetailBean) response.getData();
                // Nothing is shown unless both the detail and its content list are present, and
                // the header is filled only together with the list.
                if (examHistoryDetailBean != null) {
                    if (examHistoryDetailBean.getExamHistoryContentBeans() != null) {
                        adapter.setDataList(examHistoryDetailBean.getExamHistoryContentBeans());
                        initScoreData(examHistoryDetailBean);
                    }
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getExamAllById(examId);
            }
        });
    }


    @Override
    protected void init() {
        // Created and closed at once so the field is set before any callback; it is shown again
        // only when a load starts.
        waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        waittingDialog.dismiss();

        adapter = new ExamHistoryContentAdapter(this, examHistoryContentBeans, R.layout.item_exam_history_detail);
        // Pulling is switched off, so the list only displays the items.
        prl_content.setMode(PullToRefreshBase.Mode.DISABLED);
        prl_content.setAdapter(adapter);

        // Without a bean from the intent, no request is made and the screen stays empty.
        if (examHistoryBean != null) {
            waittingDialog.show();
            getExamAllById("" + examHistoryBean.getId());
        }
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key is the text of the bundle_exam_history_bean string resource, so the starting
            // screen must put the bean under that same text; a missing bundle leaves
            // examHistoryBean null.
            examHistoryBean = (ExamHistoryBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_exam_history_bean));

        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, so it does not outlive the screen
        // while a load is still pending.
        waittingDialog.dismiss();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
