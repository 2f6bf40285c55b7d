package com.zalnolor.tdces.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AnswerBean;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.ExamDetailBean;
import com.zalnolor.tdces.bean.QuestionIDBean;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.SummitAnswerExamBean;
import com.zalnolor.tdces.bean.SummitExamBean;
import com.zalnolor.tdces.bean.SummitOptionBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.CustomToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 0:单选题 1：多选题 2：判断题  3：简答题
 */
public class MyExamActivity extends BaseActivity {

    /**
     * Checked in detecter before the paper is loaded; onRequestPermissionsResult loads the paper
     * only when PermissionUtil.verifyPermissions accepts the grant results for
     * PERMISSION_CODE_CARMER.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final int TO_GET_QUESTIONS_ID = 16;
    public static final String TAG = "MyExamActivity";

    CustomToolbar toolbar;

    LinearLayout llayout_answer_content;

    TextView txt_examTitle,
            txt_examNo,
            txt_examType,
            txt_lastExam,
            txt_nextExam,
            txt_score,
            txt_examCount,
            txt_successExamCount,
            txt_failExamCount,
            txt_passCondition,
            txt_restart,
            txt_result,
            txt_valueTime;

    LinearLayout llayout_exam, llayout_examResult;
    LayoutInflater mInflater;
    ImageView img;
    ZhangJieInnerBean zhangJieInnerBean;
    ResultExamBean resultExamBean;
    ProgressDialog waittingDialog;
    ExamBean examBean;
    ExamDetailBean examDetailBean;

    /**
     * Question ids of the paper as a bracketed comma list such as "[12,15,20]", built in
     * initGetData and sent with both saves.
     */
    String quesForm = "";

    /**
     * Question ids in exam order; currentIndex indexes into it, and every per-question map below
     * is keyed by that same position.
     */
    ArrayList<QuestionIDBean> ids = new ArrayList<>();
    /**
     * Saved objective answer beans (types 0–2) keyed by question position; filled by
     * addExamToAnswerList, read back by changeExam and sendExamResult.
     */
    HashMap<Integer, SummitExamBean> summitExamBeans = new HashMap<>();
    /**
     * Saved short-answer beans keyed by question position, filled and read the same way as
     * summitExamBeans.
     */
    HashMap<Integer, SummitAnswerExamBean> summitAnswerExamBeans = new HashMap<>();
    /**
     * Working bean for the objective question on screen; a new object replaces it after each save,
     * so the next question never writes into a stored one.
     */
    SummitExamBean summitExamBean = new SummitExamBean();
    SummitAnswerExamBean summitAnswerExamBean = new SummitAnswerExamBean();
    ArrayList<String> userAnswer = new ArrayList<>();
    /**
     * Text in the short-answer field, kept current by its TextWatcher.
     */
    String et_userAnswer = "";
    /**
     * examResult stays -1 until getExamScore sets 0 or 1, and onActivityResult relies on -1 to
     * tell that the exam is still running; correctCount counts objective questions only.
     */
    int currentIndex, correctCount = 0, examResult = -1;// 0表示不通过 1表示通过
    String startTime, endTime, titleName = "我要考试";
    int secondsPerMinute = 60;
    /**
     * Points for one correct question of each type, read from the score settings in getPaperById;
     * a type with no setting stays 0.0.
     */
    double danxuan = 0.0, duoxuan = 0.0, panduan = 0.0, jianda = 0.0;
    /**
     * Loaded question details by position, so returning to a question renders it without a new
     * request.
     */
    HashMap<Integer, ExamDetailBean> listExam = new HashMap<Integer, ExamDetailBean>();

    /**
     * Cleared when navigation starts and set again by setExamContent after a question renders, or
     * by the failure paths, so a second tap cannot move currentIndex while a request is pending.
     */
    boolean isClick = true;
    private boolean isQuit = false;
    /**
     * Time left in milliseconds: set from the paper duration, updated on each tick, and used to
     * build a fresh TimeCount after face detection.
     */
    long remainingMillis = 0l;
    /**
     * Position at which a mid-exam face check fires on moving forward; -1 means none is pending.
     */
    int faceIndex = -1;

    private int PERMISSION_CODE_CARMER = 2;


