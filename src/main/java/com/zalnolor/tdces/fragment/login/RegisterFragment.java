/*
 * Drives a staff registration form: it gathers identity data, a work region, a company, a
 * province/city/district choice, training types, dates and uploaded photos, then submits them and
 * signs the new user in. When the fragment first becomes visible, it loads the region and province
 * lists into popup and dialog views. Picking a province, city or district cascades defaults down
 * through the lower levels. Picking a region reloads the training types and clears the company.
 * Pressing register validates the fields, then chains toRegister, toLogin and getStaffInfo, which
 * ends by opening MainActivity. Two broadcasts arrive through onReceive: one delivers the chosen
 * company, the other enables the register button.
 */
package com.zalnolor.tdces.fragment.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.activities.NoticeWebViewActivity;
import com.zalnolor.tdces.activities.SearchCompanyActivity;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.bean.CityBean;
import com.zalnolor.tdces.bean.CompanyListBean;
import com.zalnolor.tdces.bean.DistrictBean;
import com.zalnolor.tdces.bean.LoginBean;
import com.zalnolor.tdces.bean.ProviceBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.bean.ValidateMobileBean;
import com.zalnolor.tdces.biz.LoginBiz;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.AreaInfoPopupView;
import com.zalnolor.tdces.view.RegionDialogView;
import com.zalnolor.tdces.view.SelectPopupView;
import com.zalnolor.tdces.view.TakePhotoView;
import com.zalnolor.tdces.view.TrainTypeInfoPopupView;

import java.util.ArrayList;

public class RegisterFragment extends BaseFragment {

    /**
     * Request code for the combined camera and storage permission request made in
     * autoObtainCameraPermission, value 3; whatever handles the permission result must check for
     * this same value.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;

    EditText et_IDCard, et_Username, et_Password, et_PasswordAgain, et_Telphone,et_code
            , et_Address, et_Requirements;

    TextView et_Birth,  et_TrainType, et_FirstApplyTime, et_ExpireDate, et_EffectDate,txt_status,
            txt_provice,txt_dis,txt_city,txt_company,txt_getVerificationCode;

    TextView et_Region;// 从业区域

    RadioButton rbt_Man, rbt_Woman;

    ImageView img_PhotoPath, img_IDCard, img_Requirements;

    TextView txt_toRegister;// 注册按钮

    TakePhotoView mTakePhotoView;

    /**
     * Sex code sent on registration. It starts as "0", matching the male button, and only the two
     * radio button clicks change it.
     */
    String sex = "0";

    /**
     * Which image slot the next upload fills: 1 is the photo, 2 the ID card and 3 the certificate.
     * A click sets it before asking for permissions, and setImgUrl reads it to route the returned
     * path. Because it is static, every instance of this fragment shares it.
     */
    public static int imgType; // 1照片 2身份证 3证书 选择

    /**
     * Server-relative paths written by setImgUrl; an empty string means nothing has been uploaded
     * for that slot. Register refuses to continue while photoPath or idcardPath is empty, but
     * certPath is optional.
     */
    String idcardPath="";
    String photoPath = "";
    String certPath = "";
    /**
     * Reset to an empty string on every register click before it is sent as the company address.
     */
    String address = "";

    RegionDialogView regionDialogView;
    AreaInfoPopupView areaInfoPopupView; // 培训地点
    TrainTypeInfoPopupView trainTypeInfoPopupView;// 培训类型

    SelectPopupView proPopupView,cityPopupView,disPopupView;

