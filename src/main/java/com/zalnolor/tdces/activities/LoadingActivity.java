/*
 * Runs the startup chain: storage-permission check, then a version check, then an automatic login
 * with saved credentials, then a staff-info fetch, and finally a jump to MainActivity or
 * LoginActivity. Each network step runs as a RequestExecutor task and reports back by posting a
 * message code to the shared handler, which does the navigation and shows the update dialogs. The
 * update result code picks the next step: -1 goes straight to login, 0 shows a skippable dialog,
 * and 1 shows a dialog whose button closes the activity. Broadcasts feed download progress into
 * that dialog, and a lost network connection makes the app exit after one second.
 */
package com.zalnolor.tdces.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.UpdateBean;
import com.zalnolor.tdces.bean.UserInfoBean;
import com.zalnolor.tdces.biz.LoginBiz;
import com.zalnolor.tdces.biz.SoftUpdateBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.UpdateDialogView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseFragmentActivity {

    @Override
    protected void findViews() {

    }

    @Override
    protected void widgetListener() {

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;

    private SharedPreferences sharedPreferences;

    /***
     * 消息处理
     */
    private static final int GO_HOME = 17;
    private static final int GO_GUIDE = 18;
    private static final int GO_LOGIN = 19;
    private static final int SOFT_UPDATE_SUCCESS = 20;
    /**
     * The same code is passed to PermissionUtil.checkPermissions and matched in
     * onRequestPermissionsResult, so the value only has to agree in those two places.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;

    @Override
    protected void init() {
        sharedPreferences = getSharedPreferences("UpdateDialog", Context.MODE_PRIVATE);

        // jump starts the whole chain; every later step is triggered from a callback of the step
        // before it.
        this.jump();
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // This branch dereferences dialog, so it relies on the update dialog having been created
        // in handleMessage before a progress broadcast arrives. The progress int is read from the
        // extras under the key held in R.string.intent_getProgress_key.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_updateAPP")) {
            Bundle bundle = intent.getExtras();
            this.dialog.progressBar.setProgress(bundle.getInt(ResourceUtil.getString(this, R.string.intent_getProgress_key)));
        } else if (intent.getAction()
                .equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 获取手机的连接服务管理器，这里是连接管理器类
            mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // Any available network type falls through the empty branches with no effect; only a
            // missing or unavailable network leads to the exit below.
            if (netInfo != null && netInfo.isAvailable()) {

                String name = netInfo.getTypeName();

                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                }
                // 判断WIFI网

                else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                }
                // 判断以太网

                else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 判断3G网

                }
            } else {
                ToastUtil.showLongToast(this, "网络连接失败，请检查网络.");
                // exitAfter schedules System.exit on a background executor, so the toast has 1000
                // ms to appear before the process ends.
                this.exitAfter(1000);
                // 当网络断开时

            }
        }

    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Both actions must be added to the filter, otherwise onReceive is never called for them.
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_updateAPP");
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void jump() {

        //6.0以上的手机需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When checkPermissions returns false the update check starts at once; otherwise the
            // chain continues only from onRequestPermissionsResult under the same request code.
            if (!PermissionUtil.checkPermissions(this, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, needPermissions)) {
                this.SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(LoadingActivity.this)));
            }
        } else {
            // Below API 23, permissions are granted at install time, so the version check runs
            // directly.
            this.SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(LoadingActivity.this)));
        }

    }

    /**
     * 权限控制
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (!PermissionUtil.verifyPermissions(grantResults)) {
                    //权限不算完全开启
                    ToastUtil.showLongToast(this, "允许权限后才能使用");
                    // Denial closes the activity, so neither the version check nor the login runs.
                    finish();
                } else {
                    this.SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(LoadingActivity.this)));
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //应用程序更新
    private void SoftUpdate(final String versionCode) {
        // The installed version code is sent as its decimal string, for example 7 becomes "7".
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return SoftUpdateBiz.SoftUpdate(versionCode);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The same data object travels to the handler as msg.obj, so the dialog logic runs
                // on the handler's thread while the version name and code are copied into
                // TApplication here.
                UpdateBean updateBean = (UpdateBean) responseBean.getData();
                Message msg = new Message();
                msg.what = SOFT_UPDATE_SUCCESS;
                msg.obj = responseBean.getData();
                handler.sendMessage(msg);

                TApplication.version_name = updateBean.getVersionName();
                TApplication.version_number = updateBean.getVersionCode();


            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed version check only shows a toast; no message is posted, so the chain
                // stops on this screen.
                ToastUtil.showToast(LoadingActivity.this, responseBean.getMessage());
            }
        });

    }

    private UpdateDialogView dialog;

    /**
     * A Handler created in a field initializer binds to the looper of the thread building the
     * activity, the main thread, so navigation and dialogs run there no matter which thread posts.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case GO_HOME:
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, MainActivity.class);
                    break;
                case GO_LOGIN:

                    // The target is named as a string: the package name from
                    // SystemUtil.getPackName followed by ".activities.LoginActivity". For a
                    // package a.b this gives a.b.activities.LoginActivity.
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, SystemUtil.getPackName(TApplication.context) + ".activities.LoginActivity");
                    break;
                case SOFT_UPDATE_SUCCESS:

                    final UpdateBean updateBean = (UpdateBean) msg.obj;
                    // A result code other than -1, 0 or 1 matches no case, so neither a dialog nor
                    // navigation follows.
                    switch (updateBean.getResultCode()) {
                        case -1:  //不需要升级跳登录
                            toGo();
                            break;
                        case 0:  //无强制更新
                            dialog = new UpdateDialogView(LoadingActivity.this);
                            dialog.setUpdateBean(updateBean);
                            dialog.setMessage(updateBean.getDetail());
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            // In the optional case the skip button dismisses the dialog and
                            // continues to the automatic login.
                            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {
                                @Override
                                public void onClick(UpdateDialogView dialog, int position, Object tag) {
                                    dialog.dismiss();
                                    toGo();
                                }
                            });
                            dialog.show();
                            break;
                        case 1:  //强制更新
                            dialog = new UpdateDialogView(LoadingActivity.this);
                            dialog.setUpdateBean(updateBean);
                            dialog.setMessage(updateBean.getDetail());
                            dialog.setCancelable(false);
                            dialog.setRightBtn("退出");
                            dialog.setCanceledOnTouchOutside(false);
                            // In the forced case the same button finishes the activity instead, so
                            // the login cannot be reached without updating.
                            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {
                                @Override
                                public void onClick(UpdateDialogView dialog, int position, Object tag) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                            break;

                    }

                    break;
            }


        }
    };

    //程序更新结束后跳转
    private void toGo() {

        UserInfoBean userInfoBean = TApplication.getInstance().getUserInfo();

        // Saved credentials from TApplication drive the login; if either one is empty, toLogin
        // routes to the login screen with no network call.
        this.toLogin(userInfoBean.getUserName(), userInfoBean.getPassword());
    }

    //登录处理
    public void toLogin(final String userName, final String password) {

        // TextUtils.isEmpty counts both null and "" as empty, so a missing user name or password
        // sends GO_LOGIN.
        if (TextUtils.isEmpty(userName)) {
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(GO_LOGIN);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(GO_LOGIN);
            return;
        }

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

                LoginBean loginBean = (LoginBean) responseBean.getData();
                // Both credentials are written to the preferences file named by
                // R.string.sp_user_info. This happens before loginBean is checked, so a successful
                // response with null data still stores them but posts no message and navigates
                // nowhere.
                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context,
                        R.string.sp_user_name), userName);
                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context,
                        R.string.sp_password), password);
                if (loginBean != null) {
                    // TApplication.sysUserID takes the bean's id, while the staff lookup below
                    // uses its separate loginId.
                    TApplication.sysUserID = loginBean.getId();

                    getStaffInfo(loginBean.getLoginId());
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (handler != null) {
                    handler.sendEmptyMessage(GO_LOGIN);
                }
                ToastUtil.showToast(LoadingActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * 获取个人信息
     *
     * @param loginID
     */
    public void getStaffInfo(final String loginID) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getStaffInfo(loginID);

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The staff data is stored in TApplication.staffBean before GO_HOME is posted, so
                // it is set by the time MainActivity is started.
                TApplication.staffBean = (StaffBean) responseBean.getData();
                if (handler != null) {
                    handler.sendEmptyMessage(GO_HOME);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failure in either the login or the staff fetch falls back to the login screen
                // after the toast.
                if (handler != null) {
                    handler.sendEmptyMessage(GO_LOGIN);
                }
                ToastUtil.showToast(LoadingActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * A single-thread scheduler used only by exitAfter.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * The interval is in milliseconds; the exit ends the whole process, not just this activity.
     */
    private void exitAfter(long interval) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        };
        executor.schedule(task, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