    /**
     * An option's index in the answer list picks its code, so index 0 is "A".
     */
    String[] selectAnswer = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};//定义选择题
    /**
     * Codes for the two judgement options by index: 0 is true, 1 is false.
     */
    String[] ROrF = {"√", "×"};
    /**
     * Tells saveExam's callbacks whether the response belongs to the initial save, which returns
     * the exam record, or to the final submission.
     */
    boolean isFirst = true;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.fragment_my_exam_toolbar);

        llayout_answer_content = (LinearLayout) findViewById(R.id.fragment_my_exam_llayout_answer_content);
        img = (ImageView) findViewById(R.id.fragment_my_exam_img);
        txt_examTitle = (TextView) findViewById(R.id.fragment_my_exam_txt_examTitle);
        txt_examNo = (TextView) findViewById(R.id.fragment_my_exam_txt_examNo);
        txt_examType = (TextView) findViewById(R.id.fragment_my_exam_txt_examType);
        txt_lastExam = (TextView) findViewById(R.id.fragment_my_exam_txt_lastExam);
        txt_nextExam = (TextView) findViewById(R.id.fragment_my_exam_txt_nextExam);

        llayout_exam = (LinearLayout) findViewById(R.id.fragment_my_exam_llayout_exam);
        llayout_examResult = (LinearLayout) findViewById(R.id.fragment_my_exam_llayout_examResult);
        txt_score = (TextView) findViewById(R.id.view_exam_success_txt_score);
        txt_examCount = (TextView) findViewById(R.id.view_exam_success_txt_examCount);
        txt_successExamCount = (TextView) findViewById(R.id.view_exam_success_txt_successExamCount);
        txt_failExamCount = (TextView) findViewById(R.id.view_exam_success_txt_failExamCount);
        txt_passCondition = (TextView) findViewById(R.id.fragment_my_exam_txt_passCondition);
        txt_restart = (TextView) findViewById(R.id.view_exam_success_txt_restart);
        txt_valueTime = (TextView) findViewById(R.id.fragment_my_exam_txt_valueTime);
        txt_result = (TextView) findViewById(R.id.view_exam_success_txt_result);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_exam;
    }

    /**
     * Reads the per-type scores, picks the face-check position, shows the pass condition and
     * duration, and posts the initial save. Questions load only after that save succeeds; when
     * examBean or its id list is null, only a toast is shown.
     */
    public void getPaperById() {
        if (examBean != null && examBean.getQuestionIDBeans() != null) {
            // A later setting of the same type overwrites an earlier one.
            for (int i = 0; i < examBean.getScoreSetBeans().size(); i++) {
                if (examBean.getScoreSetBeans().get(i).getType() == 0) {//单选题
                    danxuan = examBean.getScoreSetBeans().get(i).getGrade();
                } else if (examBean.getScoreSetBeans().get(i).getType() == 1) {//多选题
                    duoxuan = examBean.getScoreSetBeans().get(i).getGrade();
                } else if (examBean.getScoreSetBeans().get(i).getType() == 2) {//判断题
                    panduan = examBean.getScoreSetBeans().get(i).getGrade();
                } else if (examBean.getScoreSetBeans().get(i).getType() == 3) {//简答题
                    jianda = examBean.getScoreSetBeans().get(i).getGrade();
                }
            }

            ids = examBean.getQuestionIDBeans();
            // With more than 10 questions the check lands between positions 5 and size-3: for 20
            // questions nextInt(13) gives 0–12, so faceIndex is 5–17. With 2 to 10 questions it is
            // the middle, so 7 gives 3; a single question gets no check.
            if (ids.size() > 10) {
                Random rand = new Random();
                faceIndex = 5 + rand.nextInt(ids.size() - 7);
            } else if (ids.size() > 1) {
                faceIndex = ids.size() / 2;
            }
            txt_passCondition.setText(examBean.getPassCondition() + "");

            StringBuilder sb = new StringBuilder();
            // Pads one-digit minutes, so 5 shows "05:00" and 45 shows "45:00".
            if (examBean.getPaperDuration() > 9) {
                sb.append(examBean.getPaperDuration());
            } else {
                sb.append("0").append(examBean.getPaperDuration());
            }
            sb.append(":")
                    .append("00");
            txt_valueTime.setText(sb.toString());
            // Computed in int arithmetic and then widened to long; 45 minutes gives 2,700,000 ms.
            remainingMillis = secondsPerMinute * examBean.getPaperDuration() * 1000;


            // Initial save with an empty record id, end time and content, and "0" as score and
            // result; its response supplies resultExamBean.
            saveExam("", zhangJieInnerBean.getAreaID() + "", TApplication.staffBean.getUserInfoBean().getPassword(),
                    startTime, "", zhangJieInnerBean.getPaperID() + "", ids.size() + "", "", "0", TApplication.regID + "", zhangJieInnerBean.getOrgID() + "",
                    "0", TApplication.staffBean.getUserInfoBean().getLoginId(), "", quesForm);


        } else {
            ToastUtil.showToast(this, "没有考试信息");
        }
    }

    /**
     * Loads one question on a background task. onSuccess stores it at currentIndex, builds the
     * working answer bean and renders it by type, and that rendering re-enables navigation through
     * setExamContent.
     */
    public void getQuestionsById(final String id) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getQuestionsById(id);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                examDetailBean = (ExamDetailBean) responseBean.getData();
                if (examDetailBean != null) {
                    listExam.put(currentIndex, examDetailBean);
                    // Types 0 and 2 render as radio buttons and type 1 as check boxes; every other
                    // type takes the short-answer path.
                    if (examDetailBean.getQuesType() == 0
                            || examDetailBean.getQuesType() == 2) {
                        if (examDetailBean.getQuesType() == 2) {
                            // Judgement answers get fixed texts on their first two entries before
                            // changeExamDetailToSummitExamBean copies the texts into the options.
                            if (examDetailBean.getAnswerBeanArrayList().size() > 0) {
                                examDetailBean.getAnswerBeanArrayList().get(0).setContent("对");
                                examDetailBean.getAnswerBeanArrayList().get(1).setContent("错");
                            }
                        }
                        changeExamDetailToSummitExamBean(examDetailBean);
                        oneChoose();
                    } else if (examDetailBean.getQuesType() == 1) {
                        changeExamDetailToSummitExamBean(examDetailBean);
                        MoreChoose();
                    } else {
                        changeExamDetailToSummitAnswerExamBean(examDetailBean);
                        answerExam();
                    }
                } else {
                    // Failure paths must restore isClick themselves, because setExamContent is not
                    // reached.
                    isClick = true;
                    ToastUtil.showToast(MyExamActivity.this, "获取不到考题信息");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                isClick = true;
                ToastUtil.showToast(MyExamActivity.this, responseBean.getMessage());
            }
        });

    }

    @Override
    protected void init() {
        toolbar.setMainTitle(titleName);
        mInflater = LayoutInflater.from(this);
        // The dialog is created and dismissed at once so that sendExamResult can show it later and
        // saveExam's callbacks can call isShowing on it.
        waittingDialog = ProgressDialog.show(MyExamActivity.this, null, "程序正在加载，请稍候...", true, false);
        waittingDialog.dismiss();
        // The start time is taken before permissions are checked; both saves send it.
        startTime = DateUtil.getNow();
        detecter();
    }

    @Override
    public void initGetData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            zhangJieInnerBean = (ZhangJieInnerBean) bundle.getSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.intent_test));

            examBean = (ExamBean) bundle.getSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.intent_examBean));
            // Joins the ids with commas, drops the last comma and adds brackets, so ids 3 and 8
            // give "[3,8]"; an empty id list leaves quesForm empty.
            if (examBean != null && examBean.getQuestionIDBeans().size() > 0) {
                for (int i = 0; i < examBean.getQuestionIDBeans().size(); i++) {
                    quesForm = quesForm + examBean.getQuestionIDBeans().get(i).getId() + ",";
                }
                quesForm = quesForm.substring(0, quesForm.length() - 1);
                quesForm = "[" + quesForm + "]";
            }

            String title = zhangJieInnerBean.getTitle();
            // Stores the chapter id in TApplication.relatedId; a blank chapter title keeps the
            // default toolbar title.
            TApplication.relatedId = zhangJieInnerBean.getId();
            if (!TextUtils.isEmpty(title)) {
                titleName = title;
            }

        }
    }

    /**
     * 询问是否获取到所有权限
     */
    private void detecter() {
        // Below Android M the paper loads at once. From M on, a true result from checkPermissions
        // returns early and leaves loading to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (PermissionUtil.checkPermissions(this, PERMISSION_CODE_CARMER, NEEDED_PERMISSIONS)) {
                return;
            }
        }
        //权限已经全部拥有
        getPaperById();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are passed straight to the superclass.
        if (requestCode == PERMISSION_CODE_CARMER) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(this, "允许权限后才能使用");
            } else {
                getPaperById();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void widgetListener() {
        // The result panel's restart control just closes the activity.
        txt_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setMainLeftArrow(toolbar, this);
        txt_lastExam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isClick) {
                    isClick = false;
                    // The current answer is stored before currentIndex changes, since
                    // addExamToAnswerList keys by currentIndex.
                    if (currentIndex > 0) {
                        addExamToAnswerList();
                        currentIndex--;

                        changeExam(ids.get(currentIndex));
                    } else {
                        isClick = true;
                        ToastUtil.showToast(MyExamActivity.this, "这已经是第一题了");
                    }
                } else {
                    ToastUtil.showToast(MyExamActivity.this, "试题加载中,请稍后...");
                }
            }
        });
        txt_nextExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    isClick = false;
                    if (ids.size() > 0) {
                        // On the last question the answer is stored, the exam submitted and
                        // stopExamToFace called. getExamScore has already set examResult by then,
                        // so returning from face detection does not restart the timer.
                        if (currentIndex == ids.size() - 1) {
                            addExamToAnswerList();
                            sendExamResult();
                            stopExamToFace();
                        } else {
                            // Moving forward needs the record returned by the initial save.
                            if (resultExamBean != null) {
                                addExamToAnswerList();
                                currentIndex++;
                                changeExam(ids.get(currentIndex));
                                // The face check fires once, when the new position equals
                                // faceIndex; resetting faceIndex to -1 stops it from repeating
                                // after moving back and forth.
                                if (faceIndex == currentIndex) {//人脸识别
                                    stopExamToFace();
                                    faceIndex = -1;
                                }
                            } else {
                                ToastUtil.showToast(MyExamActivity.this, "获取试卷ID不成功");
                            }
                        }
                    } else {
                        ToastUtil.showToast(MyExamActivity.this, "没有考试信息");
                    }
                } else {
                    ToastUtil.showToast(MyExamActivity.this, "试题加载中,请稍后...");
                }
            }
        });
    }

    /**
     * 提交此题，并将此题保存进集合中
     */
    private void addExamToAnswerList() {
        // Does nothing while no detail is loaded. A short answer is marked got only for non-empty
        // text and is scored by checkEtAnswer before storing. An objective answer gets correct and
        // got set to false when nothing is chosen. Both paths then create fresh working objects so
        // the next question starts empty.
        if (examDetailBean != null) {
            if (examDetailBean.getQuesType() == 3) {
                if (et_userAnswer.length() > 0) {
                    summitAnswerExamBean.setGot(true);
                }

                summitAnswerExamBean.setUserAnswer(et_userAnswer);

                checkEtAnswer();
                summitAnswerExamBeans.put(currentIndex, summitAnswerExamBean);
                et_userAnswer = "";
                summitAnswerExamBean = null;
                summitAnswerExamBean = new SummitAnswerExamBean();

            } else {
                if (userAnswer.size() != 0) {
                    boolean isCorrect = checkSelectAnswer(userAnswer);
                    summitExamBean.setCorrect(isCorrect);
                    summitExamBean.setGot(true);

                } else {
                    summitExamBean.setCorrect(false);
                    summitExamBean.setGot(false);
                }
                summitExamBean.setUserAnswer(userAnswer);
                summitExamBeans.put(currentIndex, summitExamBean);
                userAnswer = null;
                userAnswer = new ArrayList<>();
                summitExamBean = null;
                summitExamBean = new SummitExamBean();
            }
        }
    }

    /**
     * 计算简答题得分
     */
    private void checkEtAnswer() {
        // With no scoring points the full short-answer grade is given. Otherwise the grade is
        // split evenly over the points, and each point's share evenly over its keywords; every
        // keyword found as a substring of the text earns its part. Grade 10 with two points, the
        // first having 4 keywords: share 5, 1.25 per keyword, so 3 keywords found give 3.75.
        ArrayList<Double> isCorrect = new ArrayList<>();
        if (summitAnswerExamBean.getOptions() == null) {
            isCorrect.add(jianda);
        } else {
            double base = jianda / summitAnswerExamBean.getOptions().size();
            for (int i = 0; i < summitAnswerExamBean.getOptions().size(); i++) {
                ArrayList<String> answers = summitAnswerExamBean.getOptions().get(i);
                double temp = base / answers.size();
                double getScore = 0.0;
                for (int j = 0; j < answers.size(); j++) {
                    if (et_userAnswer.contains(answers.get(j))) {
                        getScore += temp;
                    }
                }
                isCorrect.add(getScore);
            }
        }
        summitAnswerExamBean.setIsCorrect(isCorrect);

    }

    /**
     * 判断是否选择正确
     */
    private boolean checkSelectAnswer(ArrayList<String> userAnswers) {
        // True only when the counts match and every correct code appears among the chosen ones.
        // Correct [A,C] against chosen [C,A] passes, [A] fails on count, and [A,A] fails because C
        // is missing.
        boolean flag = false;
        if (examDetailBean != null
                && userAnswers.size() == summitExamBean.getCorrectAnswer().size()) {
            flag = true;
            for (int i = 0; i < summitExamBean.getCorrectAnswer().size(); i++) {
                String correctAnswer = summitExamBean.getCorrectAnswer().get(i);
                boolean isGetNow = false;
                for (int j = 0; j < userAnswers.size(); j++) {
                    String userAnswer = userAnswers.get(j);
                    if (userAnswer.equals(correctAnswer)) {
                        isGetNow = true;
                        break;
                    }
                }
                if (!isGetNow) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * 切换到指定的题目
     *
     * @param chooseQuestion ：要切换到的题目
     */
    private void changeExam(QuestionIDBean chooseQuestion) {
        // Clears the working state first. A cached question is rendered from its saved answer
        // bean; otherwise it is requested and rendered when the response arrives.
        summitExamBean = null;
        summitAnswerExamBean = null;
        userAnswer.clear();
        et_userAnswer = "";
        examDetailBean = null;
        if (listExam.size() > 0 && listExam.get(currentIndex) != null) {
            examDetailBean = listExam.get(currentIndex);
            // The objective map is checked before the short-answer map; each stored answer goes to
            // the map of its own type.
            if (summitExamBeans.get(currentIndex) != null) {
                summitExamBean = summitExamBeans.get(currentIndex);
            } else if (summitAnswerExamBeans.get(currentIndex) != null) {
                summitAnswerExamBean = summitAnswerExamBeans.get(currentIndex);
            }

            if (examDetailBean.getQuesType() == 0
                    || examDetailBean.getQuesType() == 2) {
                oneChoose();
            } else if (examDetailBean.getQuesType() == 1) {
                MoreChoose();
            } else {
                answerExam();
            }
        } else {
            getQuestionsById(chooseQuestion.getId() + "");
        }
        // On the last question the next button becomes the submit button.
        if (currentIndex == ids.size() - 1) {
            txt_nextExam.setText("提交试卷");
        } else {
            txt_nextExam.setText("下一题");
        }
    }

    /**
     * 将简答题转换为提交用的对象
     */
    private void changeExamDetailToSummitAnswerExamBean(ExamDetailBean detailBean) {
        // Copies the scoring points, the question id and the 1-based position; quesType is set to
        // 3 for every type that reaches this path.
        summitAnswerExamBean = null;
        summitAnswerExamBean = new SummitAnswerExamBean();
        summitAnswerExamBean.setOptions(detailBean.getPointsBeanArrayList());
        summitAnswerExamBean.setQuesId(ids.get(currentIndex).getId());
        summitAnswerExamBean.setSn(currentIndex + 1);
        summitAnswerExamBean.setQuesType(3);
        summitAnswerExamBean.setSubjective(true);
    }

    /**
     * 将选择题、判断题转换为提交用的对象，并记录正确答案
     */
    private void changeExamDetailToSummitExamBean(ExamDetailBean detailBean) {
        // Judgement options get √/× by position and all others get letters by position. Options
        // whose getJudge is true go into correctAnswers, which checkSelectAnswer compares with the
        // chosen codes.
        ArrayList<SummitOptionBean> optionBeans = new ArrayList<>();
        ArrayList<String> correctAnswers = new ArrayList<>();
        ArrayList<AnswerBean> answerBeanArrayList = detailBean.getAnswerBeanArrayList();
        for (int i = 0; i < answerBeanArrayList.size(); i++) {
            SummitOptionBean optionBean = new SummitOptionBean();
            optionBean.setContent(answerBeanArrayList.get(i).getContent());
            optionBean.setJudge(answerBeanArrayList.get(i).getJudge());
            optionBean.setCode(detailBean.getQuesType() == 2 ? ROrF[i] : selectAnswer[i]);
            optionBeans.add(optionBean);
            if (answerBeanArrayList.get(i).getJudge()) {
                correctAnswers.add(detailBean.getQuesType() == 2 ? ROrF[i] : selectAnswer[i]);
            }
        }
        summitExamBean = null;
        summitExamBean = new SummitExamBean();
        summitExamBean.setOptions(optionBeans);
        summitExamBean.setQuesId(ids.get(currentIndex).getId());
        summitExamBean.setSn(currentIndex + 1);
        summitExamBean.setCorrectAnswer(correctAnswers);
        summitExamBean.setQuesType(detailBean.getQuesType());
    }

    /**
     * 跳转又显示单选题
     */
    private void oneChoose() {
        // Each radio's view id is its option index, which maps back to a code on click. setChecked
        // does not run the click listener, so restoring a saved choice re-adds its code to
        // userAnswer by hand; without that, leaving the question again would store it as
        // unanswered.
        if (summitExamBean != null) {
            llayout_answer_content.removeAllViews();
            final ArrayList<SummitOptionBean> optionBeanArrayList = summitExamBean.getOptions();
            ArrayList<String> userAnswers = summitExamBean.getUserAnswer();
            RadioGroup radioGroup = new RadioGroup(this);
            for (int i = 0; i < optionBeanArrayList.size(); i++) {
                final RadioButton radio = new RadioButton(this);
                radio.setText(optionBeanArrayList.get(i).getContent());
                radio.setId(i);
                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (examDetailBean != null) {
                            // A new single choice replaces the earlier one.
                            userAnswer.clear();
                            if (examDetailBean.getQuesType() == 2) {
                                userAnswer.add(ROrF[radio.getId()]);
                            } else {
                                userAnswer.add(selectAnswer[radio.getId()]);
                            }
                        }
                    }
                });
                if (userAnswers != null && userAnswers.size() > 0) {
                    String rightAnswers = "";
                    if (examDetailBean.getQuesType() == 2) {
                        rightAnswers = ROrF[radio.getId()];
                    } else {
                        rightAnswers = selectAnswer[radio.getId()];
                    }
                    for (int j = 0; j < userAnswers.size(); j++) {
                        if (userAnswers.get(j).equals(rightAnswers)) {
                            radio.setChecked(true);
                            if (examDetailBean.getQuesType() == 2) {
                                userAnswer.add(ROrF[radio.getId()]);
                            } else {
                                userAnswer.add(selectAnswer[radio.getId()]);
                            }
                            break;
                        }
                    }
                }
                radioGroup.addView(radio);
            }
            llayout_answer_content.addView(radioGroup);

            setExamContent(examDetailBean);
        }

    }

    /**
     * 跳转又显示多选题
     */
    private void MoreChoose() {
        // Here the checked-change listener is attached before a saved choice is restored, so
        // setChecked(true) itself re-adds the code to userAnswer. This path takes codes from
        // selectAnswer both on click and on restore.
        if (summitExamBean != null) {
            llayout_answer_content.removeAllViews();
            final ArrayList<SummitOptionBean> optionBeanArrayList = summitExamBean.getOptions();
            ArrayList<String> userAnswers = summitExamBean.getUserAnswer();
            for (int i = 0; i < optionBeanArrayList.size(); i++) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.view_check_box, null);
                checkBox.setId(i);
                checkBox.setText(optionBeanArrayList.get(i).getContent());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            userAnswer.add(selectAnswer[buttonView.getId()]);
                        } else {
                            // Unchecking removes the first matching code from the list.
                            userAnswer.remove(selectAnswer[buttonView.getId()]);
                        }
                    }
                });
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (int j = 0; j < userAnswers.size(); j++) {
                        if (userAnswers.get(j).equals(selectAnswer[i])) {

                            checkBox.setChecked(true);
                            break;
                        }
                    }
                }
                llayout_answer_content.addView(checkBox);
            }
            setExamContent(examDetailBean);
        }

    }

    /**
     * 跳转又显示简答题
     */
    private void answerExam() {
        // Saved text is copied into et_userAnswer by hand, because setText runs before the watcher
        // is attached. Input is capped at 200 characters, and each change updates et_userAnswer,
        // which addExamToAnswerList reads when the user leaves.
        if (summitAnswerExamBean != null) {
            llayout_answer_content.removeAllViews();
            EditText editText = new EditText(this);
            editText.setGravity(Gravity.START);
            editText.setSingleLine(false);
            if (!(TextUtils.isEmpty(summitAnswerExamBean.getUserAnswer()))) {
                et_userAnswer = summitAnswerExamBean.getUserAnswer();
                editText.setText(et_userAnswer);
            }
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    et_userAnswer = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            llayout_answer_content.addView(editText);
            setExamContent(examDetailBean);
        }
    }

    /**
     * 提交考试结果
     */
    private void sendExamResult() {
        if (waittingDialog != null && !waittingDialog.isShowing()) {
            waittingDialog.show();
        }

        endTime = DateUtil.getNow();

        ArrayList<SummitExamBean> summitExamBeanList = new ArrayList<SummitExamBean>();
        ArrayList<SummitAnswerExamBean> summitAnswerExamBeanList = new ArrayList<SummitAnswerExamBean>();

        // Only positions 0 through currentIndex are gathered, and a position with no saved bean is
        // skipped; on timeout currentIndex is wherever the user stopped.
        for (int i = 0; i <= currentIndex; i++) {
            if (summitExamBeans.get(i) != null) {
                summitExamBeanList.add(summitExamBeans.get(i));
            } else if (summitAnswerExamBeans.get(i) != null) {
                summitAnswerExamBeanList.add(summitAnswerExamBeans.get(i));
            }
        }
        // getExamScore also sets correctCount and examResult, which are both sent below.
        double score = getExamScore(summitExamBeanList, summitAnswerExamBeanList);
        Gson gson = new Gson();
        String examContents = "";
        // Both lists become one JSON array with objective items first. The first array loses its
        // closing bracket and the second its opening one, so "[a]" and "[b]" join as "[a,b]"; with
        // nothing saved the result is "[]".
        if (summitExamBeanList.size() == 0) {
            examContents = gson.toJson(summitAnswerExamBeanList);
        } else if (summitAnswerExamBeanList.size() == 0) {
            examContents = gson.toJson(summitExamBeanList);
        } else {
            String summitExamJson = gson.toJson(summitExamBeanList);
            String summitAnswerExamJson = gson.toJson(summitAnswerExamBeanList);
            examContents = summitExamJson.substring(0, summitExamJson.length() - 1) + "," + summitAnswerExamJson.substring(1, summitAnswerExamJson.length());
        }

        // The score is sent as integer text after getExamScore has floored it.
        String scoreString = (int) score + "";
        // Stopping the countdown keeps onFinish from submitting a second time.
        if (timehandle != null) {
            timehandle.cancel();
        }

        saveExam(resultExamBean.getId() + "", zhangJieInnerBean.getAreaID() + "", TApplication.staffBean.getUserInfoBean().getPassword(),
                startTime, endTime, zhangJieInnerBean.getPaperID() + "", ids.size() + "", correctCount + "", scoreString, TApplication.regID + "", zhangJieInnerBean.getOrgID() + "",
                examResult + "", TApplication.staffBean.getUserInfoBean().getLoginId(), examContents, quesForm);

    }

    /**
     * A correct objective question earns its type's grade and counts toward correctCount; short
     * answers add their per-point scores. The total is floored and compared to the pass condition.
     * Grade 2 with 3 correct single choices plus 3.75 gives 9.75, floored to 9, which passes a
     * condition of 9 but not 10.
     */
    private double getExamScore(ArrayList<SummitExamBean> summitExamBeanList, ArrayList<SummitAnswerExamBean> summitAnswerExamBeanList) {
        double score = 0.0;
        double danxuanScore = 0.0;
        correctCount = 0;
        for (int i = 0; i < summitExamBeanList.size(); i++) {
            if (summitExamBeanList.get(i).isCorrect()) {
                if (summitExamBeanList.get(i).getQuesType() == 0) {
                    danxuanScore += danxuan;
                } else if (summitExamBeanList.get(i).getQuesType() == 1) {
                    danxuanScore += duoxuan;
                } else if (summitExamBeanList.get(i).getQuesType() == 2) {
                    danxuanScore += panduan;
                }
                correctCount++;
            }
        }
        for (int i = 0; i < summitAnswerExamBeanList.size(); i++) {
            ArrayList<Double> isCorrect = summitAnswerExamBeanList.get(i).getIsCorrect();
            if (isCorrect != null) {
                for (int j = 0; j < isCorrect.size(); j++) {
                    score += isCorrect.get(j);
                }
            }
        }

        score = Math.floor(score + danxuanScore);
        if (examBean.getPassCondition() <= score) {
            examResult = 1;
        } else {
            examResult = 0;
        }

        return score;
    }


    /**
     * Fills the title, 1-based number, type label and optional picture, then sets isClick so the
     * next navigation tap is accepted. The picture URL is the EXAM_PHOTO_URL string resource
     * followed by the question's file path.
     */
    private void setExamContent(ExamDetailBean examDetailBean) {
        txt_examTitle.setText(examDetailBean.getQuestContent());
        txt_examNo.setText(currentIndex + 1 + "");
        if (examDetailBean.getQuesType() == 0) {
            txt_examType.setText("单选题");
        } else if (examDetailBean.getQuesType() == 1) {
            txt_examType.setText("多选题");
        } else if (examDetailBean.getQuesType() == 2) {
            txt_examType.setText("判断题");
        } else if (examDetailBean.getQuesType() == 3) {
            txt_examType.setText("简答题");
        }
        if (TextUtils.isEmpty(examDetailBean.getFileUrl())) {
            img.setVisibility(View.GONE);
        } else {
            String url = ResourceUtil.getString(MyExamActivity.this, R.string.EXAM_PHOTO_URL) + examDetailBean.getFileUrl();
            Glide.with(this).load(url).into(img);
            img.setVisibility(View.VISIBLE);
        }
        isClick = true;
    }

    /**
     * 成绩保存
     * areaId 地区ID
     */
    public void saveExam(final String id, final String areaID, final String password, final String startTime, final String endTime, final String paperId, final String quesNumber, final String rightNumber, final String score, final String regID, final String orgID, final String examResult, final String loginId, final String examContent, final String quesFrom) {
        // Shared by the initial save and the final submission, with isFirst telling the callbacks
        // which one answered. isFirst becomes false after the first success or after any failure.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.saveExam(id, areaID, password, startTime, endTime, paperId, quesNumber, rightNumber, score, regID, orgID, examResult, loginId, examContent, quesFrom);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The first response must carry the exam record, or the activity closes. With the
                // record, the first question is requested and the face check or the countdown
                // starts.
                if (isFirst) {
                    resultExamBean = (ResultExamBean) responseBean.getData();
                    if (resultExamBean != null) {
                        if (ids.size() > 0) {
                            getQuestionsById(ids.get(0).getId() + "");
                        }
                        stopExamToFace();
                    } else {
                        ToastUtil.showToast(MyExamActivity.this, "获取试卷ID不成功");
                        finish();
                    }
                } else {
                    // Wrong count is the question total minus the objective correct count, so
                    // unanswered and short-answer questions count as wrong: 20 questions with 15
                    // right show 5.
                    int failCount = Integer.parseInt(quesNumber) - Integer.parseInt(rightNumber);
                    txt_score.setText(score);
                    txt_examCount.setText(quesNumber);
                    txt_failExamCount.setText(failCount + "");
                    txt_successExamCount.setText(rightNumber);
                    if (examResult.equals("1")) {
                        txt_result.setTextColor(Color.parseColor("#2ed184"));
                        txt_result.setText("恭喜你,已通过");
                    } else {
                        txt_result.setTextColor(Color.parseColor("#DD6B55"));
                        txt_result.setText("很遗憾,未通过");
                    }

                    llayout_examResult.setVisibility(View.VISIBLE);
                    llayout_exam.setVisibility(View.GONE);
                }
                isFirst = false;
            }


            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure the current question is redrawn from the cache, which restores its
                // saved answer and re-enables navigation through setExamContent.
                isFirst = false;
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                if (examDetailBean != null) {
                    changeExam(ids.get(currentIndex));
                }
                ToastUtil.showToast(MyExamActivity.this, responseBean.getMessage());
            }
        });

    }

    /**
     * For chapters with isExamAuth 1 it cancels the countdown and starts FaceDetectActivity with
     * request code 10, recon type "2" and both beans, and onActivityResult handles the return.
     * Otherwise it only starts a countdown when none exists yet.
     */
    private void stopExamToFace() {
        if (zhangJieInnerBean.getIsExamAuth() == 1) {
            if (resultExamBean != null) {
                if (timehandle != null) {
                    timehandle.cancel();
                }
                Bundle bundle = new Bundle();
                bundle.putString(ResourceUtil.getString(MyExamActivity.this, R.string.intent_recon_type), "2");
                bundle.putSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.bundle_result_exam_bean), resultExamBean);
                bundle.putSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.bundle_zhangjie_inner_bean), zhangJieInnerBean);
                IntentUtil.startActivityForResult(MyExamActivity.this, FaceDetectActivity.class, 10, bundle);
            } else {
                ToastUtil.showToast(MyExamActivity.this, "获取考试ID不成功");
            }

        } else {
            // An existing countdown is left alone, so later calls from navigation or submission do
            // not reset the time.
            if (timehandle != null) {

            } else {
                timehandle = new TimeCount(remainingMillis, 1000);//考试
                timehandle.start();
            }
        }
    }

    TimeCount timehandle;

    /**
     * Counts down in one-second ticks; when it finishes it stores the on-screen answer and
     * submits, as the last-question path does.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            addExamToAnswerList();
            sendExamResult();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept so that a countdown rebuilt after face detection continues from the time left
            // instead of the full duration.
            remainingMillis = millisUntilFinished;
            // The seconds left are formatted by the project's own DateUtil, not the base
            // project's.
            String time = com.zalnolor.tdces.utils.DateUtil.formatTimeS(millisUntilFinished / 1000);
            txt_valueTime.setText(time);
        }
    }

    /**
     * The request code is not checked. RESULT_OK while the exam is unscored starts a new countdown
     * from remainingMillis, and nothing restarts after submission. Any other result launches face
     * detection again with the same bundle contents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (examResult == -1) {
                timehandle = new TimeCount(remainingMillis, 1000);
                timehandle.start();//计时器,考试
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(ResourceUtil.getString(MyExamActivity.this, R.string.intent_recon_type), "2");
            bundle.putSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.bundle_result_exam_bean), resultExamBean);
            bundle.putSerializable(ResourceUtil.getString(MyExamActivity.this, R.string.bundle_zhangjie_inner_bean), zhangJieInnerBean);
            IntentUtil.startActivityForResult(MyExamActivity.this, FaceDetectActivity.class, 10, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Both the countdown and the back-key timer are stopped before the refresh broadcast is
        // sent.
        if (timehandle != null) {
            timehandle.cancel();
            timehandle = null;
        }
        timer.cancel();
        IntentUtil.sendBroadcast(this, "com.zalnolor.tdces.action.refreshPaperID");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. The first press sets isQuit and a TimerTask clears it after one
        // second; a second press within that second finishes the activity and exits the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit) {
                finish();
                System.exit(0);
            } else {
                isQuit = true;
                ToastUtil.showLongToast(MyExamActivity.this, "再按一次退出，算做一次考试");
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 1000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Declared after the code that uses it, but initialized with the instance, before any
     * lifecycle callback runs.
     */
    private Timer timer = new Timer();
}
