/*
 * Login form. The click handler checks both fields, shows a non-cancellable progress dialog and
 * calls toLogin. toLogin queues the login request; on success it stores the entered name and
 * password in the sp_user_info preferences, sets sysUserID and chains getStaffInfo with the
 * returned login id. getStaffInfo stores the staff bean and broadcasts go_main. The dialog created
 * on click stays up across both requests and is dismissed in getStaffInfo's callbacks or in
 * toLogin's failure callback.
 */
package com.zalnolor.tdces.fragment.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.LoginBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;

/**
 * 登录页（LoginActivity 的“登录”Tab）：登录成功后保存用户名和密码、取人员信息，
 * 再发 go_main 广播，由 LoginActivity 打开首页。
 */
public class LoginFragment extends BaseFragment {

    EditText et_Username, et_Password;

    TextView txt_toLogin;// 登录按钮

    /**
     * A new dialog is created on each valid click, and this field always holds the latest one.
     */
    private ProgressDialog waittingDialog;

    @Override
    protected int getViews() {
        return R.layout.fragment_login;
    }

    @Override
    protected void findViews() {
        et_Username = (EditText) view_Parent.findViewById(R.id.fragment_login_et_username);
        et_Password = (EditText) view_Parent.findViewById(R.id.fragment_login_et_password);
        txt_toLogin = (TextView) view_Parent.findViewById(R.id.fragment_login_btn_toLogin);
    }

    @Override
    public void initGetData() {}

    @Override
    protected void init() {}

    @Override
    protected void widgetListener() {
        txt_toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 登录
                // The name is trimmed but the password is not, so leading or trailing spaces in a
                // password are sent as typed.
                String userName = et_Username.getText().toString().trim();
                String password = et_Password.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    // The toast uses the application context.
                    ToastUtil.showLongToast(TApplication.context, "用户名不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showLongToast(TApplication.context, "密码不能为空");
                } else {
                    // Non-cancellable, so the user cannot close it while the two requests run.
                    waittingDialog = ProgressDialog.show(getActivity(), null, "正在登录中，请稍候...", true, false);
                    toLogin(userName, password);
                }
            }
        });
    }

    // 登录操作
    public void toLogin(final String userName, final String password) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                LoginBean loginBean = (LoginBean) response.getData();
                // The credentials are saved as soon as the server reports success, before the
                // returned bean is checked.
                SpUtil sp = SpUtil.getSpUtil(getActivity(), ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE);
                sp.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);// 登录名
                sp.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);// 密码

                if (loginBean != null) {
                    // Set before the staff request, so later screens see it even if that request
                    // fails.
                    TApplication.sysUserID = loginBean.getId();//保存用户ID
                    // The second request uses the login id from the response, not the name the
                    // user typed.
                    getStaffInfo(loginBean.getLoginId());
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                // Checking isShowing avoids dismissing a dialog that is already gone.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(), response.getMessage());
            }
        });
    }

    // 获取操作人员信息，成功后通知 LoginActivity 进入首页
    public void getStaffInfo(final String loginId) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getStaffInfo(loginId);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Stored before the broadcast, so whoever handles go_main already finds the
                // signed-in staff.
                TApplication.staffBean = (StaffBean) response.getData();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // This action string must match the one the receiving side registers for, or the
                // home screen never opens.
                IntentUtil.sendBroadcast(getActivity(), "com.zalnolor.tdces.action.go_main");
            }

            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The saved credentials and sysUserID stay set even though staff info failed.
                ToastUtil.showToast(getActivity(), response.getMessage());
            }
        });
    }
}