    /**
     * Current choices. cityBean and districtBean become null when the chosen province or city has
     * no children, and register requires all three location beans to be non-null.
     */
    ProviceBean proviceBean;
    CityBean cityBean;
    DistrictBean districtBean;
    /**
     * areaBean comes from the region dialog and companyListBean from the company broadcast.
     * Choosing a new region sets companyListBean back to null.
     */
    AreaBean areaBean;
    CompanyListBean companyListBean;
    /**
     * Backing lists for the popups. trainTypeBeanArrayList holds every fetched type with its check
     * flag, and select_trainTypeBeanArrayList is the checked subset that setTrainName rebuilds.
     */
    ArrayList<ProviceBean> proviceBeans = new ArrayList<>();
    ArrayList<AreaBean> areaBeans = new ArrayList<>();
    ArrayList<TrainTypeBean> trainTypeBeanArrayList = new ArrayList<>();
    ArrayList<TrainTypeBean> select_trainTypeBeanArrayList = new ArrayList<>();
    /**
     * waittingDialog is created only by the register click and covers the whole register, login
     * and staff-info chain. area_waittingDialog is created in setUserVisibleHint.
     */
    private ProgressDialog waittingDialog,area_waittingDialog;
    /**
     * Countdown length in milliseconds, 60 seconds, before the verification-code button is enabled
     * again.
     */
    private int DELYED = 60000;
    private TimeCount timehandle;
    /**
     * Written only from validateMobile's response, and starts out true.
     */
    boolean isValidateMobile = true;
    /**
     * Holds the string returned by the send-verification-code request.
     */
    String  mobileCode = "";
    LinearLayout llayout_notice;

    /**
     * Nothing is loaded here; the area lists are fetched in setUserVisibleHint.
     */
    @Override
    public void initGetData() {}

    @Override
    protected int getViews() {
        return R.layout.activity_register;
    }

    @Override
    protected void findViews() {

        // The et_ prefixed TextViews bound below (birth, train type, dates, region) are not typed
        // into. Their click listeners open pickers, and register reads their text back.
        et_IDCard = (EditText) view_Parent.findViewById(R.id.activity_register_et_IDCard);
        et_Username = (EditText) view_Parent.findViewById(R.id.activity_register_et_username);
        et_Password = (EditText) view_Parent.findViewById(R.id.activity_register_et_password);
        et_PasswordAgain = (EditText) view_Parent.findViewById(R.id.activity_register_et_passwordAgain);
        et_Birth = (TextView) view_Parent.findViewById(R.id.activity_register_et_birth);
        rbt_Man = (RadioButton) view_Parent.findViewById(R.id.activity_register_rbt_man);
        rbt_Woman = (RadioButton) view_Parent.findViewById(R.id.activity_register_rbt_woman);
        et_Telphone = (EditText) view_Parent.findViewById(R.id.activity_register_et_telphone);
        et_Address = (EditText) view_Parent.findViewById(R.id.activity_register_et_address);
        et_Requirements = (EditText) view_Parent.findViewById(R.id.activity_register_et_requirements);

        et_TrainType = (TextView) view_Parent.findViewById(R.id.activity_register_et_trainType);
        et_FirstApplyTime = (TextView) view_Parent.findViewById(R.id.activity_register_et_firstApplyTime);
        et_ExpireDate = (TextView) view_Parent.findViewById(R.id.activity_register_et_expireDate);
        et_Region = (TextView) view_Parent.findViewById(R.id.activity_register_et_region);

        img_PhotoPath = (ImageView) view_Parent.findViewById(R.id.activity_register_img_photoPath);
        img_Requirements = (ImageView) view_Parent.findViewById(R.id.activity_register_img_requirements);
        img_IDCard = (ImageView) view_Parent.findViewById(R.id.activity_register_img_IDCard);
        txt_toRegister = (TextView) view_Parent.findViewById(R.id.login_btn_toRegister);

        txt_provice = (TextView) view_Parent.findViewById(R.id.activity_register_txt_provice);
        txt_city = (TextView) view_Parent.findViewById(R.id.activity_register_txt_city);
        txt_dis = (TextView) view_Parent.findViewById(R.id.activity_register_txt_dis);
        et_EffectDate = (TextView) view_Parent.findViewById(R.id.activity_register_et_effectDate);
        txt_company = (TextView) view_Parent.findViewById(R.id.activity_register_txt_company);
        llayout_notice = (LinearLayout) view_Parent.findViewById(R.id.activity_register_llayout_notice);
        et_code = (EditText) view_Parent.findViewById(R.id.fragment_register_et_code);
        txt_getVerificationCode = (TextView) view_Parent.findViewById(R.id.fragment_register_txt_getVerificationCode);
        txt_status = (TextView) view_Parent.findViewById(R.id.activity_register_txt_status);
    }

