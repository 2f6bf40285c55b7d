/*
 * Shows a chapter quiz. The chapter item from the intent gives a paper id, and that paper is
 * fetched for the logged-in user. Its questions are then fetched one request at a time, and each
 * question that has answer options becomes a card of radio buttons appended to llayout_content.
 * Data moves from getPaperById's success callback into the getQuestionsById chain, which calls
 * oneChoose. init needs initGetData to have set zhangJieInnerBean and findViews to have found the
 * toolbar, and oneChoose needs the layoutInflater that init assigns.
 */
package com.zalnolor.tdces.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AnswerBean;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.ExamDetailBean;
import com.zalnolor.tdces.bean.QuestionIDBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;

import java.util.ArrayList;

public class ChapelActivity extends BaseActivity {
    CustomToolbar toolbar;
    /*********************
     * 用于显示考试试题
     *********************/
    LinearLayout llayout_content;
    LayoutInflater layoutInflater;
    ZhangJieInnerBean zhangJieInnerBean;
    /**
     * Papers received so far; each successful paper load appends one here.
     */
    ArrayList<ExamBean> examBeanArrayList = new ArrayList<>();

    /**
     * Builds one question card from item_exam: the question text becomes the title, and each
     * answer, in list order, becomes a radio button in one vertical RadioGroup, so only one answer
     * can be checked; the card goes below any earlier ones, so card order follows call order.
     */
    private void oneChoose(ExamDetailBean examDetailBean) {
        View view = layoutInflater.inflate(R.layout.item_exam, null, false);
        LinearLayout llayout_answer_content = (LinearLayout) view.findViewById(R.id.item_exam_llayout_answer_content);
        TextView txt_examTitle = (TextView) view.findViewById(R.id.item_exam_txt_examTitle);
        ImageView item_exam_img = (ImageView) view.findViewById(R.id.item_exam_img);
        txt_examTitle.setText(examDetailBean.getQuestContent());
        // Must be non-null; getQuestionsById checks this before calling.
        ArrayList<AnswerBean> answerBeanArrayList = examDetailBean.getAnswerBeanArrayList();
        RadioGroup radioGroup = new RadioGroup(this);
        for (int kk = 0; kk < answerBeanArrayList.size(); kk++) {
            RadioButton button = new RadioButton(this);
            button.setText(answerBeanArrayList.get(kk).getContent());
            radioGroup.addView(button);
        }
        llayout_answer_content.addView(radioGroup);
        llayout_content.addView(view);
    }


    /**
     * A null button returns without any change; otherwise it gets the given id and label, centred
     * text and a size that wraps its content.
     */
    private void setRaidBtnAttribute(RadioButton mButton, String text, int id) {
        if (mButton == null) {
            return;
        }
        mButton.setId(id);
        mButton.setText(text);
        mButton.setGravity(Gravity.CENTER);
        mButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a horizontal RadioGroup of the question's answers and returns it without adding it
     * anywhere; button ids count up from 0 in list order, so for three answers the ids are 0, 1
     * and 2 and a checked id equals the answer's index.
     */
    public RadioGroup addview(ExamDetailBean examDetailBean) {
        ArrayList<AnswerBean> answerBeanArrayList = examDetailBean.getAnswerBeanArrayList();
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.HORIZONTAL);
        int key = 0;
        for (int kk = 0; kk < answerBeanArrayList.size(); kk++) {
            RadioButton button = new RadioButton(this);
            setRaidBtnAttribute(button, answerBeanArrayList.get(kk).getContent(), key);
            group.addView(button);
            key++;
        }
        return group;
    }

    /**
     * For each answer, inflates a check box from view_check_box and labels it with its index,
     * giving "0", "1" and so on.
     */
    private void MoreChoose(ExamDetailBean detailBean) {
        ArrayList<AnswerBean> answerBeanArrayList = detailBean.getAnswerBeanArrayList();
        for (int kk = 0; kk < answerBeanArrayList.size(); kk++) {
            CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.view_check_box, null);
            box.setText(kk + "");
        }
    }

    @Override
    protected void findViews() {
        llayout_content = (LinearLayout) findViewById(R.id.fragment_my_exam_llayout_content);
        toolbar = (CustomToolbar) findViewById(R.id.activity_chapel_exam_toolbar);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chapel_exam;
    }

    /**
     * 根据试卷生成考卷，进行考试
     *
     * @param paperId
     */
    public void getPaperById(final String paperId, final String userId) {
        RequestExecutor.addTask(new BaseTask() {
            //获取服务器响应失败反馈
            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(ChapelActivity.this, responseBean.getMessage());
            }

            //获取服务器响应成功数据后，显示数据
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The new paper is appended, then every paper held so far starts its question
                // chain at index 0; with one paper loaded, this walks only that paper's question
                // ids.
                examBeanArrayList.add((ExamBean) responseBean.getData());
                for (int kk = 0; kk < examBeanArrayList.size(); kk++) {
                    getQuestionsById(examBeanArrayList.get(kk).getQuestionIDBeans(), 0);
                }

            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getPaperById(paperId, userId);
            }
        });
    }

    /**
     * Loads the questions one after another, so their cards keep the paper's order; a question
     * without answer options (short answer) gets no card.
     */
    private void getQuestionsById(final ArrayList<QuestionIDBean> ids, final int index) {
        // An index past the end ends the chain, and an empty id list sends no request at all.
        if (index >= ids.size()) {
            return;
        }
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getQuestionsById(ids.get(index).getId() + "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ExamDetailBean examDetailBean = (ExamDetailBean) responseBean.getData();
                if (examDetailBean.getAnswerBeanArrayList() != null) {
                    oneChoose(examDetailBean);
                }
                // The next question is queued only after this one succeeds, which keeps the order:
                // for ids a, b, c, b is requested only after a's card has been added.
                getQuestionsById(ids, index + 1);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // No next call is made here, so one failed question stops all later ones in the
                // chain from loading.
                ToastUtil.showToast(ChapelActivity.this, responseBean.getMessage());
            }
        });
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("随堂测试");

        // The paper id is turned into text by appending an empty string, and the user comes from
        // the logged-in staff held in TApplication.
        getPaperById(zhangJieInnerBean.getPaperID() + "", TApplication.staffBean.getUserInfoBean().getLoginId());
        layoutInflater = LayoutInflater.from(this);

    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        // The chapter item is read from the extra under the key "test", and its paper id is used
        // by init.
        zhangJieInnerBean = (ZhangJieInnerBean) bundle.getSerializable("test");

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
