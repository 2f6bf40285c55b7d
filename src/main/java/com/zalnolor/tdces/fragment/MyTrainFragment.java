/*
 * Lists the trainings the signed-in user has registered for and supports pull-down refresh. init
 * sets up the toolbar, an empty view and a MyTrainAdapter, then loads the list through
 * findRegistrationList. The same load runs again on the refreshPaperID broadcast and on each
 * pull-down. A row click looks up the entry in signTrainBeans, records its file URL and id in
 * TApplication, and opens TrainDetailActivity with that entry.
 */
package com.zalnolor.tdces.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.TrainDetailActivity;
import com.zalnolor.tdces.adapters.MyTrainAdapter;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyTrainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    CustomToolbar toolbar;

    PullToRefreshListView mPullRefreshListView;

    MyTrainAdapter adapter;
    EmptyView emptyView;
    ProgressDialog waittingDialog;
    /**
     * Entries shown in the list and used to resolve row clicks. Each reload replaces this list
     * with a new one, and a non-empty server response replaces it with the server's list.
     */
    ArrayList<SignTrainDetailBean> signTrainBeans = new ArrayList<>();

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) view_Parent.findViewById(R.id.fragment_my_train_toolbar);
        mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_my_train_prl_content);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_my_train;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(getActivity(), R.string.title_my_train));
        adapter = new MyTrainAdapter(view_Parent.getContext(), signTrainBeans, R.layout.item_train_show);
        // Only pulling from the top is enabled, which fires onPullDownToRefresh; onPullUpToRefresh
        // is left empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = new EmptyView(getContext());
        emptyView.setEmptyMessage("暂时没有培训");
        // The placeholder appears whenever the adapter holds no entries, including after a failed
        // or empty load.
        mPullRefreshListView.setEmptyView(emptyView);
        mPullRefreshListView.setAdapter(adapter);
        // The load needs both the staff bean and its user info; concatenating an empty string
        // turns the login id into a String. Without the bean or its user info, the list stays
        // empty.
        if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null) {
            findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId() + "");
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only this action triggers a reload; setFilterActions below registers it.
        if (intent.getAction().equals("com.zalnolor.tdces.action.refreshPaperID")) {
            signTrainBeans = new ArrayList<>();
            if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null) {
                findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId() + "");
            }
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.tdces.action.refreshPaperID");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //刷新首页课程条数
        IntentUtil.sendBroadcast(getActivity(), "com.zalnolor.tdces.action.refreshTrainForHomeFragment");
        // A pull-down also broadcasts so the home screen refreshes its course count, then reloads
        // this list with the same id number and login id.
        signTrainBeans = new ArrayList<>();
        if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null) {
            findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId() + "");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    //    签到课程细册
    public void findRegistrationList(final String idNumber, final String loginId) {
        // One ProgressDialog is created on first use and reused afterwards. It is indeterminate
        // and the user cannot cancel it, so it stays up until onSuccess or onFail dismisses it.
        if (waittingDialog == null) {
            waittingDialog = ProgressDialog.show(view_Parent.getContext(), null,
                    "程序正在加载，请稍候...", true, false);
        } else {
            waittingDialog.show();
        }

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findRegistrationList(idNumber, loginId);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (waittingDialog.isShowing())
                    waittingDialog.dismiss();
                // Stops the pull-to-refresh indicator whether or not the load came from a pull.
                mPullRefreshListView.onRefreshComplete();
                SignTrainBean signTrainBean = (SignTrainBean) response.getData();
                // A null result or an empty list gives the adapter a fresh empty list, so the
                // empty view shows. signTrainBeans takes the server list only when that list has
                // at least one entry.
                if (signTrainBean != null && signTrainBean.getList().size() > 0) {
                    signTrainBeans = signTrainBean.getList();
                    adapter.setDataChange(signTrainBeans);
                } else {
                    adapter.setDataChange(new ArrayList<SignTrainDetailBean>());
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing())
                    waittingDialog.dismiss();
                // On failure the list is cleared and the response's message is shown as a toast.
                adapter.setDataChange(new ArrayList<SignTrainDetailBean>());
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showToast(getActivity(), response.getMessage());

            }
        });
    }

    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row the pull-to-refresh list puts above the items, so
                // clicking the first entry gives position 1 and index 0.
                SignTrainDetailBean signTrainDetailBean = signTrainBeans.get(position - 1);
                TApplication.fileUrl = signTrainDetailBean.getFileUrl();
                TApplication.regID = signTrainDetailBean.getId();

                Bundle bundle = new Bundle();
                // The whole entry travels in the Bundle under the key read from bundle_train_bean,
                // so SignTrainDetailBean must stay Serializable.
                bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.bundle_train_bean), signTrainDetailBean);
                IntentUtil.startActivity(getActivity(), TrainDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initGetData() {

    }

}
