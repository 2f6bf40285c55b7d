/*
 * Lists the logged-in staff member's payment orders, keyed by TApplication.staffBean's id number,
 * in a pull-to-refresh list. A load runs once in init behind a progress dialog, again on each pull
 * down, and again when the refresh-list broadcast arrives. findPaymentOrderPage queues a BaseTask
 * on RequestExecutor whose sendRequest calls TrainBiz and whose callbacks stop the refresh
 * indicator, close the dialog and hand rows to the adapter. init uses the toolbar and list looked
 * up in findViews, so findViews must run first.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.PayListAdapter;
import com.zalnolor.tdces.bean.PayBean;
import com.zalnolor.tdces.bean.PayListBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class PayListActivity
        extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Rows shown by the adapter; every caller of findPaymentOrderPage gives this field a new list
     * first, so results are appended to an empty list.
     */
    ArrayList<PayBean> payBeanArrayList = new ArrayList<>();
    CustomToolbar toolbar;
    PullToRefreshListView mPullRefreshListView;
    PayListAdapter adapter;
    EmptyView emptyView;
    /**
     * Created in init and not cancelable by the user; only the request callbacks dismiss it.
     */
    ProgressDialog waittingDialog;

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_pay_list_toolbar);
        mPullRefreshListView =
                findViewById(R.id.activity_pay_list_prl_content);
        // The list can be pulled from either end, but only pulling down starts a reload.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        emptyView = new EmptyView(this);
        emptyView.setEmptyMessage("数据暂无");
        // The list shows this empty view whenever the adapter holds no rows, so an empty answer or
        // a failure shows the empty message.
        mPullRefreshListView.setEmptyView(emptyView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(this,R.string.title_un_pay));
        waittingDialog =
                ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        adapter =
                new PayListAdapter(this, payBeanArrayList, R.layout.item_pay_list);
        mPullRefreshListView.setAdapter(adapter);
        // First load for the staff id, with the fixed payMethod and payState values passed as
        // strings.
        findPaymentOrderPage(TApplication.staffBean.getIdNumber(), "22", "0");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only the refresh-list action added in setFilterActions reloads; other broadcasts are
        // left to the base class.
        if (intent.getAction()
                .equals("com.zalnolor.CarManagementCommon.action.action_refreshPayList")) {
            waittingDialog.show();
            // A new list, so the reloaded rows replace the shown ones instead of adding to them.
            payBeanArrayList = new ArrayList<>();
            findPaymentOrderPage(TApplication.staffBean.getIdNumber(), "22", "0");
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // onReceive only sees actions registered in this filter, so without this line the refresh
        // broadcast would never arrive.
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_refreshPayList");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        payBeanArrayList = new ArrayList<>();
        findPaymentOrderPage(TApplication.staffBean.getIdNumber(), "22", "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Queues one request; the three arguments are captured and passed unchanged to
     * TrainBiz.findPaymentOrderPage.
     */
    public void findPaymentOrderPage(final String idNumber,
                                     final String payMethod,
                                     final String payState) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findPaymentOrderPage(idNumber, payMethod,
                        payState);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Ends the pull indicator whichever way the request went.
                mPullRefreshListView.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The cast expects the answer's data to be a PayListBean.
                PayListBean data = (PayListBean) response.getData();
                if (data != null) {
                    ArrayList<PayBean> payBeans =
                            data.getPayBeanArrayList();
                    if (payBeans != null &&
                            payBeans.size() > 0) {
                        // Appends to the field list, which callers have just renewed, so the
                        // adapter shows exactly this answer.
                        payBeanArrayList.addAll(payBeans);
                        adapter.setDataList(payBeanArrayList);
                    } else {
                        // An empty or missing list clears the adapter, which brings up the empty
                        // view.
                        adapter.setDataList(new ArrayList<PayBean>());
                    }

                } else {
                    adapter.setDataList(new ArrayList<PayBean>());
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                mPullRefreshListView.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                adapter.setDataList(new ArrayList<PayBean>());
                // The toast shows the message carried by the failed response.
                ToastUtil.showToast(PayListActivity.this,
                        response.getMessage());
            }
        });
    }
}
