/*
 * Shows the detail of one exam score chosen on an earlier screen. initGetData reads an
 * ExamScoreBean from the intent extras, and init only requests the detail when that bean is set,
 * so initGetData must run before init for anything to load. getExamById queues a BaseTask on
 * RequestExecutor whose success path fills the text views through setExamScoreData. The dialog is
 * shared by init, both callbacks and onDestroy.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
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
import com.zalnolor.tdces.bean.ExamScoreBean;
import com.zalnolor.tdces.bean.ExamScoreDetailBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.utils.DateUtil;
import com.zalnolor.tdces.view.CustomToolbar;

public class ScoreHistoryDetailActivity extends BaseActivity {
    CustomToolbar toolbar;
    ProgressDialog waittingDialog;
    /**
     * Stays null when the intent has no extras or no bean under the key; then no request is made.
     */
    ExamScoreBean examScoreBean;
    /**
     * Set by the bind in findViews and used by onDestroy to clear the text view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.activity_score_history_detail_txt_paperName)
    TextView txt_paperName;
    @BindView(R.id.activity_score_history_detail_txt_name)
    TextView txt_name;
    @BindView(R.id.activity_score_history_detail_txt_idCard)
    TextView txt_idCard;
    @BindView(R.id.activity_score_history_detail_txt_beginTime)
    TextView txt_beginTime;
    @BindView(R.id.activity_score_history_detail_txt_endTime)
    TextView txt_endTime;
    @BindView(R.id.activity_score_history_detail_txt_totalTime)
    TextView txt_totalTime;
    @BindView(R.id.activity_score_history_detail_txt_examCount)
    TextView txt_examCount;
    @BindView(R.id.activity_score_history_detail_txt_examScore)
    TextView txt_examScore;
    @BindView(R.id.activity_score_history_detail_txt_examResult)
    TextView txt_examResult;

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_score_history_detail_toolbar);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_history_detail;
    }

    @Override
    protected void init() {
        waittingDialog =
                ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        // Creating the dialog even when nothing loads keeps it non-null for the unconditional
        // dismiss in onDestroy.
        waittingDialog.dismiss();
        toolbar.setMainTitle("成绩详情查看");
        if (examScoreBean != null) {
            waittingDialog.show();
            // The id is turned into a string by concatenation, so an id of 42 is sent as "42".
            getExamById(examScoreBean.getId() + "");
        }
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key comes from a string resource, so the starting screen must put the bean under
            // the same key.
            examScoreBean =
                    (ExamScoreBean) bundle.getSerializable(ResourceUtil.getString(this,R.string.bundle_exam_score_bean));
        }
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

    /**
     * Queues one request for the given id; the callbacks close the dialog and either fill the
     * views or show a toast.
     */
    public void getExamById(final String id) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getExamById(id);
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
                ExamScoreDetailBean data =
                        (ExamScoreDetailBean) response.getData();
                // Null data leaves the views as the layout set them, with no message.
                if (data != null) {
                    setExamScoreData(data);
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(ScoreHistoryDetailActivity.this,
                        "获取分数详情信息失败");
            }
        });
    }

    /**
     * Text fields are only set when the value is non-empty; otherwise the layout's text stays.
     */
    private void setExamScoreData(ExamScoreDetailBean data) {
        if (data.getPaperBean() != null) {
            if (!TextUtils.isEmpty(data.getPaperBean().getPaperName())) {
                txt_paperName.setText(data.getPaperBean().getPaperName());
            }
        }
        if (data.getRegBean() != null) {
            if (!TextUtils.isEmpty(data.getRegBean().getName())) {
                txt_name.setText(data.getRegBean().getName());
            }
            if (!TextUtils.isEmpty(data.getRegBean().getIdNumber())) {
                txt_idCard.setText(data.getRegBean().getIdNumber());
            }
        }
        if (!TextUtils.isEmpty(data.getStartTime())) {
            txt_beginTime.setText(data.getStartTime());
        }
        if (!TextUtils.isEmpty(data.getEndTime())) {
            txt_endTime.setText(data.getEndTime());
        }
        // The value is divided by 1000 before DateUtil.formatTimeS2 formats it, so an integral
        // 95000 reaches the formatter as 95.
        String totalTime = DateUtil.formatTimeS2(data.getAll() / 1000);
        txt_totalTime.setText(totalTime);
        // Shows right answers over question count, so 18 right of 20 reads "18/20".
        txt_examCount.setText(data.getRightNumber() + "/" + data.getQuesNumber());
        txt_examScore.setText(data.getScore() + "");
        // Only a result of 1 shows the passed text; any other value shows the failed text.
        if (data.getResult() == 1) {
            txt_examResult.setText("通过");
        } else {
            txt_examResult.setText("未通过");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Safe to call unconditionally because init always creates the dialog.
        waittingDialog.dismiss();
        super.onDestroy();
        unbinder.unbind();
    }
}