    //验证手机号
    private void validateMobile(String mobile) {
        // Queues the check on RequestExecutor. sendRequest performs the call, and onSuccess or
        // onFail receives the ResponseBean.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.validateMobile(mobile);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                ValidateMobileBean bean = (ValidateMobileBean) response.getData();
                // A null bean leaves isValidateMobile unchanged. Only a bean that reports it is
                // not valid sets the flag false and shows the server's message.
                if (bean!=null){
                    if (!bean.isValidate()){
                        isValidateMobile = false;
                        ToastUtil.showToast(getActivity(),bean.getMsg());
                    }else {
                        isValidateMobile = true;
                    }
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(getActivity(),response.getMessage());
            }
        });
    }

    // 获取数据类型数据
    public void getDicListByType(String areaId, String type) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getDicListByType(areaId,type);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The list is cleared before parsing, so the stored types always reflect the
                // latest area. The popup is refreshed only when the result is non-empty.
                trainTypeBeanArrayList.clear();
                ListBean listBean = (ListBean) response.getData();
                // Unchecked cast: it relies on the biz call returning a ListBean whose model list
                // holds TrainTypeBean items.
                ArrayList<TrainTypeBean> trainTypeBeans = (ArrayList<TrainTypeBean>) listBean.getModelList();
                if (trainTypeBeans != null && trainTypeBeans.size() > 0) {
                    trainTypeBeanArrayList.addAll(trainTypeBeans);
                    trainTypeInfoPopupView.refreshData(trainTypeBeans);
                }
            }

            @Override
            public void onFail(ResponseBean response) {}
        });
    }


    // 登录操作
    public void toLogin(final String loginId, final String password) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(loginId, password);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The login name and password are written to the user-info preferences before
                // loginBean is checked for null.
                LoginBean loginBean = (LoginBean) response.getData();
                SpUtil sp = SpUtil.getSpUtil(getActivity(), ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE);
                sp.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), loginId);// 登录名
                sp.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);// 密码

                // With a bean present, the user ID is kept globally and getStaffInfo finishes the
                // flow. With a null bean nothing further happens, and the progress dialog stays
                // up.
                if (loginBean != null) {
                    TApplication.sysUserID = loginBean.getId();//保存用户ID
                    getStaffInfo(loginBean.getLoginId());
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(getActivity(), response.getMessage());
                // Within this class toLogin is reached only from toRegister's success, after the
                // register click has created waittingDialog.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode(final String phone) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.sendVerificationCode(phone, "true");

            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The response data is kept as a String. The button is then disabled and a
                // 60-second countdown with 1-second ticks starts, so the user can't request
                // another code until onFinish runs.
                mobileCode = (String) response.getData();
                txt_getVerificationCode.setEnabled(false);
                timehandle = new TimeCount(DELYED, 1000);
                timehandle.start();
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(getActivity(), response.getMessage());
                // 注册前请求验证码时进度框尚未创建
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

        });
    }


    /**
     * CountDownTimer 计时器类
     *
     */
    class TimeCount extends CountDownTimer {

        /**
         * Countdown that drives the verification-code button label. It is constructed in
         * sendVerificationCode with DELYED and a 1000 ms interval.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button once the countdown ends, so a new code can be requested.
            txt_getVerificationCode.setEnabled(true);
            txt_getVerificationCode.setText("获取验证码");
            timehandle.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left using integer division; for example 59500 ms displays "59".
            txt_getVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    // 获取培训省市根据区域
    public void getFullAreaList() {
        // Loads the province tree, including each province's cities and districts, for the
        // province popup. Both callbacks dismiss area_waittingDialog, which setUserVisibleHint
        // showed. Only the popup's labels are set here; the selection fields change when the user
        // picks an entry.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getFullAreaList("3");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Clearing first means an empty or failed-to-parse result leaves proviceBeans
                // empty, which lets setUserVisibleHint fetch again on the next visibility.
                proviceBeans.clear();
                if (area_waittingDialog.isShowing()) {
                    area_waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) response.getData();
                ArrayList<ProviceBean> modelList = (ArrayList<ProviceBean>) listBean.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    proviceBeans.addAll(modelList);
                    // Popup rows are plain name strings in the same order as proviceBeans, so a
                    // selected position indexes straight back into that list.
                    ArrayList<String> strings = new ArrayList<String>();
                    if (proviceBeans.size() > 0) {
                        for (int i = 0; i < proviceBeans.size(); i++) {
                            strings.add(proviceBeans.get(i).getAreaName());
                        }
                        proPopupView.refreshData(strings);
                    }
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                if (area_waittingDialog.isShowing()) {
                    area_waittingDialog.dismiss();
                }
            }
        });
    }


    // 获取培训区域数据
    public void getLicensedFullArea(String areaType) {
        // Loads the work regions into areaBeans. regionDialogView was constructed with this same
        // list object, so it is refreshed after the list is refilled.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getLicensedFullArea(areaType);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                areaBeans.clear();
                ListBean listBean = (ListBean) response.getData();
                ArrayList<AreaBean> modelList = (ArrayList<AreaBean>) listBean.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    areaBeans.addAll(modelList);
                    regionDialogView.refreshData(areaBeans);
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(getActivity(), response.getMessage());
            }
        });
    }


    // 动态获取相机权限
    private void autoObtainCameraPermission() {
        // The photo popup opens only when camera, write storage and read storage are all granted.
        // If any one is missing, all three are requested, and the method returns without showing
        // the popup.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            //已获得相机和读写存储权限
            mTakePhotoView.showAtLocation(img_PhotoPath, Gravity.CENTER, 0, 0);
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true
            }
            //申请权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }


    // 获取省以下数据
    private void setCityData(ProviceBean proviceBean) {
        // Fills the city popup from the province and, when cities exist, preselects the first one
        // and cascades to its districts. For example, a province with cities [A, B] sets cityBean
        // to A, shows A and loads A's districts. With no cities, both lower selections are nulled
        // and the district popup is emptied, so register will reject the form.
        ArrayList<String> strings = new ArrayList<>();
        if (proviceBean.getCityBeans().size() > 0) {
            for (int i = 0; i < proviceBean.getCityBeans().size(); i++) {
                strings.add(proviceBean.getCityBeans().get(i).getAreaName());
            }
            cityBean = proviceBean.getCityBeans().get(0);
            txt_city.setText(cityBean.getAreaName());
            setDisData(cityBean);
        } else {
            cityBean = null;
            districtBean = null;
            disPopupView.refreshData(strings);
        }
        cityPopupView.refreshData(strings);
    }


    /**
     * Same pattern one level down: the first district becomes the default, or districtBean becomes
     * null when the city has none. The popup is refreshed either way.
     */
    private void setDisData(CityBean cityBean) {
        ArrayList<String> strings = new ArrayList<>();
        if (cityBean.getDistrictBeans().size() > 0) {
            for (int i = 0; i < cityBean.getDistrictBeans().size(); i++) {
                strings.add(cityBean.getDistrictBeans().get(i).getAreaName());
            }
            districtBean = cityBean.getDistrictBeans().get(0);
            txt_dis.setText(districtBean.getAreaName());
        } else {
            districtBean = null;
        }
        disPopupView.refreshData(strings);
    }

    /**
     * Fills the province popup and cascades defaults from the first province down through city and
     * district. An empty list only empties the popup.
     */
    private void setProData(ArrayList<ProviceBean> proviceBeans) {
        ArrayList<String> strings = new ArrayList<>();
        if (proviceBeans.size() > 0) {
            for (int i = 0; i < proviceBeans.size(); i++) {
                strings.add(proviceBeans.get(i).getAreaName());
            }
            proviceBean = proviceBeans.get(0);
            txt_provice.setText(proviceBean.getAreaName());
            setCityData(proviceBean);
        }
        proPopupView.refreshData(strings);
    }

    /**
     * Rebuilds the selected subset from each bean's isCheck flag and shows the labels joined by
     * commas. For example, checked labels X and Y build "X,Y," and the trailing comma is cut to
     * give "X,Y". With nothing checked, the field is set to an empty string.
     */
    private void setTrainName(ArrayList<TrainTypeBean> trainTypeBeans) {
        select_trainTypeBeanArrayList.clear();
        String trainTypeName = "";
        for (int i = 0; i < trainTypeBeans.size(); i++) {
            if (trainTypeBeans.get(i).isCheck()) {
                select_trainTypeBeanArrayList.add(trainTypeBeans.get(i));
                trainTypeName = trainTypeName + trainTypeBeans.get(i).getDicLabel() + ",";
            }
        }
        if (trainTypeName.length() > 0) {
            et_TrainType.setText(trainTypeName.substring(0, trainTypeName.length() - 1));
        } else {
            et_TrainType.setText(trainTypeName);
        }
    }


    /**
     * Records an uploaded image path in the slot chosen by imgType and previews it through Glide.
     * The URL is the EXAM_PHOTO_URL resource string followed by the path. It returns early when
     * the fragment has no activity, and any imgType other than 1, 2 or 3 is ignored.
     */
    public void setImgUrl(String path) {
        if (getActivity() == null) {
            return;
        }
        String url = ResourceUtil.getString(getActivity(), R.string.EXAM_PHOTO_URL) + path;
        if (imgType == 1) {//照片
            photoPath = path;
            Glide.with(getActivity()).load(url).into(img_PhotoPath);
        } else if (imgType == 2) {//身份证照片
            idcardPath = path;
            Glide.with(getActivity()).load(url).into(img_IDCard);
        } else if (imgType == 3) {//证书照片
            certPath = path;
            Glide.with(getActivity()).load(url).into(img_Requirements);
        }
    }

    @Override
    protected void widgetListener() {
        // Sends a code only for a non-empty phone field; the format is not checked here.
        txt_getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telphone = et_Telphone.getText().toString();
                if (!TextUtils.isEmpty(telphone)) {
                    sendVerificationCode(telphone);
                }else {
                    ToastUtil.showToast(getActivity(),"请输入手机号");
                }
            }
        });

        llayout_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(),NoticeWebViewActivity.class);
            }
        });

        // Company search needs the chosen region, so the region's AreaBean is passed in the
        // bundle. The chosen company comes back through the getCompanyInfo broadcast handled in
        // onReceive.
        txt_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 选择所属企业
                if (areaBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.bundle_area_bean), areaBean);
                    IntentUtil.startActivity(getActivity(), SearchCompanyActivity.class, bundle);
                }else {
                    ToastUtil.showToast(getActivity(),"请先选择从业区域");
                }
            }
        });

        // Each level opens a dropdown whose contents were set by the setCityData/setDisData
        // cascade or by getFullAreaList.
        txt_provice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proPopupView.showAsDropDown(txt_provice, 0, 0, Gravity.RIGHT);
            }
        });

        txt_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupView.showAsDropDown(txt_city, 0, 0, Gravity.RIGHT);
            }
        });

        txt_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disPopupView.showAsDropDown(txt_dis, 0, 0, Gravity.RIGHT);
            }
        });


        // The target TextView is handed to the date dialog, and register later reads the date back
        // from that view's text. The returned-time callbacks here do nothing.
        et_Birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 出生日期
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "出生日期", et_Birth, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String time) {// 返回日期
                    }
                });
            }
        });

        et_FirstApplyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //首次申领日期
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "申领日期", et_FirstApplyTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String time) {// 返回日期
                    }
                });
            }
        });

        et_ExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//有效日期
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "有效期开始时间", et_ExpireDate, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String time) {// 返回日期
                    }
                });
            }
        });
        et_EffectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 有效日期
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "有效期限日期", et_EffectDate, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String time) {// 返回日期
                    }
                });
            }
        });


        // imgType must be set before the permission check, because setImgUrl later uses it to
        // decide which path field and preview receive the upload.
        img_PhotoPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgType = 1;
                autoObtainCameraPermission();
            }
        });


        img_Requirements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgType = 3;
                autoObtainCameraPermission();
            }
        });


        img_IDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgType = 2;
                autoObtainCameraPermission();
            }
        });

        // The training-type list shown here is the one loaded by getDicListByType for the chosen
        // region.
        et_TrainType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainTypeInfoPopupView.showAsDropDown(et_TrainType, 0, 0, Gravity.RIGHT);
            }
        });
        et_Region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 从业区域
                regionDialogView.show();
            }
        });

        // Each radio click sets the sex code directly; the buttons' checked state is not read
        // elsewhere.
        rbt_Man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "0";
            }
        });
        rbt_Woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "1";
            }
        });


        // 注册按钮
        txt_toRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 注册
                // All fields are read as text first. Validation then runs in a fixed order, and
                // only the first failing rule shows a toast, so nothing is sent until every check
                // passes.
                String idCard = et_IDCard.getText().toString();//身份证号

                String userName = et_Username.getText().toString();//姓名

                String password = et_Password.getText().toString();//密码
                String passwordAgain = et_PasswordAgain.getText().toString();//2次密码
                String birth_Date = et_Birth.getText().toString();//出生日期
                String telphone = et_Telphone.getText().toString();//手机号
                String requirements = et_Requirements.getText().toString();//证书编号
                String firstApplyTime = et_FirstApplyTime.getText().toString();//首次申领日期
                String effectDate = et_EffectDate.getText().toString();//证书到期结束时间
                String expireDate = et_ExpireDate.getText().toString();//证书到期开始时间
                String code = et_code.getText().toString();//验证码


                // It stays empty when no region is chosen, so the region check below catches that
                // case.
                String trainAreaId = "";//id 从业区域
                if (areaBean != null) {
                    trainAreaId = areaBean.getId() + "";
                }

                // The ID number must be exactly 18 characters. For example, 17 characters fail
                // here before the name is even checked. Only the length is tested, not the
                // content.
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showLongToast(TApplication.context, "身份证号不能为空");
                } else if (idCard.length() != 18) {
                    ToastUtil.showLongToast(TApplication.context, "请输入18位的身份证号");
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showLongToast(TApplication.context, "姓名不能为空");
                } else if (TextUtils.isEmpty(trainAreaId)) {
                    ToastUtil.showLongToast(TApplication.context, "从业区域不能为空");
                } else if (companyListBean == null) {
                    ToastUtil.showLongToast(TApplication.context, "请选择所属企业");
                } else if (proviceBean == null || cityBean == null || districtBean == null) {
                    ToastUtil.showLongToast(TApplication.context, "请选择所属地区");
                } else if (TextUtils.isEmpty(photoPath)) {
                    ToastUtil.showLongToast(TApplication.context, "请上传免冠照");
                } else if (TextUtils.isEmpty(idcardPath)) {
                    ToastUtil.showLongToast(TApplication.context, "请上传身份证照");
                } else {
                    // Optional fields get fallbacks: an empty phone is replaced by a fixed number,
                    // and an empty certificate number reuses the ID number.
                    if (TextUtils.isEmpty(telphone)) {
                        telphone = "13888888888";
                    }
                    if (requirements.length() == 0) {
                        requirements = idCard;
                    }

                    // 未填密码时取身份证号后6位
                    if (password.length() == 0 && passwordAgain.length() == 0) {
                        password = idCard.substring(idCard.length() - 6, idCard.length());
                        passwordAgain = idCard.substring(idCard.length() - 6, idCard.length());
                    }
                    address = "";
                    // Modal and not cancelable; it is dismissed by any failure callback in the
                    // chain or by getStaffInfo's success.
                    waittingDialog = ProgressDialog.show(getActivity(), null, "正在注册中，请稍候...", true, false);

                    // Each id starts at a fixed value and is replaced by the selected bean's id
                    // whenever that bean is present.
                    String proviceId = "360000";
                    if (proviceBean != null) {
                        proviceId = proviceBean.getId() + "";
                    }
                    String cityId = "361000";
                    if (cityBean != null) {
                        cityId = cityBean.getId() + "";
                    }
                    String disId = "361002";
                    if (districtBean != null) {
                        disId = districtBean.getId() + "";
                    }
                    // Joins the dicValue of each checked type with commas, for example "a" and "b"
                    // give "a,b". It stays null when no type is checked.
                    String certCategory = null;
                    if (select_trainTypeBeanArrayList.size() > 0){
                        String cname = "";
                        for (int i = 0; i < select_trainTypeBeanArrayList.size(); i++) {
                            cname = cname+select_trainTypeBeanArrayList.get(i).getDicValue()+",";
                        }
                        certCategory = cname.substring(0,cname.length()-1);
                    }
                    // Any date text shorter than 8 characters is sent as an empty string.
                    if (birth_Date.length()<8){
                        birth_Date = "";
                    }
                    if (firstApplyTime.length()<8){
                        firstApplyTime = "";
                    }
                    if (expireDate.length()<8){
                        expireDate = "";
                    }
                    if (effectDate.length()<8){
                        effectDate = "";
                    }
                    // Arguments are positional. trainAreaId goes to orgIdTwo, and the province,
                    // city and district ids go to orgIdOne, orgIdThree and orgIdFour.
                    // requirements, certCategory and the date strings fill both the credential
                    // slots and the extract slots, so keep this order in line with toRegister's
                    // parameters when changing either.
                    toRegister(userName, password, passwordAgain, sex, telphone, idCard,
                            idcardPath, photoPath, firstApplyTime,
                            expireDate, effectDate, certPath, requirements, birth_Date, select_trainTypeBeanArrayList,
                            trainAreaId, proviceId, cityId, disId, address,
                            certCategory,requirements,expireDate, effectDate,firstApplyTime,companyListBean.getId()+"");
                }
            }
        });
    }

    /**
     * Submits the registration. On success it logs in with the ID number and the same password
     * that was sent, which may be the six-character fallback, and so continues the chain to
     * toLogin and then getStaffInfo. On failure it dismisses the progress dialog and shows the
     * server message.
     */
    private void toRegister(final String name, final String password, final String passwordAgain, final String sex,
                            final String mobile, final String credentialNo,
                            final String credentialPicture, final String headPicture, final String credentialCertFirstApplyTime,
                            final String credentialCertExpireDate, final String credentialCertEffectDate,
                            final String staffIdPicture, final String staffIdNo, final String birthday,
                            final ArrayList<TrainTypeBean> credentialCertCategory, final String orgIdTwo, final String orgIdOne,
                            final String orgIdThree, final String orgIdFour, final String belongedCompanyAddress,
                            final String extractCategory, final String extractCertificateNo,
                            final String extractCertificateEffectDate, final String extractCertificateExpireDate,
                            final String extractCertificateApplyTime, final String belongedCompanyId) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.register(name, password, passwordAgain, sex, mobile, credentialNo,
                        credentialPicture, headPicture, credentialCertFirstApplyTime,
                        credentialCertExpireDate, credentialCertEffectDate,
                        staffIdPicture, staffIdNo, birthday, credentialCertCategory, orgIdTwo,
                        orgIdOne, orgIdThree, orgIdFour, belongedCompanyAddress,
                        extractCategory, extractCertificateNo,
                        extractCertificateEffectDate,extractCertificateExpireDate,
                        extractCertificateApplyTime,belongedCompanyId);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                toLogin(credentialNo, password);
            }

            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(),response.getMessage());
            }
        });
    }

    // 获取操作人员信息
    public void getStaffInfo(String loginId) {
        // Last step of the registration chain: stores the StaffBean globally, dismisses the
        // progress dialog, and moves to MainActivity through startActivityToTopAndFinish. On
        // failure the user stays on this form.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getStaffInfo(loginId);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                TApplication.staffBean = (StaffBean) response.getData();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                IntentUtil.startActivityToTopAndFinish(getActivity(), MainActivity.class);
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(getActivity(), response.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void init() {

        // The callback position indexes areaBeans, so the popup must have been built from that
        // list in the same order.
        areaInfoPopupView = new AreaInfoPopupView(getActivity(), new AreaInfoPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {// 培训区域
                et_Region.setText(areaBeans.get(position).getAreaName());
                areaBean = areaBeans.get(position);
            }
        });


        // The position is ignored, and setTrainName rebuilds the selection from every bean's
        // isCheck flag. The popup received the same bean objects that trainTypeBeanArrayList
        // holds, because addAll copies references rather than beans.
        trainTypeInfoPopupView = new TrainTypeInfoPopupView(getActivity(), new TrainTypeInfoPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {// 培训类型
                setTrainName(trainTypeBeanArrayList);
            }
        });


        // Picking a province resets the city and district to the first entries of the new
        // province, so a lower-level choice never points into a different province.
        proPopupView = new SelectPopupView(getActivity(), new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {
                proviceBean = proviceBeans.get(position);
                txt_provice.setText(proviceBean.getAreaName());
                setCityData(proviceBean);
            }
        });

        cityPopupView = new SelectPopupView(getActivity(), new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {
                // proviceBean must already be set here; the city popup's rows come from that
                // province's city list in the same order.
                cityBean = proviceBean.getCityBeans().get(position);
                txt_city.setText(cityBean.getAreaName());
                setDisData(cityBean);
            }
        });
        disPopupView = new SelectPopupView(getActivity(), new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {
                // This indexes the current cityBean's districts, matching the rows setDisData
                // built for the district popup.
                districtBean = cityBean.getDistrictBeans().get(position);
                txt_dis.setText(districtBean.getAreaName());
            }
        });

        //照片设置
        mTakePhotoView = new TakePhotoView(getActivity());
        // The dialog shares the areaBeans list object, which getLicensedFullArea clears and
        // refills before calling refreshData.
        regionDialogView = new RegionDialogView(getActivity(), areaBeans);
        regionDialogView.setItemClickListener(new RegionDialogView.OnClickListener() {
            @Override
            public void onClick(AreaBean bean) {
                // A new region changes which certificate types and companies apply. The region's
                // CERT_TYPE list is therefore fetched again, and the company is cleared back to
                // grey placeholder text so a company chosen for the old region can't be submitted.
                et_Region.setTextColor(Color.parseColor("#000000"));
                et_Region.setText(bean.getAreaName());
                areaBean = bean;
                getDicListByType(bean.getId() + "", "CERT_TYPE");// 该区域的从业资格类别
                companyListBean = null;
                txt_company.setTextColor(Color.parseColor("#B6B6B6"));
                txt_company.setText("请选择所属企业");
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible) {
            if (proviceBeans.size() == 0 && (area_waittingDialog == null || !area_waittingDialog.isShowing())) {
                area_waittingDialog = ProgressDialog.show(getActivity(), null, "获取区域信息中，请稍候...", true, false);
                getLicensedFullArea("2");
                getFullAreaList();
            }
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // getAction() is called on every broadcast, so each intent reaching here is expected to
        // carry an action.
        if (intent.getAction().equals("com.zalnolor.tdces.action.getCompanyInfo")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                txt_company.setTextColor(Color.parseColor("#000000"));
                companyListBean = (CompanyListBean) bundle.getSerializable(ResourceUtil.getString(getActivity(),R.string.bundle_company_bean));
                txt_company.setText(companyListBean.getName());
            }
        }

        if (intent.getAction().equals("com.zalnolor.tdces.action.canRegister")) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.bg_button_login);
            txt_toRegister.setBackground(drawable);
            txt_toRegister.setEnabled(true);
            txt_status.setBackgroundResource(R.mipmap.icon_register_selected);
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.tdces.action.getCompanyInfo");
        filter.addAction("com.zalnolor.tdces.action.canRegister");
    }
}
