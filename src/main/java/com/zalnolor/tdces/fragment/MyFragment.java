/*
 * Shows the signed-in user's profile page and sends its rows to other screens. findViews binds the
 * widgets from the inflated fragment_my layout held in view_Parent. init fills in the nickname, a
 * masked ID number and a circle-cropped photo from the global TApplication.staffBean.
 * widgetListener attaches click handlers that open activities through IntentUtil. init and
 * widgetListener both read the widget fields, so they rely on findViews having run first. The
 * logout icon opens a confirmation dialog; confirming resets the application data and switches to
 * LoginActivity.
 */
package com.zalnolor.tdces.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.AboutUsActivity;
import com.zalnolor.tdces.activities.AccountActivity;
import com.zalnolor.tdces.activities.ExamHistoryActivity;
import com.zalnolor.tdces.activities.LoginActivity;
import com.zalnolor.tdces.activities.LoginNoticeWebViewActivity;
import com.zalnolor.tdces.activities.ModifyPassWordActivity;
import com.zalnolor.tdces.activities.NotificationActivity;
import com.zalnolor.tdces.activities.PayListActivity;
import com.zalnolor.tdces.activities.RequirementsActivity;
import com.zalnolor.tdces.activities.ScoreHistoryActivity;
import com.zalnolor.tdces.activities.SuggestionActivity;
import com.zalnolor.tdces.activities.ZCFaceNoticeWebViewActivity;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.TakePhotoView;

/**
 * Every widget field is null until findViews assigns it, and mTakePhotoView exists only after
 * initGetData runs.
 */
public class MyFragment extends BaseFragment {
    TextView txt_modifyPassword;

    TextView txt_account;

    TextView txt_requirements;

    TextView txt_suggestion;

    TextView txt_notification;

    ImageView sdvHeadPortrait;

    TextView txt_aboutAs;

    TextView tv_nickName;

    TextView txt_IDCard;

    ImageView img_loginOut;

    TextView txt_xieyi;

    TextView txt_zhengce;

    TextView txt_payList;

    TextView txt_scoreHistory;

    TextView txt_exanHistory;
    // 拍照控件
    private TakePhotoView mTakePhotoView;

    /**
     * Request code sent with the camera and storage permission request, so the result callback can
     * tell this request apart from others.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;


    /**
     * 刷新头像
     */
    private void RefreshHeadPortrait(String imgUrl) {
        // Uri.parse turns the given string into a Uri that the ImageView loads directly, replacing
        // whatever Glide drew there in init.
        sdvHeadPortrait.setImageURI(Uri.parse(imgUrl));
    }


    /**
     * 自动获取摄像头权限
     */

