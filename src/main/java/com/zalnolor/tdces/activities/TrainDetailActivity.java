/*
 * Shows the chapters of one registered training plan, with each study material's progress and each
 * exam paper's attempts and score, and controls when materials and exams may be opened. The
 * registration bean comes from the launching intent. init first fetches the registration result
 * (period and exam records). On the first load it then fetches the plan detail, and sortData
 * groups that detail's items into chapter beans for the list adapter. Material items become row
 * beans through changeDataToZhangjieInner, with progress from the period records; paper items go
 * through the paper variant, with attempt counts from the exam records. Adapter callbacks apply
 * the order-study rule, then open the reader or video screen, or run the exam checks and open the
 * exam. Each child screen is started with request code 10, so returning re-fetches the
 * registration result and rebuilds the chapters from the cached plan items.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.TrainDetailZhangJieAdapter;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.ExamsBean;
import com.zalnolor.tdces.bean.FileUrlBean;
import com.zalnolor.tdces.bean.IsCanExamBean;
import com.zalnolor.tdces.bean.PeriodsBean;
import com.zalnolor.tdces.bean.RegistrationResultBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.StudyBean;
import com.zalnolor.tdces.bean.StudyDetailBean;
import com.zalnolor.tdces.bean.ZhangJieBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.interfaces.OrderStudyInterface;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.ExamDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TrainDetailActivity extends BaseActivity {
    CustomToolbar toolbar;
    TextView txt_title;
    ListView prl_content_zhangjie;
    PullToRefreshListView prl_content_jianjie;
    /**
     * 报名的学时、考试成绩等信息
     */
    RegistrationResultBean data;
    /**
     * Registration set by initGetData from the intent extras. Its id is the registration ID for
     * the requests here, and its plan, org and area beans supply the IDs copied into each row
     * bean. init and the refresh paths dereference it without a check.
     */
    SignTrainDetailBean signTrainDetailBean;
    /**
     * Plan detail from getPlanDetailByReg. It stays null until that request succeeds. The adapter
     * callbacks read its order-study flag, and the paper conversion reads its exam-cycle settings.
     */
    StudyBean studyBean;
    /**
     * 报名的考试记录及学时记录
     */
    ArrayList<ExamsBean> examsBeans;
    /**
     * Per-material progress records from the registration result, looked up by material ID in
     * setPeriodData. They are replaced only when a refresh response carries data.
     */
    ArrayList<PeriodsBean> periodsBeans;
    /**
     * Raw plan items kept from the first plan-detail load, so later refreshes can rebuild the
     * chapters without requesting the plan again.
     */
    ArrayList<StudyDetailBean> studyDetailBeanArrayList;
    /**
     * Chapters shown by the adapter. sortData only appends to this list, so a refresh must swap in
     * a new empty list before regrouping, or every row would appear twice.
     */
    ArrayList<ZhangJieBean> zhangJieBeanArrayList = new ArrayList<>();
    TrainDetailZhangJieAdapter zhangJieAdapter;
    /**
     * Shared loading dialog. Each request chain shows it once and dismisses it on whichever path
     * ends the chain, which is why the callbacks test isShowing first.
     */
    ProgressDialog waittingDialog;
    //首次加载时获取计划详情，之后只重新整理章节数据
    boolean isFirst = true;

    /**
     * Builds the row bean for a study-material item. The material format is set before
     * setPeriodData runs, because that method reads it to mark documents (format 1) as read. An
     * item without a material bean gets only its type and the plan, org and area IDs. The playable
     * URL is the first entry of the material's file URL list, when that list is not empty.
     */
    private ZhangJieInnerBean changeDataToZhangjieInner(StudyDetailBean studyDetailBean) {
        ZhangJieInnerBean zhangJieInnerBean = new ZhangJieInnerBean();
        zhangJieInnerBean.setType(studyDetailBean.getDetailType());
        if (signTrainDetailBean.getPlanBean() != null) {
            zhangJieInnerBean.setPlanID(signTrainDetailBean.getPlanBean().getId());
        }
        if (signTrainDetailBean.getOrgBean() != null) {
            zhangJieInnerBean.setOrgID(signTrainDetailBean.getOrgBean().getId());
        }
        if (signTrainDetailBean.getAreaBean() != null) {
            zhangJieInnerBean.setAreaID(signTrainDetailBean.getAreaBean().getId());
        }
        if (studyDetailBean.getMaterialBean() != null) {
            zhangJieInnerBean.setMaterialHtmlUrl(studyDetailBean.getMaterialBean().getMaterialHtmlUrl());
            zhangJieInnerBean.setTitle(studyDetailBean.getMaterialBean().getName());
            int material_id = studyDetailBean.getMaterialBean().getId();
            zhangJieInnerBean.setId(material_id);
            zhangJieInnerBean.setMaterialFormat(studyDetailBean.getMaterialBean().getMaterialFormat());
            zhangJieInnerBean = setPeriodData(zhangJieInnerBean, material_id);
            if (studyDetailBean.getMaterialBean().getFileUrls() != null && studyDetailBean.getMaterialBean().getFileUrls().size() > 0) {
                zhangJieInnerBean.setUrl(((FileUrlBean) studyDetailBean.getMaterialBean().getFileUrls().get(0)).getUrl());
            }
        }
        return zhangJieInnerBean;
    }

    /**
     * Builds the row bean for an exam-paper item. It records the total attempts on this paper, the
     * score from the last matching exam record in list order, and the attempts inside the current
     * exam cycle. It reads studyBean for the cycle settings, so it can only run after the plan
     * detail has loaded. The cycle is set before compareExamCount runs, because that method reads
     * it.
     */
    private ZhangJieInnerBean changeDataToZhangjieInnerWithPaper(StudyDetailBean studyDetailBean) {
        ZhangJieInnerBean zhangJieInnerBean = new ZhangJieInnerBean();
        zhangJieInnerBean.setTitle(studyDetailBean.getPaperBean().getPaperName());
        zhangJieInnerBean.setId(studyDetailBean.getPaperBean().getId());
        if (signTrainDetailBean.getPlanBean() != null) {
            zhangJieInnerBean.setPlanID(signTrainDetailBean.getPlanBean().getId());
            zhangJieInnerBean.setIsExamAuth(signTrainDetailBean.getPlanBean().getIsExamAuth());
        }
        if (signTrainDetailBean.getOrgBean() != null) {
            zhangJieInnerBean.setOrgID(signTrainDetailBean.getOrgBean().getId());
        }
        if (signTrainDetailBean.getAreaBean() != null) {
            zhangJieInnerBean.setAreaID(signTrainDetailBean.getAreaBean().getId());
        }
        zhangJieInnerBean.setPassCondition(studyDetailBean.getPaperBean().getPassCondition());
        zhangJieInnerBean.setPaperDuration(studyDetailBean.getPaperBean().getPaperDuration());
        zhangJieInnerBean.setExamCycleTime(studyBean.getExamCycleTime());
        zhangJieInnerBean.setExamCycle(studyBean.getExamCycle());
        zhangJieInnerBean.setPaperID(studyDetailBean.getPaperBean().getId());
        zhangJieInnerBean.setType(studyDetailBean.getDetailType());
        if (examsBeans != null && examsBeans.size() > 0) {
            int count = 0;
            // Example: records for papers [5, 7, 5] with this paper ID 5 give a count of 2, and
            // the backward loop below takes the score of the third record.
            for (int i = 0; i < examsBeans.size(); i++) {
                if (zhangJieInnerBean.getPaperID() == examsBeans.get(i).getPaperId()) {
                    count += 1;
                }
            }
            for (int j = examsBeans.size() - 1; j >= 0; j--) {
                if (zhangJieInnerBean.getPaperID() == examsBeans.get(j).getPaperId()) {
                    zhangJieInnerBean.setSocre(examsBeans.get(j).getScore());
                    break;
                }
            }
            zhangJieInnerBean.setExamedCount(count);
            //周期内考试次数
            int periodCount = compareExamCount(zhangJieInnerBean);
            zhangJieInnerBean.setPeriodExamedCount(periodCount);
        } else {
            zhangJieInnerBean.setExamedCount(0);
            zhangJieInnerBean.setSocre(0);
        }
        return zhangJieInnerBean;
    }

    /**
     * Counts this paper's attempts that fall in the current exam cycle. Cycle 0 has no window, so
     * every attempt on the paper counts. Cycles 1, 2 and 3 build a window from the start to the
     * end of the current month, week or day, appending day-start and day-end times to the dates
     * from DateUtil. Any exception while building the window or comparing times ends the count and
     * returns what was counted so far.
     */
    private int compareExamCount(ZhangJieInnerBean zhangJieInnerBean) {
        String begin = "";
        String end = "";
        int count = 0;
        try {
            if (zhangJieInnerBean.getExamCycle() == 0) {
                for (int j = 0; j < examsBeans.size(); j++) {
                    if (zhangJieInnerBean.getPaperID() == examsBeans.get(j).getPaperId()) {
                        count += 1;
                    }
                }
            } else {
                if (zhangJieInnerBean.getExamCycle() == 1) {
                    String month = DateUtil.getNowMonth();
                    begin = DateUtil.getMonthBeginDate(month) + " 00:00:00";
                    end = DateUtil.getMonthEndDate(month) + " 23:59:59";
                } else if (zhangJieInnerBean.getExamCycle() == 2) {
                    begin = DateUtil.getNowWeekBeginDate() + " 00:00:00";
                    end = DateUtil.getNowWeekEndDate() + " 23:59:59";
                } else if (zhangJieInnerBean.getExamCycle() == 3) {
                    String nowDate = DateUtil.getNowDate();
                    begin = nowDate + " 00:00:00";
                    end = nowDate + " 23:59:59";
                }
                // An attempt counts when compareTime against the window start is not -1 and
                // against the window end is -1. Reading -1 as "earlier", the attempt began at or
                // after the start and before the end. Example: with cycle 3 and two attempts on
                // this paper today plus one yesterday, the result is 2.
                for (int j = 0; j < examsBeans.size(); j++) {
                    int resultBegin = DateUtil.compareTime(examsBeans.get(j).getBeginTime(), begin);
                    int resultEnd = DateUtil.compareTime(examsBeans.get(j).getBeginTime(), end);
                    if (resultBegin != -1 && resultEnd == -1) {
                        if (zhangJieInnerBean.getPaperID() == examsBeans.get(j).getPaperId()) {
                            count += 1;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return count;
    }

    /**
     * Copies the progress of the first period record whose material ID matches into the row bean,
     * then returns the same bean. A document (format 1) counts as read as soon as any period
     * record exists for it, whatever its durations. Other formats rely on the record's finished
     * flag. With no matching record, or no records at all, the bean comes back unchanged.
     */
    private ZhangJieInnerBean setPeriodData(ZhangJieInnerBean zhangJieInnerBean, int material_id) {
        if (periodsBeans != null) {
            for (int i = 0; i < periodsBeans.size(); i++) {
                if (periodsBeans.get(i).getMaterialId() == material_id) {
                    zhangJieInnerBean.setFinished(periodsBeans.get(i).isFinished());
                    String watchDuration = com.zalnolor.tdces.utils.DateUtil.formatTimeS2(periodsBeans.get(i).getWatchDuration());
                    int watchDurationInt = periodsBeans.get(i).getWatchDuration();
                    int totalDurationInt = periodsBeans.get(i).getTotalDuration();
                    if (zhangJieInnerBean.getMaterialFormat() == 1) {
                        zhangJieInnerBean.setHasRead(true);
                    }
                    // Both the formatted watch time for display and the raw watch and total
                    // duration values are stored.
                    zhangJieInnerBean.setWatchDuration(watchDuration);
                    zhangJieInnerBean.setWatchDurationVaule(watchDurationInt);
                    zhangJieInnerBean.setTotalDurationVaule(totalDurationInt);
                    zhangJieInnerBean.setFaceReconState(periodsBeans.get(i).getFaceReconState());
                    zhangJieInnerBean.setPeriodID(periodsBeans.get(i).getPeriodID());
                    break;
                }
            }
        }
        return zhangJieInnerBean;
    }

    /**
     * Groups plan items into chapters, appending to zhangJieBeanArrayList in item order. A type 0
     * item is a study material grouped by its outline name: it joins the first existing chapter
     * whose title equals that name, or else starts a new chapter at the end. A type 3 item with a
     * paper becomes a chapter of its own, titled by the paper name. Other types are skipped.
     * Example: items [0 'A' m1, 0 'A' m2, 3 paper P, 0 'B' m3] give chapters A[m1, m2], P[P],
     * B[m3].
     */
    private void sortData(ArrayList<StudyDetailBean> studyDetailBeanArrayList) {
        // isNoData ends a search true only when the last chapter compared did not match, and that
        // triggers a new chapter below. A match breaks out of the loop with it false.
        boolean isNoData = true;
        for (int i = 0; i < studyDetailBeanArrayList.size(); i++) {
            ZhangJieBean zhangJieBean;
            if (studyDetailBeanArrayList.get(i).getDetailType() == 0) {
                zhangJieBean = new ZhangJieBean();
                zhangJieBean.setTitle(studyDetailBeanArrayList.get(i).getOutlineDetailType());
                if (zhangJieBeanArrayList.size() > 0) {
                    for (int j = 0; j < zhangJieBeanArrayList.size(); j++) {
                        String title = zhangJieBeanArrayList.get(j).getTitle();
                        String outLineName = studyDetailBeanArrayList.get(i).getOutlineDetailType();
                        if (title.equals(outLineName)) {
                            isNoData = false;
                            ArrayList<ZhangJieInnerBean> zhangJieInnerBeen = zhangJieBeanArrayList.get(j).getZhangJieInnerBeanArrayList();
                            if (zhangJieInnerBeen == null) {
                                zhangJieInnerBeen = new ArrayList<>();
                            }
                            // A matching item that has no material adds nothing to its chapter.
                            if (studyDetailBeanArrayList.get(i).getMaterialBean() != null) {
                                ZhangJieInnerBean zhangJieInnerBean = changeDataToZhangjieInner(studyDetailBeanArrayList.get(i));
                                zhangJieInnerBeen.add(zhangJieInnerBean);
                                zhangJieBeanArrayList.get(j).setZhangJieInnerBeanArrayList(zhangJieInnerBeen);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            isNoData = true;
                        }
                    }
                    // A chapter is added only when the item has a material. So every chapter built
                    // in this method has a non-null row list, which the order-study checks walk
                    // without a null test.
                    if (isNoData) {
                        ArrayList<ZhangJieInnerBean> zhangJieInnerBeen = new ArrayList<>();
                        if (studyDetailBeanArrayList.get(i).getMaterialBean() != null) {
                            ZhangJieInnerBean zhangJieInnerBean = changeDataToZhangjieInner(studyDetailBeanArrayList.get(i));
                            zhangJieInnerBeen.add(zhangJieInnerBean);
                            zhangJieBean.setZhangJieInnerBeanArrayList(zhangJieInnerBeen);
                            zhangJieBeanArrayList.add(zhangJieBean);
                            isNoData = false;
                        }
                    }
                } else {
                    //没有任何数据，则新增章节
                    ArrayList<ZhangJieInnerBean> zhangJieInnerBeen = new ArrayList<>();
                    if (studyDetailBeanArrayList.get(i).getMaterialBean() != null) {
                        ZhangJieInnerBean zhangJieInnerBean = changeDataToZhangjieInner(studyDetailBeanArrayList.get(i));
                        zhangJieInnerBeen.add(zhangJieInnerBean);
                        zhangJieBean.setZhangJieInnerBeanArrayList(zhangJieInnerBeen);
                        zhangJieBeanArrayList.add(zhangJieBean);
                    }
                }
            } else if (studyDetailBeanArrayList.get(i).getDetailType() == 3) {
                if (studyDetailBeanArrayList.get(i).getPaperBean() != null) {
                    zhangJieBean = new ZhangJieBean();
                    zhangJieBean.setTitle(studyDetailBeanArrayList.get(i).getPaperBean().getPaperName());
                    ZhangJieInnerBean zhangJieInnerBean = changeDataToZhangjieInnerWithPaper(studyDetailBeanArrayList.get(i));
                    ArrayList<ZhangJieInnerBean> zhangJieInnerBeen = new ArrayList<>();
                    zhangJieInnerBeen.add(zhangJieInnerBean);
                    zhangJieBean.setZhangJieInnerBeanArrayList(zhangJieInnerBeen);
                    zhangJieBeanArrayList.add(zhangJieBean);
                }
            }
        }
    }

    /**
     * Enforces order study before a row opens. Every material row in chapters before positionG,
     * and each row before positionC in chapter positionG, must be done: documents by their read
     * flag, other formats by their finished flag. Paper rows and later chapters are not checked.
     * The first unfinished row shows a toast and returns false. Example: positionG 1 and positionC
     * 2 check all of chapter 0 plus rows 0 and 1 of chapter 1.
     */
    private boolean toCheckOrderStudy(int positionG, int positionC) {
        for (int i = 0; i < zhangJieBeanArrayList.size(); i++) {
            if (i < positionG) {
                ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayListB = zhangJieBeanArrayList.get(i).getZhangJieInnerBeanArrayList();
                for (int j = 0; j < zhangJieInnerBeanArrayListB.size(); j++) {
                    ZhangJieInnerBean zhangJieInnerBean = zhangJieInnerBeanArrayListB.get(j);
                    if (zhangJieInnerBean.getType() == 0) {
                        if (zhangJieInnerBean.getMaterialFormat() == 1) {
                            if (!zhangJieInnerBean.isHasRead()) {
                                String tips = "请先完成文档阅读";
                                ToastUtil.showToast(this, tips);
                                return false;
                            }
                        } else {
                            if (!zhangJieInnerBean.isFinished()) {
                                String tips = "请先完成视频学习";
                                ToastUtil.showToast(this, tips);
                                return false;
                            }
                        }
                    }
                }
            } else if (i == positionG) {
                ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayListB = zhangJieBeanArrayList.get(i).getZhangJieInnerBeanArrayList();
                for (int j = 0; j < zhangJieInnerBeanArrayListB.size(); j++) {
                    if (j < positionC) {
                        ZhangJieInnerBean zhangJieInnerBean = zhangJieInnerBeanArrayListB.get(j);
                        if (zhangJieInnerBean.getType() == 0) {
                            if (zhangJieInnerBean.getMaterialFormat() == 1) {
                                if (!zhangJieInnerBean.isHasRead()) {
                                    String tips = "请先完成文档阅读";
                                    ToastUtil.showToast(this, tips);
                                    return false;
                                }
                            } else {
                                if (!zhangJieInnerBean.isFinished()) {
                                    String tips = "请先完成视频学习";
                                    ToastUtil.showToast(this, tips);
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Applies the same completion test as toCheckOrderStudy, but to every row of every chapter. It
     * runs before an exam when order study is on, so an exam can start only after all materials
     * are done.
     */
    private boolean toCheckOrderStudyFinish() {
        for (int i = 0; i < zhangJieBeanArrayList.size(); i++) {
            ArrayList<ZhangJieInnerBean> zhangJieInnerBeanArrayListB = zhangJieBeanArrayList.get(i).getZhangJieInnerBeanArrayList();
            for (int j = 0; j < zhangJieInnerBeanArrayListB.size(); j++) {
                ZhangJieInnerBean zhangJieInnerBean = zhangJieInnerBeanArrayListB.get(j);
                if (zhangJieInnerBean.getType() == 0) {
                    if (zhangJieInnerBean.getMaterialFormat() == 1) {
                        if (!zhangJieInnerBean.isHasRead()) {
                            String tips = "请先完成文档阅读";
                            ToastUtil.showToast(this, tips);
                            return false;
                        }
                    } else {
                        if (!zhangJieInnerBean.isFinished()) {
                            String tips = "请先完成视频学习";
                            ToastUtil.showToast(this, tips);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void findViews() {
        // prl_content_zhangjie is the list that init attaches the chapter adapter to.
        prl_content_jianjie = findViewById(R.id.activity_train_detail_prl_content_jianjie);
        prl_content_zhangjie = findViewById(R.id.activity_train_detail_prl_content_zhangjie);
        toolbar = findViewById(R.id.activity_train_detail_toolbar);
        txt_title = findViewById(R.id.activity_train_detail_txt_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_train_detail;
    }

    /**
     * Fetches the paper for the row's paper ID with the logged-in user's login ID. A fixed paper
     * (isRandom 0) goes straight to the exam dialog. Any other value keeps the loading dialog up
     * and fetches a question set through selectQuesForm, which dismisses it. A missing paper, or a
     * paper without a question list, ends with a toast.
     */
    public void getPaperById(final ZhangJieInnerBean zhangJieInnerBean) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getPaperById("" + zhangJieInnerBean.getPaperID(), TApplication.staffBean.getUserInfoBean().getLoginId());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ExamBean examBean = (ExamBean) responseBean.getData();
                if (examBean != null && examBean.getQuestionIDBeans() != null) {
                    if (examBean.getIsRandom() == 0) {
                        if (waittingDialog.isShowing()) {
                            waittingDialog.dismiss();
                        }
                        showExamDialog(zhangJieInnerBean, examBean);
                    } else {
                        selectQuesForm("" + zhangJieInnerBean.getPaperID(), TApplication.staffBean.getUserInfoBean().getLoginId(), zhangJieInnerBean, examBean);
                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                    ToastUtil.showToast(TrainDetailActivity.this, "没有考试信息");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(TrainDetailActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * Loads the plan detail, which happens only on the first registration-result load, and ends
     * that chain by dismissing the loading dialog. Its items are cached and grouped into the
     * still-empty chapter list, so the rows already carry progress from the period and exam
     * records fetched just before.
     */
    public void getPlanDetailByReg(final String plan_id) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getPlanDetailByReg(plan_id);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                studyBean = (StudyBean) responseBean.getData();
                if (studyBean != null) {
                    studyDetailBeanArrayList = studyBean.getStudyDetailBeanArrayList();
                    if (studyDetailBeanArrayList != null && studyDetailBeanArrayList.size() > 0) {
                        sortData(studyDetailBeanArrayList);
                        zhangJieAdapter.setDataChange(zhangJieBeanArrayList);
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(TrainDetailActivity.this, "获取计划及详细内容失败");
            }
        });
    }

    /**
     * Loads the registration's period and exam records. The first successful call chains to the
     * plan detail, so rows are built only after progress data is in place. Later calls, made on
     * return from a child screen, rebuild the chapters from the cached plan items using the fresh
     * records. A response without data keeps the previous records.
     */
    public void getRegistrationResult(final String registrationID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getRegistrationResult(registrationID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                data = (RegistrationResultBean) responseBean.getData();
                if (data != null) {
                    periodsBeans = data.getPeriodsBeanArrayList();
                    examsBeans = data.getExamsBeanArrayList();
                }
                if (isFirst) {
                    if (signTrainDetailBean.getPlanBean() != null)
                        getPlanDetailByReg(signTrainDetailBean.getPlanBean().getId());
                } else {
                    if (studyDetailBeanArrayList != null && studyDetailBeanArrayList.size() > 0) {
                        zhangJieBeanArrayList = new ArrayList<>();
                        sortData(studyDetailBeanArrayList);
                        zhangJieAdapter.setDataChange(zhangJieBeanArrayList);
                    }
                }
                // Cleared after the first successful response, whether or not the plan request is
                // made or later succeeds, so later calls never request the plan again.
                isFirst = false;
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(TrainDetailActivity.this, "获取报名的学时、考试成绩、签到信息失败");
            }
        });
    }

    @Override
    protected void init() {
        // Calling show then dismiss at once creates the indeterminate, non-cancelable dialog a
        // single time. Later code only calls show and dismiss on this instance.
        waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        waittingDialog.dismiss();
        if (signTrainDetailBean != null && signTrainDetailBean.getPlanBean() != null) {
            TApplication.hourVerifyMode = signTrainDetailBean.getPlanBean().getHourVerifyMode();
            TApplication.verifyPeriod = signTrainDetailBean.getPlanBean().getVerifyPeriod();
        }
        toolbar.setMainTitle("课程内容");
        String title = signTrainDetailBean.getRegName(signTrainDetailBean);
        txt_title.setText(title);
        // The adapter reports row taps through OrderStudyInterface. Each callback applies the
        // order-study check only when the plan's isOrderStudy is 1. Each child screen is started
        // with request code 10, so onActivityResult refreshes the rows on return. The row bean is
        // passed under the intent_test string key.
        zhangJieAdapter = new TrainDetailZhangJieAdapter(this, zhangJieBeanArrayList, R.layout.item_train_detail_zhangjie, new OrderStudyInterface() {
            @Override
            public void isCanExam(ZhangJieInnerBean zhangJieInnerBean) {
                // The loading dialog is shown before the exam check starts; the check chain
                // dismisses it at whichever step it stops.
                if (studyBean.getIsOrderStudy() == 1) {
                    boolean isCan = toCheckOrderStudyFinish();
                    if (isCan) {
                        waittingDialog.show();
                        toCheckIsCanExam("" + signTrainDetailBean.getId(), zhangJieInnerBean);
                    }
                } else {
                    waittingDialog.show();
                    toCheckIsCanExam("" + signTrainDetailBean.getId(), zhangJieInnerBean);
                }
            }

            @Override
            public void isCanReadText(ZhangJieInnerBean zhangJieInnerBean, int positionG, int positionC) {
                if (studyBean.getIsOrderStudy() == 1) {
                    boolean isCan = toCheckOrderStudy(positionG, positionC);
                    if (isCan) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_test), zhangJieInnerBean);
                        IntentUtil.startActivityForResult(TrainDetailActivity.this, WebViewActivity.class, 10, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_test), zhangJieInnerBean);
                    IntentUtil.startActivityForResult(TrainDetailActivity.this, WebViewActivity.class, 10, bundle);
                }
            }

            @Override
            public void isCanWatchVideo(ZhangJieInnerBean zhangJieInnerBean, int positionG, int positionC) {
                if (studyBean.getIsOrderStudy() == 1) {
                    boolean isCan = toCheckOrderStudy(positionG, positionC);
                    if (isCan) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_test), zhangJieInnerBean);
                        IntentUtil.startActivityForResult(TrainDetailActivity.this, VideoActivity.class, 10, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_test), zhangJieInnerBean);
                    IntentUtil.startActivityForResult(TrainDetailActivity.this, VideoActivity.class, 10, bundle);
                }
            }
        });
        prl_content_zhangjie.setAdapter(zhangJieAdapter);
        // Without a plan bean nothing is fetched, and the chapter list stays empty.
        if (signTrainDetailBean.getPlanBean() != null) {
            waittingDialog.show();
            getRegistrationResult("" + signTrainDetailBean.getId());
        }

    }

    @Override
    protected void initGetData() {
        // init reads the bean set here, so this must have run first. Without extras,
        // signTrainDetailBean stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            signTrainDetailBean = (SignTrainDetailBean) bundle.getSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.bundle_train_bean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen here uses request code 10, so any return, whatever the result code,
        // re-fetches the registration result and rebuilds the rows with the new progress and
        // scores. The parameter data shadows the field of the same name.
        if (requestCode == 10) {
            getRegistrationResult("" + signTrainDetailBean.getId());
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Closes this screen when the refreshPaperID broadcast arrives; setFilterActions adds that
        // action to the filter.
        String action = intent.getAction();
        if (action.equals("com.zalnolor.tdces.action.refreshPaperID")) {
            finish();
        }
    }

    /**
     * Used for random papers. It replaces examBean's question list with the set returned for this
     * paper and login, then opens the exam dialog; an empty or missing set ends with a toast
     * instead. The loading dialog is dismissed first on both outcomes.
     */
    public void selectQuesForm(final String paperID, final String loginID, final ZhangJieInnerBean zhangJieInnerBean, final ExamBean examBean) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.selectQuesForm(paperID, loginID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ArrayList data = (ArrayList) responseBean.getData();
                if (data != null && data.size() > 0) {
                    examBean.setQuestionIDBeans(data);
                    showExamDialog(zhangJieInnerBean, examBean);
                } else {
                    ToastUtil.showToast(TrainDetailActivity.this, "获取到的试题问题为空");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(TrainDetailActivity.this, responseBean.getMessage());
            }
        });
    }

    @Override
    protected void setFilterActions() {
        // Keeps the base filter actions and adds refreshPaperID, so onReceive sees that broadcast.
        super.setFilterActions();
        filter.addAction("com.zalnolor.tdces.action.refreshPaperID");
    }

    /**
     * Shows the paper summary for the row. Confirming starts MyExamActivity with the row bean and
     * the exam bean, using request code 10 so the exam records are re-fetched on return.
     */
    public void showExamDialog(final ZhangJieInnerBean zhangJieInnerBean, final ExamBean examBean) {
        ExamDialogView dialogView = new ExamDialogView(this, zhangJieInnerBean);
        dialogView.setSummitClickListener(new ExamDialogView.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_test), zhangJieInnerBean);
                bundle.putSerializable(ResourceUtil.getString(TrainDetailActivity.this, R.string.intent_examBean), examBean);
                IntentUtil.startActivityForResult(TrainDetailActivity.this, MyExamActivity.class, 10, bundle);
            }
        });
        dialogView.show();
    }

    /**
     * Checks exam eligibility in sequence: first the server's answer for the registration, then
     * the local pass and attempt-limit tests on the row bean. Only when all pass does getPaperById
     * run, with the loading dialog still up. Each stop dismisses the dialog and shows a toast.
     */
    public void toCheckIsCanExam(final String regID, final ZhangJieInnerBean zhangJieInnerBean) {
        //根据考试地区视频观看小时信息没有，则不能考试
        //检查时长
        //检查剩余考试次数
        //或者存在已通过考试，禁止继续考试
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.isCanExam(regID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                IsCanExamBean canExamBean = (IsCanExamBean) responseBean.getData();
                // Passing the pass test means the score from the last matching exam record is
                // already at or above the pass condition. Example: pass condition 60 with a score
                // of 72 is blocked.
                if (canExamBean.isCanExam()) {
                    //已经通过了考核，不能再次考试
                    if (zhangJieInnerBean.getPassCondition() <= zhangJieInnerBean.getSocre()) {
                        if (waittingDialog.isShowing()) {
                            waittingDialog.dismiss();
                        }
                        ToastUtil.showToast(TrainDetailActivity.this, "已通过考试，无法再次考试");
                    } else {
                        // Attempts are allowed while the cycle limit exceeds the in-cycle count.
                        // Example: examCycleTime 2 with 1 attempt this month gives 2 > 1, and the
                        // paper is fetched. After a second attempt it is 2 > 2, which is false, so
                        // the monthly-limit toast shows.
                        if (zhangJieInnerBean.getExamCycleTime() > zhangJieInnerBean.getPeriodExamedCount()) {
                            getPaperById(zhangJieInnerBean);
                        } else {
                            if (waittingDialog.isShowing()) {
                                waittingDialog.dismiss();
                            }
                            if (zhangJieInnerBean.getExamCycle() == 1) {
                                ToastUtil.showToast(TrainDetailActivity.this, "已超过考试限制次数,当月不能考试");
                            } else if (zhangJieInnerBean.getExamCycle() == 2) {
                                ToastUtil.showToast(TrainDetailActivity.this, "已超过考试限制次数,当星期不能考试");
                            } else if (zhangJieInnerBean.getExamCycle() == 3) {
                                ToastUtil.showToast(TrainDetailActivity.this, "已超过考试限制次数,当天不能考试");
                            } else {
                                ToastUtil.showToast(TrainDetailActivity.this, "已超过考试限制次数");
                            }
                        }
                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                    ToastUtil.showToast(TrainDetailActivity.this, "观看视频时长不足，不能考试");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(TrainDetailActivity.this, "考试地区视频观看小时信息失败");
            }
        });
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
