/*
 * Lists the user's registrations that have exam papers and, when one is tapped, runs a chain of
 * background requests that ends in an exam dialog and then MyExamActivity. The chain goes
 * getRegistrationById, then getPlanDetailByReg, then getPaperById, then selectQuesForm when the
 * paper is random, then showExamDialog. The clicked registration is kept in signTrainDetailBean
 * for the later steps to read. One non-cancelable progress dialog is shown before the chain starts
 * and is dismissed by whichever step ends it. A refreshPaperID broadcast or a pull-down reloads
 * the list.
 */
package com.zalnolor.tdces.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.MyExamActivity;
import com.zalnolor.tdces.adapters.MyTrainAdapter;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.StudyBean;
import com.zalnolor.tdces.bean.StudyDetailBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.EmptyView;
import com.zalnolor.tdces.view.ExamDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyExamFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    CustomToolbar toolbar;
    PullToRefreshListView mPullRefreshListView;
    MyTrainAdapter adapter;
    /**
     * Item clicks index into this list, so it must be the same list the adapter shows;
     * findListHasPaper replaces it on success, and refreshes reset it to a new empty list before
     * reloading.
     */
    ArrayList<SignTrainDetailBean> signTrainBeans = new ArrayList<>();
    EmptyView emptyView;
    ProgressDialog waittingDialog;
    /**
     * Set by the last item click; getRegistrationById reads its plan ID and getPlanDetailByReg
     * copies its org, area and plan values into the exam bean.
     */
    SignTrainDetailBean signTrainDetailBean;

    /**
     * Loads the registrations for the given ID number; each callback ends the refresh animation
     * and dismisses the progress dialog when it is showing.
     */
    public void findListHasPaper(final String idNumber) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure the adapter is given an empty list and the server message is shown as
                // a toast.
                adapter.setDataChange(new ArrayList<SignTrainDetailBean>());
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                mPullRefreshListView.onRefreshComplete();
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                ListBean data = (ListBean) responseBean.getData();
                // A null or empty model list makes the adapter show a fresh empty list and so its
                // empty view.
                signTrainBeans = (ArrayList<SignTrainDetailBean>) data.getModelList();
                adapter.setDataChange(signTrainBeans != null && signTrainBeans.size() > 0 ? signTrainBeans : new ArrayList<SignTrainDetailBean>());
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findListHasPaper(idNumber);
            }
        });

    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) view_Parent.findViewById(R.id.fragment_my_train_toolbar);
        mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_my_train_prl_content);
        // Pulling is off here; init switches the list to PULL_FROM_START.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Fetches the exam for the paper ID and the login ID; ZhangJieInnerBean is passed on unchanged
     * to the dialog or to selectQuesForm.
     */
    public void getPaperById(final ZhangJieInnerBean zhangJieInnerBean) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ExamBean data = (ExamBean) responseBean.getData();
                // A missing exam or a null question list ends the chain with a toast.
                if (data == null || data.getQuestionIDBeans() == null) {
                    if (waittingDialog.isShowing()) waittingDialog.dismiss();
                    ToastUtil.showToast(getActivity(), "没有考试信息");
                    return;
                }
                // When isRandom is 0 the paper's own questions are used and the dialog opens at
                // once. Any other value sends the request to selectQuesForm, which dismisses the
                // progress dialog itself, so it stays showing here.
                if (data.getIsRandom() == 0) {
                    if (waittingDialog.isShowing()) waittingDialog.dismiss();
                    showExamDialog(zhangJieInnerBean, data);
                } else {
                    selectQuesForm("" + zhangJieInnerBean.getPaperID(), TApplication.staffBean.getUserInfoBean().getLoginId(), zhangJieInnerBean, data);
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getPaperById("" + zhangJieInnerBean.getPaperID(), TApplication.staffBean.getUserInfoBean().getLoginId());
            }
        });

    }

    /**
     * Loads the plan details for a registration and builds one ZhangJieInnerBean for each exam
     * entry in it.
     */
    public void getPlanDetailByReg(final String planID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                StudyBean data = (StudyBean) responseBean.getData();
                if (data != null) {
                    ArrayList<StudyDetailBean> studyDetailBeanArrayList = data.getStudyDetailBeanArrayList();
                    // An empty detail list only dismisses the dialog, with no toast.
                    if (studyDetailBeanArrayList.size() > 0) {
                        boolean isHas = false;
                        for (int i = 0; i < studyDetailBeanArrayList.size(); i++) {
                            // Only entries with detail type 3 that carry a paper bean are used;
                            // each one found starts its own getPaperById request.
                            if (studyDetailBeanArrayList.get(i).getDetailType() == 3) {
                                ZhangJieInnerBean zhangJieInnerBean = new ZhangJieInnerBean();
                                if(studyDetailBeanArrayList.get(i).getPaperBean()!=null) {
                                    zhangJieInnerBean.setTitle(studyDetailBeanArrayList.get(i).getPaperBean().getPaperName());
                                    zhangJieInnerBean.setId(studyDetailBeanArrayList.get(i).getPaperBean().getId());
                                    // Org, area, plan ID and exam-auth come from the clicked
                                    // registration, not from the response, and are set only when
                                    // those beans are present.
                                    if (signTrainDetailBean.getOrgBean() != null) {
                                        zhangJieInnerBean.setOrgID(signTrainDetailBean.getOrgBean().getId());
                                    }
                                    if (signTrainDetailBean.getAreaBean() != null) {
                                        zhangJieInnerBean.setAreaID(signTrainDetailBean.getAreaBean().getId());
                                    }

                                    if (signTrainDetailBean.getPlanBean() != null) {
                                        zhangJieInnerBean.setPlanID(signTrainDetailBean.getPlanBean().getId());
                                        zhangJieInnerBean.setIsExamAuth(signTrainDetailBean.getPlanBean().getIsExamAuth());
                                    }
                                    zhangJieInnerBean.setPassCondition(studyDetailBeanArrayList.get(i).getPaperBean().getPassCondition());
                                    zhangJieInnerBean.setPaperDuration(studyDetailBeanArrayList.get(i).getPaperBean().getPaperDuration());
                                    // Both id and paperID are set to the paper's id; getPaperById
                                    // and selectQuesForm send paperID.
                                    zhangJieInnerBean.setPaperID(studyDetailBeanArrayList.get(i).getPaperBean().getId());
                                    zhangJieInnerBean.setType(studyDetailBeanArrayList.get(i).getDetailType());
                                    getPaperById(zhangJieInnerBean);
                                    isHas=true;
                                }
                            }
                        }
                        // When a request was started, the progress dialog is left for getPaperById
                        // to dismiss.
                        if(isHas)
                            return;
                        // No usable exam entry: the user gets a toast saying there is no exam
                        // content, and the dialog closes.
                        ToastUtil.showToast(getActivity(), "暂无考试内容");
                        if (waittingDialog.isShowing()) waittingDialog.dismiss();
                    } else {
                        if (waittingDialog.isShowing()) waittingDialog.dismiss();
                    }
                } else {
                    if (waittingDialog.isShowing()) waittingDialog.dismiss();
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getPlanDetailByReg(planID);
            }
        });
    }

    /**
     * First step after a click: fetches the registration by its ID and then goes on to the plan
     * lookup.
     */
    public void getRegistrationById(final String id) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                SignTrainDetailBean data = (SignTrainDetailBean) responseBean.getData();
                if (data != null) {
                    // The file URL is kept on the application only when the response has data.
                    TApplication.fileUrl = data.getFileUrl();
                }
                // Goes on even when the response is null, using the plan ID of the clicked item;
                // the click handler has already checked that its plan is present.
                getPlanDetailByReg(signTrainDetailBean.getPlanBean().getId());
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getRegistrationById(id);
            }
        });
    }

    @Override
    protected int getViews() {
        // Layout that findViews looks up the toolbar and list in.
        return R.layout.fragment_my_train;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("我要考试");
        // Indeterminate and not cancelable, so the user cannot close it; every path that ends a
        // request chain must dismiss it.
        waittingDialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
        emptyView = new EmptyView(getContext());
        emptyView.setEmptyMessage("暂时没有考试");
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setEmptyView(emptyView);
        // The adapter starts with the current list; later lists reach it through setDataChange.
        adapter = new MyTrainAdapter(view_Parent.getContext(), signTrainBeans,R.layout.item_train_exam_show);
        mPullRefreshListView.setAdapter(adapter);
        // The first load runs here, with the progress dialog already showing.
        findListHasPaper(TApplication.staffBean.getIdNumber());
    }

    @Override
    public void initGetData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the list before reloading; the reload runs only when the staff bean and its user
        // info are set.
        signTrainBeans = new ArrayList<>();
        if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null) {
            findListHasPaper(TApplication.staffBean.getIdNumber());
        }
    }

    /**
     * Left empty because the mode only allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The action is registered in setFilterActions; unlike a pull-down, this reload shows the
        // progress dialog again.
        if(intent.getAction().equals("com.zalnolor.tdces.action.refreshPaperID")){
            signTrainBeans = new ArrayList<>();
            if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null) {
                waittingDialog.show();
                findListHasPaper(TApplication.staffBean.getIdNumber());
            }
        }
    }

    /**
     * Fetches the question list for a random paper by paper ID and login ID; the progress dialog
     * is dismissed in both callbacks.
     */
    public void selectQuesForm(final String id, final String loginId,final ZhangJieInnerBean zhangJieInnerBean,final ExamBean examBean) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) waittingDialog.dismiss();
                ArrayList data = (ArrayList) responseBean.getData();
                // A non-empty list replaces the exam's question IDs before the dialog opens. Null
                // or empty shows a toast saying the question list received was empty.
                if (data != null&&data.size()>0) {
                     examBean.setQuestionIDBeans(data);
                     showExamDialog(zhangJieInnerBean,examBean);
                } else {
                    ToastUtil.showToast(getActivity(), "获取到的试题问题为空");
                }
            }

            @Override
            public ResponseBean sendRequest() {

                return TrainBiz.selectQuesForm(id, loginId);
            }
        });
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the refresh action to the filter that onReceive checks.
        filter.addAction("com.zalnolor.tdces.action.refreshPaperID");
    }

    /**
     * Shows the exam summary dialog; submitting it passes both beans to MyExamActivity under keys
     * taken from string resources, with request code 10.
     */
    public void showExamDialog(final ZhangJieInnerBean zhangJieInnerBean,final ExamBean examBean) {
        ExamDialogView dialogView = new ExamDialogView(getActivity(), zhangJieInnerBean);
        dialogView.setSummitClickListener(new ExamDialogView.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.intent_test), zhangJieInnerBean);
                bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.intent_examBean), examBean);
                IntentUtil.startActivityForResult(getActivity(), MyExamActivity.class, 10, bundle);
            }
        });
        dialogView.show();
    }

    @Override
    protected void widgetListener() {
        // Only pull-down has an effect, since onPullUpToRefresh does nothing.
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing while the list is empty.
                if (signTrainBeans.size() > 0) {
                    // positions are offset by one for the pull-to-refresh header
                    signTrainDetailBean = signTrainBeans.get(position - 1);
                    // The registration ID is kept on the application before the request chain
                    // starts.
                    TApplication.regID = signTrainDetailBean.getId();
                    if (signTrainDetailBean.getPlanBean() != null) {
                        // Shown before the chain so that its steps can dismiss it; a registration
                        // without a plan ends with a toast saying there is no exam content.
                        waittingDialog.show();
                        getRegistrationById(signTrainDetailBean.getId() + "");
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无考试内容");
                    }
                }

            }
        });
    }
}
