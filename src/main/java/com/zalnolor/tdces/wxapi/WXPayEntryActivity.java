/*
 * Shows either a course sign-up summary or an unpaid-order summary, then takes the user through a
 * WeChat payment and reports the result. init picks the mode from the Intent extras: a CourseBean
 * gives the sign-up layout, and otherwise a PayBean gives the unpaid layout. On sign-up, the click
 * checks for an existing online registration, then shows the payment dialog, requests a unified
 * order, signs a PayReq in genPayReq, calls submitRegister and sends the payment only when that
 * succeeds. On the unpaid path, the order request is followed directly by signing and sending. The
 * payment result comes back through handleIntent into onResp, which dismisses the waiting dialog
 * and reports the outcome.
 */
package com.zalnolor.tdces.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.CourseBean;
import com.zalnolor.tdces.bean.PayBean;
import com.zalnolor.tdces.bean.UnifiedOrderInfoBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.MD5;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.PayDialogView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    /* 订单详情布局 报名容器*/
    @BindView(R.id.activity_sign_up_pay_tv_courseName)
    TextView tv_CourseName;
    @BindView(R.id.activity_sign_up_pay_tv_trainType)
    TextView tv_TrainType;
    @BindView(R.id.activity_sign_up_pay_tv_reason)
    TextView tv_Reason;
    @BindView(R.id.activity_sign_up_pay_tv_reg)
    TextView tv_Reg;
    @BindView(R.id.activity_sign_up_pay_tv_address)
    TextView tv_Address;
    @BindView(R.id.activity_sign_up_pay_tv_decCourse)
    TextView tv_decCourse;
    @BindView(R.id.activity_sign_up_pay_tv_period)
    TextView tv_Period;
    @BindView(R.id.activity_sign_up_pay_tv_price)
    TextView tv_Price;
    @BindView(R.id.activity_sign_up_pay_txt_signUp)
    TextView txt_signUp;
    @BindView(R.id.activity_sign_up_llayout_courseContent)
    LinearLayout llayout_courseContent;
    /* 订单详情布局 未支付容器*/
    @BindView(R.id.activity_paying_txt_pay)
    TextView paying_txt_pay;
    @BindView(R.id.activity_paying_txt_courseName)
    TextView paying_txt_courseName;
    @BindView(R.id.activity_paying_txt_trainType)
    TextView paying_txt_trainType;
    @BindView(R.id.activity_paying_txt_reg)
    TextView paying_txt_reg;
    @BindView(R.id.activity_paying_txt_price)
    TextView paying_txt_price;
    @BindView(R.id.activity_sign_up_pay_llayout_unPay)
    LinearLayout llayout_unPay;
    CustomToolbar toolbar; //标题栏
    CourseBean courseBean; //课程信息
    PayBean payBean;       // 支付信息
    Unbinder unbinder;
    private IWXAPI api;
    /**
     * One PayReq is reused for every order; genPayReq overwrites all the fields it signs, and
     * sendPayReq sends whatever req holds at that moment.
     */
    PayReq req; // 微信支付请求
    ProgressDialog waittingDialog;

    private void findViewId() {
        unbinder = ButterKnife.bind(this);
        toolbar = (CustomToolbar) this.findViewById(R.id.activity_sign_up_pay_Toolbar);
    }

    /**
     * Joins the pairs as name=value& in list order, appends key= and the key, then MD5s the bytes
     * in the platform default charset; for example [appid=A, noncestr=N] becomes
     * appid=A&noncestr=N&key=... before hashing. Nothing is sorted here, so the caller's order is
     * the order that gets signed.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY"); // 注意：不能hardcode在客户端，建议genPackage这个过程都由服务器端完成
        // 进行md5摘要前的参数签名字符串
        String appSign = sb.toString();
        // 生成签名
        appSign = MD5.getMessageDigest(appSign.getBytes());
        return appSign;
    }

    /**
     * 生成支付请求参数
     */
    private void genPayReq(String prep_id, String marchID, String nonceStr) {
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = marchID;
        req.prepayId = prep_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        // Whole seconds rather than milliseconds: 12,345 ms becomes "12".
        req.timeStamp = String.valueOf(genTimeStamp());
        // The six keys are added in ascending name order, matching the req fields set above; if a
        // signed req field is changed without updating this list, the signature no longer covers
        // that value.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = genAppSign(signParams);
    }

    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 初始化页面
     */
    private void init() {
        // Either bean may be missing; when a CourseBean is present the PayBean is ignored, and
        // with neither bean the title and both containers keep their inflated state.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The extra keys are read from string resources, so the sender must put the beans
            // under the same resource strings.
            courseBean = (CourseBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_course_bean));
            payBean = (PayBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_pay_bean));
        }
        if (courseBean != null) {
            toolbar.setMainTitle("确认报名");
            setCourseLayout();
        } else if (payBean != null) {
            toolbar.setMainTitle("订单支付");
            setPayLayout();
        }
    }

    /**
     * 微信下单
     */
    private void returnUnifiedorder(final String productId, final String body, final String totalFee, final String payMethod, final String loginId) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Sign-up path: the response's prepay id, merchant id and nonce are signed into
                // req, then the registration is submitted with the response's payment id; the
                // payment itself is sent only from submitRegister's success callback.
                UnifiedOrderInfoBean unifiedorder = (UnifiedOrderInfoBean) responseBean.getData();
                if (unifiedorder != null) {
                    genPayReq(unifiedorder.getPrepay_id(), unifiedorder.getMch_id(), unifiedorder.getNonce_str());
                    // Sends the same "22" pay method that the dialog branch chose, plus the
                    // logged-in staff's login id and id from TApplication.staffBean.
                    submitRegister(courseBean.getId() + "", "22", TApplication.staffBean.getUserInfoBean().getLoginId(), TApplication.staffBean.getId() + "", unifiedorder.getPaymentId());
                } else {
                    ToastUtil.showLongToast(WXPayEntryActivity.this, "获取预交易订单号失败");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showLongToast(WXPayEntryActivity.this, "获取预交易订单号失败");
            }

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.returnUnifiedorder(productId, body, totalFee, payMethod, loginId);
            }
        });
    }

    /**
     * 未支付订单页面微信支付
     */
    private void returnUnifiedorder(final String productId, final String body, final String totalFee, final String payMethod, final String loginId, final String orderType, final String payOrderId) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                UnifiedOrderInfoBean unifiedorder = (UnifiedOrderInfoBean) responseBean.getData();
                if (unifiedorder != null) {
                    // Unpaid-order path: there is no registration step, so payment is sent as soon
                    // as req is signed.
                    genPayReq(unifiedorder.getPrepay_id(), unifiedorder.getMch_id(), unifiedorder.getNonce_str());
                    sendPayReq();
                } else {
                    ToastUtil.showLongToast(WXPayEntryActivity.this, "获取预交易订单号失败");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showLongToast(WXPayEntryActivity.this, "获取预交易订单号失败");
            }

            @Override
            public ResponseBean sendRequest() {
                // orderType "2" and the existing order id go to the server with the order request,
                // unlike the sign-up overload.
                return UserBiz.returnUnifiedorder(productId, body, totalFee, payMethod, loginId, orderType, payOrderId);
            }
        });
    }

    /**
     * 选择支付方式
     */
    private void selectPayMethod() {
        PayDialogView dialogView = new PayDialogView(this);
        dialogView.setSummitClickListener(new PayDialogView.OnClickListener() {
            @Override
            public void onClick(int payMethod) {
                // Method 22 is the only branch that issues a request, and courseBean is tested
                // first, so the sign-up overload is used whenever both beans are present.
                waittingDialog.show();
                if (payMethod == 1) {
                    //暂不处理
                } else if (payMethod == 21) {
                    //暂不处理
                } else if (payMethod == 22) {
                    //微信支付
                    if (courseBean != null) {
                        returnUnifiedorder(courseBean.getId() + "", courseBean.getCourseName(), courseBean.getPrice() + "", "22", TApplication.staffBean.getUserInfoBean().getLoginId());
                    } else if (payBean != null) {
                        // The amount comes from the PayBean rather than the course price, and the
                        // course id and name come from the PayBean's nested CourseBean.
                        returnUnifiedorder(payBean.getCourseBean().getId() + "", payBean.getCourseBean().getCourseName(), payBean.getAmount() + "", "22", TApplication.staffBean.getUserInfoBean().getLoginId(), "2", payBean.getId() + "");
                    }
                }
            }
        });
        dialogView.show();
    }

    /**
     * 发送微信支付请求
     */
    private void sendPayReq() {
        // Hands the signed req to the IWXAPI registered in onCreate; the result is not returned
        // here but arrives later in onResp.
        api.sendReq(req);
    }

    /**
     * 设置课程报名页面
     */
    private void setCourseLayout() {
        llayout_courseContent.setVisibility(View.VISIBLE);
        llayout_unPay.setVisibility(View.GONE);
        tv_CourseName.setText(courseBean.getCourseName());
        tv_TrainType.setText(courseBean.getStr());
        tv_Reg.setText(courseBean.getOrgBean().getShortName());
        tv_Address.setText(courseBean.getOrgBean().getAddress());
        tv_decCourse.setText(courseBean.getCourseDesc());
        tv_Period.setText(courseBean.getCourseDuration() + "");
        // The pattern "0.00" always prints two decimals and a leading zero: 5 becomes 5.00 and 0.5
        // becomes 0.50.
        String price = new DecimalFormat("0.00").format(courseBean.getPrice());//保留两位小数
        tv_Price.setText(price + "");
        if (TApplication.reasonBeans != null && TApplication.reasonBeans.size() > 0) {
            // The first entry whose dicValue matches the course's regReason provides the label; if
            // none matches, tv_Reason keeps its layout text.
            for (int i = 0; i < TApplication.reasonBeans.size(); i++) {
                if (TApplication.reasonBeans.get(i).getDicValue() == courseBean.getRegReason()) {
                    tv_Reason.setText(TApplication.reasonBeans.get(i).getDicLabel());
                    break;
                }
            }
        }
    }

    /**
     * 设置支付页面
     */
    private void setPayLayout() {
        // Shows only the unpaid container; the price uses the same two-decimal pattern as the
        // sign-up page.
        llayout_courseContent.setVisibility(View.GONE);
        llayout_unPay.setVisibility(View.VISIBLE);
        if (payBean.getCourseBean() != null) {
            paying_txt_courseName.setText(payBean.getCourseBean().getCourseName());
        }
        paying_txt_trainType.setText(payBean.getTrainCategoryStr());
        paying_txt_reg.setText(payBean.getCourseBean().getOrgBean().getName());
        String price = new DecimalFormat("0.00").format(payBean.getAmount());//保留两位小数
        paying_txt_price.setText(price);
    }

    /**
     * Used when an online registration already exists: confirming continues to the payment dialog,
     * and cancelling only dismisses the waiting dialog if it is up.
     */
    private void showTipDialog() {
        DialogUtil.showFailFaceDialog(WXPayEntryActivity.this, "您已经提交了本课程的网络报名且正在等待审核，您确定还要再次提交吗?", new DialogUtil.ExitConfirmClickListener() {
            @Override
            public void onClick() {
                // 选择支付方式
                selectPayMethod();
            }
        }, new DialogUtil.CancelConfirmClickListener() {
            @Override
            public void onClick() {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 判断网络报名
     */
    public void hasNetReg(final String courseId, final String payMethod, final String staffId) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The data is compared with the string "false"; any other string, including
                // "true", leads to the confirmation tip instead of going straight to payment.
                if (((String) responseBean.getData()).equals("false")) {
                    //选择支付方式
                    selectPayMethod();
                } else {
                    //提示是否继续提交支付
                    showTipDialog();
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.hasNetReg(courseId, payMethod, staffId);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_pay);
        // The IWXAPI has to exist before handleIntent, and req before any order callback, because
        // both are used later without being recreated.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Lets a result that arrives in the launching Intent reach onResp through this activity as
        // handler.
        api.handleIntent(getIntent(), this);
        req = new PayReq();
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Views are bound before widgetListener and init, which use toolbar and the bound
        // TextViews.
        findViewId();
        widgetListener();
        // Created already showing and dismissed at once, so later code can simply show and dismiss
        // it; the final false makes it non-cancelable by the user.
        waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        waittingDialog.dismiss();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent, so later reads of the extras
        // see it rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only 0, -1 and -2 are handled, as success, error and cancel; any other code leaves the
        // dialog and screen unchanged.
        if (baseResp.errCode == 0) {
            //成功
            if (waittingDialog.isShowing()) {
                waittingDialog.dismiss();
            }
            if (courseBean != null) {
                //报名成功
                ToastUtil.showToast(this, "报名成功");
            } else if (payBean != null) {
                ToastUtil.showToast(this, "支付成功");
                // Only the unpaid-order path broadcasts this refresh action; every successful
                // result then finishes the activity.
                IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.action_refreshPayList");
            }
            this.finish();
        } else if (baseResp.errCode == -1) {
            //错误
            if (waittingDialog.isShowing()) {
                waittingDialog.dismiss();
            }
            ToastUtil.showLongToast(this, "支付失败!");
        } else if (baseResp.errCode == -2) {
            //取消
            if (waittingDialog.isShowing()) {
                waittingDialog.dismiss();
            }
            ToastUtil.showLongToast(this, "取消支付!");
        }
    }

    @OnClick({R.id.activity_sign_up_pay_txt_signUp, R.id.activity_paying_txt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_sign_up_pay_txt_signUp:
                //判断网络报名
                hasNetReg(courseBean.getId() + "", "22", TApplication.staffBean.getId() + "");
                break;
            case R.id.activity_paying_txt_pay:
                selectPayMethod();
                break;
        }
    }

    /**
     * 报名
     */
    public void submitRegister(final String courseId, final String payMethod, final String loginId, final String staffId, final String paymentId) {
        // Second step of the sign-up path: payment is sent only after the server accepts the
        // registration, and on failure the waiting dialog is dismissed without paying.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                //报名成功后发起微信支付
                sendPayReq();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(WXPayEntryActivity.this, "报名失败，请联系工作人员");
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.submitRegister(courseId, payMethod, loginId, staffId, paymentId);
            }
        });
    }

    protected void widgetListener() {
        // Relies on findViewId having set toolbar, which is why onCreate calls it first.
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