    private void autoObtainCameraPermission() {
        // The photo popup appears only when both CAMERA and READ_EXTERNAL_STORAGE are granted. If
        // either is missing, both are requested together under CAMERA_PERMISSIONS_REQUEST_CODE and
        // nothing is shown yet. mTakePhotoView must already exist here, so initGetData has to have
        // run.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 弹出对话框，展示拍照界面
            mTakePhotoView.showAtLocation(sdvHeadPortrait, Gravity.CENTER, 0, 0);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
            // 申请权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void findViews() {
        // Each id must exist in fragment_my with a view of the cast type. A missing id leaves the
        // field null, and a view of another type throws ClassCastException here.
        txt_modifyPassword = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_modifyPassword);
        txt_account = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_account);
        txt_requirements = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_requirements);
        txt_suggestion = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_suggestion);
        txt_notification = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_notification);
        sdvHeadPortrait = (ImageView) view_Parent.findViewById(R.id.fragment_my_sdv_headPortrait);
        txt_aboutAs = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_aboutAs);
        tv_nickName = (TextView) view_Parent.findViewById(R.id.fragment_my_tv_nickName);
        txt_IDCard = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_IDCard);
        img_loginOut = (ImageView) view_Parent.findViewById(R.id.fragment_my_img_loginOut);
        txt_xieyi = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_xieyi);
        txt_zhengce = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_zhengce);
        txt_payList = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_payList);
        txt_scoreHistory = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_scoreHistory);
        txt_exanHistory = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_exanHistory);
    }

    @Override
    protected int getViews() {
        // Layout resource that BaseFragment inflates into view_Parent, which findViews then
        // searches.
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {

        // Reads TApplication.staffBean and its user info without null checks, so both must be set
        // before this fragment initializes. An empty name leaves the nickname view unchanged.
        if (!TextUtils.isEmpty(TApplication.staffBean.getUserInfoBean().getUserName())) {
            tv_nickName.setText(TApplication.staffBean.getUserInfoBean().getUserName());
        }
        if (!TextUtils.isEmpty(TApplication.staffBean.getIdNumber())) {
            String idCard = TApplication.staffBean.getIdNumber();
            // IDs longer than 8 characters keep only the first 4 and last 4 characters around
            // three asterisks, so a 12-character value ABCDEFGHIJKL becomes ABCD***IJKL. Values of
            // 8 or fewer characters are shown as they are, since the two 4-character ends would
            // cover the whole string.
            if (idCard.length() > 8) {
                //截取身份证中间字符，以 * 代替
                idCard = idCard.substring(0, 4) + "***" + idCard.substring(idCard.length() - 4, idCard.length());
            }
            txt_IDCard.setText(idCard);
        }
        if (!TextUtils.isEmpty(TApplication.staffBean.getFileUrl())) {
            // The photo address is the EXAM_PHOTO_URL string resource with the stored file path
            // appended. Glide fetches it asynchronously, crops it to a circle and draws it into
            // the head portrait view. With no file path, the view keeps its layout image.
            String examPhotoUrl = ResourceUtil.getString(getActivity(), R.string.EXAM_PHOTO_URL);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(getActivity()).load(examPhotoUrl + TApplication.staffBean.getFileUrl()).apply(options).into(sdvHeadPortrait);
        }
    }


    @Override
    public void initGetData() {
        // 初始化照片控件
        mTakePhotoView = new TakePhotoView(getActivity());
    }

    /**
     * This override and the two after it only pass through to BaseFragment, so this screen adds no
     * result handling, no broadcast handling and no broadcast actions of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
    }

    @Override
    protected void widgetListener() {
        // Each row's handler starts its target activity from the host activity with no extras; the
        // order in which the listeners are set does not matter.
        txt_scoreHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), ScoreHistoryActivity.class);
            }
        });

        txt_exanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), ExamHistoryActivity.class);
            }
        });

        txt_payList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), PayListActivity.class);
            }
        });

        sdvHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        txt_modifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), ModifyPassWordActivity.class);
            }
        });

        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), LoginNoticeWebViewActivity.class);
            }
        });
        txt_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), ZCFaceNoticeWebViewActivity.class);
            }
        });


        txt_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), AccountActivity.class);
            }
        });
        txt_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), SuggestionActivity.class);
            }
        });

        txt_requirements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), RequirementsActivity.class);

            }
        });

        txt_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), NotificationActivity.class);
            }
        });

        txt_aboutAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), AboutUsActivity.class);
            }
        });


        img_loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out goes through a confirmation dialog instead of leaving at once.
                showLoginDialog();
            }
        });
    }

    /**
     * 重新登录
     */
    private void showLoginDialog() {
        DialogUtil.showLoginDialog(getActivity(), new DialogUtil.ExitConfirmClickListener() {
            @Override
            public void onClick() {
                // Runs only when the dialog's confirm button is pressed. Application data is reset
                // first, then IntentUtil.startActivityAndFinish opens LoginActivity from the host
                // activity. Nothing in this fragment reacts if the dialog closes without
                // confirming.
                TApplication.getInstance().initData();
                IntentUtil.startActivityAndFinish(getActivity(), LoginActivity.class);
            }
        });
    }
}
