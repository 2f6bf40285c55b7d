/*
 * Shows the signed-in staff member's profile and certificate details, read from the shared
 * TApplication.staffBean. init reads that bean to fill most views at once and starts two requests
 * through RequestExecutor. One request fetches the full household address and the other fetches
 * the certificate-type dictionary; their callbacks fill tv_address and tv_trainType later. Two
 * buttons open edit screens. Two broadcast actions registered in setFilterActions make onReceive
 * redraw either the personal part or the certificate part from the bean's current values.
 */
package com.zalnolor.tdces.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.TakePhotoView;

import java.util.ArrayList;

public class AccountActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CustomToolbar toolbar;
    LinearLayout viewNickName;
    LinearLayout viewHeadPortrait;
    ImageView sdvHeadPortrait;
    TextView tvNickName;
    TextView tvSex;
    TextView tv_telPhone;
    TextView tv_IDCard;
    TextView tv_ZGZH;
    TextView txt_updateUserInfo;
    TextView txt_updateRequirementsInfo;
    ImageView img_requirementsPhoto;
    ImageView img_photoPath;
    ImageView img_IDCardPhoto;
    TextView tv_address;
    TextView tv_region;
    TextView tv_trainType;
    TextView tv_firstApplyTime;
    TextView tv_expireDate;
    TextView tv_effectDate;
    TextView tv_birth;

    /**
     * Base URL prefix read from resources in init. Each photo URL is this prefix plus a path from
     * staffBean.getFileUrl, so it must be set before any Glide load below.
     */
    String EXAM_PHOTO_URL = "";
    /**
     * Created in initGetData and used only in onClick; it is null until initGetData has run.
     */
    private TakePhotoView mTakePhotoView;
    /**
     * Certificate-type dictionary from the CERT_TYPE request. It stays null until that request
     * succeeds, which getCertCategory checks before matching.
     */
    ArrayList<TrainTypeBean> trainTypeBeanArrayList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_account_tv_Toolbar);
        viewNickName = (LinearLayout) findViewById(R.id.activity_account_view_nickName);
        tvNickName = (TextView) findViewById(R.id.activity_account_tv_nickName);
        tvSex = (TextView) findViewById(R.id.activity_account_tv_sex);
        tv_telPhone = (TextView) findViewById(R.id.activity_account_tv_telPhone);
        tv_IDCard = (TextView) findViewById(R.id.activity_account_tv_IDCard);
        tv_ZGZH = (TextView) findViewById(R.id.activity_account_tv_ZGZH);
        txt_updateUserInfo = (TextView) findViewById(R.id.activity_account_txt_updateUserInfo);
        txt_updateRequirementsInfo = (TextView) findViewById(R.id.activity_account_txt_updateRequirementsInfo);
        img_photoPath = (ImageView) findViewById(R.id.activity_account_img_photoPath);
        img_IDCardPhoto = (ImageView) findViewById(R.id.activity_account_img_IDCardPhoto);
        img_requirementsPhoto = (ImageView) findViewById(R.id.activity_account_img_requirementsPhoto);
        tv_address = (TextView) findViewById(R.id.activity_account_tv_address);
        tv_region = (TextView) findViewById(R.id.activity_account_tv_region);
        tv_trainType = (TextView) findViewById(R.id.activity_account_tv_trainType);
        tv_firstApplyTime = (TextView) findViewById(R.id.activity_account_tv_firstApplyTime);
        tv_expireDate = (TextView) findViewById(R.id.activity_account_tv_expireDate);
        tv_effectDate = (TextView) findViewById(R.id.activity_account_tv_effectDate);
        tv_birth = (TextView) findViewById(R.id.activity_account_tv_birth);
    }

    /**
     * Starts both network requests first, then fills the views synchronously from staffBean; the
     * views must already be assigned by findViews. The address and certificate-type views are
     * filled later by the request callbacks.
     */
    @Override
    protected void init() {
        // 图片路径
        EXAM_PHOTO_URL = ResourceUtil.getString(this, R.string.EXAM_PHOTO_URL);
        // 证书信息
        getDicListByType("", "CERT_TYPE");
        // 户籍信息
        getAreaFullNameById(TApplication.staffBean.getUserInfoBean().getLoginId(), TApplication.staffBean.getAddressRegion());

        toolbar.setMainTitle("个人信息");
        // 用户名
        if (!TextUtils.isEmpty(TApplication.staffBean.getUserInfoBean().getUserName()))
            tvNickName.setText(TApplication.staffBean.getUserInfoBean().getUserName());
        // 性别
        tvSex.setText(TApplication.staffBean.getSex() == 1 ? "女" : "男");

        // 手机号码
        if (!TextUtils.isEmpty(TApplication.staffBean.getUserInfoBean().getMobile()))
            tv_telPhone.setText(TApplication.staffBean.getUserInfoBean().getMobile());

        // 身份证号码
        if (!TextUtils.isEmpty(TApplication.staffBean.getIdNumber()))
            tv_IDCard.setText(TApplication.staffBean.getIdNumber());

        // The index given to getFileUrl selects the photo, as the comments below show: 2 for the
        // personal photo, 0 for the ID card and 3 for the qualification certificate.
        String Url = "";
        // 个人照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(2);
        // Glide.with(this) ties the load to this activity's lifecycle, so a pending image load is
        // dropped when the activity is destroyed.
        Glide.with(this).load(Url).into(img_photoPath);

        // 身份证照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(0);
        Glide.with(this).load(Url).into(img_IDCardPhoto);

        // 资格证照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(3);
        Glide.with(this).load(Url).into(img_requirementsPhoto);

        // 性别
        String sex = "";
        // This is the sex text left on screen: 0 shows 男 and any other value shows 女.
        sex = TApplication.staffBean.getSex() == 0 ? "男" : "女";
        tvSex.setText(sex);

        // 出生日期
        if (!TextUtils.isEmpty(TApplication.staffBean.getBirthday()))
            tv_birth.setText(TApplication.staffBean.getBirthday());

        // Both the area bean and its name are checked, so a missing region leaves the layout's own
        // text in place rather than clearing it.
        if (TApplication.staffBean.getAreaBean() != null &&
                !TextUtils.isEmpty(TApplication.staffBean.getAreaBean().getAreaName()))
            tv_region.setText(TApplication.staffBean.getAreaBean().getAreaName());

        // 证书
        if (TApplication.staffBean.getStaffCert() != null) {
            // Each certificate date is copied only when it is non-empty, so an empty field keeps
            // whatever the layout shows.
            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getEffectDate()))
                tv_effectDate.setText(TApplication.staffBean.getStaffCert().getEffectDate());

            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getExpireDate()))
                tv_expireDate.setText(TApplication.staffBean.getStaffCert().getExpireDate());

            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getFirstApplyTime()))
                tv_firstApplyTime.setText(TApplication.staffBean.getStaffCert().getFirstApplyTime());

            // 证书号码
            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getCertNo()))
                tv_ZGZH.setText(TApplication.staffBean.getStaffCert().getCertNo() + "");

        }
    }


    @Override
    protected void initGetData() {
        mTakePhotoView = new TakePhotoView(this);
    }

    @Override
    protected void widgetListener() {
        // The edit buttons only open other activities. Changes reach this screen when one of the
        // broadcasts registered in setFilterActions arrives and triggers a redraw from staffBean.
        toolbar.setMainLeftArrow(toolbar, this);
        // 完善个人信息
        txt_updateUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(AccountActivity.this, UpdatePersonInfoActivity.class);

            }
        });
        // 资格证信息
        txt_updateRequirementsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(AccountActivity.this, UpdateCertInfoActivity.class);
            }
        });
    }

    /**
     * 户籍地区
     */
    public void getAreaFullNameById(final String loginId, final String areaId) {
        // sendRequest performs the lookup through TrainBiz. onSuccess expects the data to be a
        // String and writes it only when non-empty. Failures are ignored, which leaves tv_address
        // unchanged.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getAreaFullNameById(loginId, areaId);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                String data = (String) responseBean.getData();
                if (!TextUtils.isEmpty(data))
                    tv_address.setText(data);
            }

            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 获取证书类型
     */
    public void getDicListByType(final String areaID, final String dicType) {
        // Called from init with an empty area id and the CERT_TYPE type. On success the data is
        // cast to ListBean and its model list to ArrayList<TrainTypeBean>, and getCertCategory
        // then runs so the types appear as soon as the dictionary arrives. A failed request leaves
        // the list null and tv_trainType untouched.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getDicListByType(areaID, dicType);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean listBean = (ListBean) responseBean.getData();
                trainTypeBeanArrayList = (ArrayList<TrainTypeBean>) listBean.getModelList();
                getCertCategory();
            }

            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    /**
     * Turns the certificate's comma-separated numeric category codes into dictionary labels.
     * Example: with categories "1,3" and dictionary values 1→A and 3→B, the loop builds "A,B,",
     * and cutting the trailing comma gives "A,B". A code with no match adds nothing, a code
     * matched by two entries adds both labels, and a non-numeric code makes Integer.parseInt throw
     * NumberFormatException. The view is updated only when some label matched; otherwise an empty
     * string is returned.
     */
    private String getCertCategory() {
        String str = "";
        if (trainTypeBeanArrayList != null && TApplication.staffBean.getStaffCert() != null &&
                !TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getCertCategory())) {
            String[] certCategory = TApplication.staffBean.getStaffCert().getCertCategory().split(",");
            for (int i = 0; i < certCategory.length; i++) {
                int type = Integer.parseInt(certCategory[i]);
                // 这层for循环是为了匹配相对应的证书
                for (int j = 0; j < trainTypeBeanArrayList.size(); j++) {
                    if (trainTypeBeanArrayList.get(j).getDicValue() == type) {
                        str += trainTypeBeanArrayList.get(j).getDicLabel() + ",";
                    }
                }
            }
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                tv_trainType.setText(str);
            }
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // Shows the photo popup centred over the clicked view. The requirements-photo id is the
        // only case handled.
        switch (v.getId()) {
            case R.id.activity_account_img_requirementsPhoto:
                mTakePhotoView.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Runs on the action_updateImgPerson broadcast. It redraws the region, starts a fresh address
     * lookup, and reloads the personal and ID-card photos from the current staffBean.
     */
    private void changePersonInfo() {
        // 户籍信息
        if (TApplication.staffBean.getAreaBean() != null &&
                !TextUtils.isEmpty(TApplication.staffBean.getAreaBean().getAreaName()))
            tv_region.setText(TApplication.staffBean.getAreaBean().getAreaName());
        getAreaFullNameById(TApplication.staffBean.getUserInfoBean().getLoginId(), TApplication.staffBean.getAddressRegion());

        String Url = "";
        // 个人照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(2);
        Glide.with(this).load(Url).into(img_photoPath);

        // 身份证照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(0);
        Glide.with(this).load(Url).into(img_IDCardPhoto);
    }

    /**
     * Runs on the action_updateImgCert broadcast. It redraws the certificate number, photo and
     * dates from the current staffBean.
     */
    private void changeCertInfo() {
        String Url = "";
        // 证书号码
        if (TApplication.staffBean.getStaffCert() != null)
            tv_ZGZH.setText(TApplication.staffBean.getStaffCert().getCertNo() + "");

        // 资格证照片
        Url = EXAM_PHOTO_URL + TApplication.staffBean.getFileUrl(3);
        Glide.with(this).load(Url).into(img_requirementsPhoto);

        // 证书
        if (TApplication.staffBean.getStaffCert() != null) {
            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getEffectDate()))
                tv_effectDate.setText(TApplication.staffBean.getStaffCert().getEffectDate());

            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getExpireDate()))
                tv_expireDate.setText(TApplication.staffBean.getStaffCert().getExpireDate());

            if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getFirstApplyTime()))
                tv_firstApplyTime.setText(TApplication.staffBean.getStaffCert().getFirstApplyTime());
        }
        // Does nothing until the dictionary request has filled trainTypeBeanArrayList; its success calls it again.
        getCertCategory();
    }

    /**
     * Adds the two update actions to the inherited filter after the base class's own actions.
     * onReceive must compare against these same strings.
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_updateImgCert");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_updateImgPerson");

    }

    /**
     * Dispatches on the action string. Any other action in the filter is handled only by
     * super.onReceive.
     */
    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // 更换证书信息
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_updateImgCert")) {
            changeCertInfo();
        }
        // 更换个人信息
        else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_updateImgPerson")) {
            changePersonInfo();
        }
    }
}
