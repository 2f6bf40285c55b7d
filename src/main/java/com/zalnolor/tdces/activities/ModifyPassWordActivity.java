/*
 * Lets the signed-in user set a new password and then refreshes the cached staff record. A click
 * on txt_modify validates the two fields, shows the waiting dialog and queues changePassword. Its
 * success stores the new password in shared preferences and chains into getStaffInfo, whose
 * success replaces TApplication.staffBean, reports success and closes the screen. Each failure
 * path dismisses the dialog and shows a toast, so the dialog stays up until one of the two
 * requests ends.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;

public class ModifyPassWordActivity extends BaseFragmentActivity
{
    private EditText et_password;
    private EditText et_password_again;
    private TextView txt_modify;
    CustomToolbar toolbar;

    /**
     * Created hidden in init and shown on click; the callbacks that end the flow dismiss it if it
     * is showing.
     */
    private ProgressDialog waittingDialog;

    public void changePassword(final String id, final String password, final String loginId, final String oldPassword)
    {
        RequestExecutor.addTask(new BaseTask()
        {

            @Override
            public ResponseBean sendRequest()
            {

                return UserBiz.changePassword(id, password, loginId, oldPassword);
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                // The password is stored only after the server accepts the change, under the
                // sp_password key of the sp_user_info preferences file.
                SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);
                // loginId is read from the current staffBean before the refresh replaces it; the
                // dialog stays shown through this second request.
                getStaffInfo(TApplication.staffBean.getUserInfoBean().getLoginId());
            }

            @Override
            public void onFail(ResponseBean responseBean)
            {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(ModifyPassWordActivity.this, "修改密码失败");
            }
        });
    }

    @Override
    protected void findViews()
    {
        et_password = (EditText) findViewById(R.id.activity_modify_password_register_et_password);
        et_password_again = (EditText) findViewById(R.id.activity_modify_password_register_et_password_again);
        txt_modify = (TextView) findViewById(R.id.activity_modify_password_txt_modify);
        toolbar = (CustomToolbar) findViewById(R.id.activity_modify_password_register_toolbar);
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_modify_password;
    }

    public void getStaffInfo(final String loginId)
    {
        RequestExecutor.addTask(new BaseTask()
        {

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // The response data is expected to be a StaffBean; the cast fails for any other
                // type.
                TApplication.staffBean = (StaffBean) responseBean.getData();
                ToastUtil.showToast(ModifyPassWordActivity.this, "修改密码成功");
                finish();

            }

            @Override
            public void onFail(ResponseBean responseBean)
            {

                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());
            }

            @Override
            public ResponseBean sendRequest()
            {

                return UserBiz.getStaffInfo(loginId);
            }

        });
    }

    @Override
    protected void init()
    {
        // Calling show and then dismiss leaves a ready, indeterminate, non-cancelable dialog that
        // the click handler shows again, so back doesn't close it while a request runs.
        waittingDialog = ProgressDialog.show(this, null, "正在登陆，请稍候...", true, false);
        waittingDialog.dismiss();
        toolbar.setMainTitle("修改密码");
    }

    @Override
    protected void initGetData()
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void widgetListener()
    {
        toolbar.setMainLeftArrow(toolbar, this);
        txt_modify.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Both fields must hold the same new password; the current one is sent as the old.
                if (TextUtils.isEmpty(et_password.getText().toString()))
                {
                    ToastUtil.showToast(ModifyPassWordActivity.this, "输入密码不能为空");
                }
                else if (TextUtils.isEmpty(et_password_again.getText().toString()))
                {
                    ToastUtil.showToast(ModifyPassWordActivity.this, "再次输入密码不能为空");
                }
                else if (!et_password.getText().toString().equals(et_password_again.getText().toString()))
                {
                    ToastUtil.showToast(ModifyPassWordActivity.this, "两次输入的密码不一致");
                }
                else
                {
                    // The old password and login id come from TApplication.staffBean, so it must
                    // be set before this click; the user id is sent as its string form, so 42
                    // becomes "42".
                    String password = et_password.getText().toString();
                    String oldPassword = TApplication.staffBean.getUserInfoBean().getPassword();
                    waittingDialog.show();
                    changePassword(TApplication.sysUserID + "", password, TApplication.staffBean.getUserInfoBean().getLoginId(), oldPassword);
                }

            }

        });

    }

}
