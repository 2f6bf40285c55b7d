/*
 * Lets a staff member view and edit their work qualification certificate: number, training
 * categories, first-application date, validity dates and photo, all seeded from the cached
 * TApplication.staffBean. Categories come from an async dictionary lookup that also feeds the
 * selection popup. A new photo goes through the camera or gallery, then a crop written to
 * FileConfigs.PATH_IMAGE_TEMP, then a base64 upload on an OkHttp thread. The upload's reply comes
 * back through the main-thread handler into certPath. Saving reads certPath, the selected
 * categories and the text views, updates the cached bean, and submits through TrainBiz.saveCert.
 */
package com.zalnolor.tdces.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.TakePhotoView;
import com.zalnolor.tdces.view.TrainTypeInfoPopupView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换证件
 */
public class UpdateCertInfoActivity extends BaseActivity {


    CustomToolbar toolbar;
    ImageView img_requirements;//照片
    TextView et_requirementsNo;//上岗证号
    TextView et_trainType;//从业培训类别
    TrainTypeInfoPopupView trainTypeInfoPopupView;


    TextView et_firstApplyTime;//初次申领日期
    TextView et_expireDate;//有效期限起
    TextView et_effectDate;//有效期限至

    /**
     * Created once in init and dismissed at once, so the save click can show it and the save
     * callbacks can dismiss it.
     */
    private ProgressDialog waittingDialog;
    private TakePhotoView mTakePhotoView;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Message.what codes the upload callback posts to handler, so the result is handled on the UI
     * thread.
     */
    private final int FACE_TO_DETECT_FAIL = 1;
    private final int FACE_TO_DETECT_SUCCESS = 2;

    /**
     * Categories picked in the popup during this session, rebuilt by setTrainName; if it is empty
     * at save time, the stored category string is kept.
     */
    ArrayList<TrainTypeBean> select_trainTypeBeanArrayList = new ArrayList<TrainTypeBean>();
    /**
     * Full dictionary list from the last successful lookup; cleared before each refill.
     */
    ArrayList<TrainTypeBean> trainTypeBeanArrayList = new ArrayList<TrainTypeBean>();
    /**
     * Relative path returned by the image upload; it stays empty until an upload succeeds, and
     * saving then falls back to file URL 3 of the cached bean.
     */
    String certPath = "";


    /**
     * Built with the no-arg constructor during activity construction, so it binds to the main
     * looper and its messages run on the UI thread even when sent from OkHttp's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FACE_TO_DETECT_FAIL:
                    ToastUtil.showToast(UpdateCertInfoActivity.this, "图片上传失败");
                    break;
                case FACE_TO_DETECT_SUCCESS:
                    // For the success code, obj is the server's "result" string, the image path
                    // without the EXAM_PHOTO_URL prefix.
                    String data = (String) msg.obj;
                    setImgUrl(data);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the photo picker only when camera, write-storage and read-storage are all granted;
     * otherwise it requests all three with code 3, and onRequestPermissionsResult opens the picker
     * after the grant.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mTakePhotoView.showAtLocation(et_effectDate
                    , Gravity.CENTER, 0, 0);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Sends the picked or captured image to the system crop activity, which writes a 1:1, 150x150
     * JPEG to PATH_IMAGE_TEMP, and returns with request code 12.
     */
    private void gotoCrop(Uri uri) {
        //裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // With return-data false the cropped bitmap is not placed in the result Intent; case 12
        // reads it from the output file instead.
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));
        intent.putExtra("noFaceDetection", true); //去除默认的人脸识别，否则和剪裁匡重叠

        // From Android 7 the input URI is a FileProvider content URI, so the crop activity needs
        // explicit read/write grants to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 12); // 启动裁剪并监听结果
    }





    @Override
    protected int getContentViewId() {
        return R.layout.view_cert_info_dialog;
    }


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_Toolbar);
        img_requirements = (ImageView) findViewById(R.id.view_cert_info_dialog_img_requirements);
        et_requirementsNo = (TextView) findViewById(R.id.view_cert_info_dialog_et_requirementsNo);
        et_trainType = (TextView) findViewById(R.id.view_cert_info_dialog_et_trainType);
        et_firstApplyTime = (TextView) findViewById(R.id.view_cert_info_dialog_et_firstApplyTime);
        et_expireDate = (TextView) findViewById(R.id.view_cert_info_dialog_et_expireDate);
        et_effectDate = (TextView) findViewById(R.id.view_cert_info_dialog_et_effectDate);
    }

    @Override
    protected void initGetData() {
        mTakePhotoView = new TakePhotoView(this);
    }

    /**
     * Queues a background lookup of dictionary entries of dicType (init passes "CERT_TYPE"). On
     * success it refills trainTypeBeanArrayList and the popup, then turns the stored
     * comma-separated category values into labels.
     */
    public void getDicListByType(final String areaID, final String dicType) {
        //查询从业培训类别
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getDicListByType(areaID, dicType);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                ArrayList<TrainTypeBean> lst = ((ListBean<TrainTypeBean>) bean.getData()).getModelList();
                trainTypeBeanArrayList.clear();
                // An empty or null result leaves the list cleared and the popup unchanged.
                if (lst != null && lst.size() > 0) {
                    trainTypeBeanArrayList.addAll(lst);
                    trainTypeInfoPopupView.refreshData(lst);
                }
                if (lst != null && TApplication.staffBean.getStaffCert() != null) {
                    if (!TextUtils.isEmpty(TApplication.staffBean.getStaffCert().getCertCategory())) {
                        // Example: stored "2,5" with entries 2→"A" and 5→"B" builds "A,B," and
                        // then, after the trailing comma is cut, "A,B". Each entry must parse as
                        // an int, and values with no matching entry add nothing.
                        String[] strCategorys = TApplication.staffBean.getStaffCert().getCertCategory().split(",");
                        String name = "";
                        int value;
                        for (int j = 0; j < strCategorys.length; j++) {
                            value = Integer.parseInt(strCategorys[j]);
                            // Iterates lst, which the check above ensures is non-null.
                            for (int k = 0; k < lst.size(); k++) {
                                if (lst.get(k).getDicValue() == value) {
                                    name += lst.get(k).getDicLabel() + ",";
                                }
                            }
                        }
                        // If no value matched, the text view keeps whatever it showed before.
                        if (name.length() > 0) {
                            name = name.substring(0, name.length() - 1);
                            et_trainType.setText(name);
                        }
                    }
                }
            }

            // A failed lookup leaves the list and the popup as they were.
            @Override
            public void onFail(ResponseBean bean) {
            }
        });
    }

    @Override
    protected void init() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while a save is pending.
        waittingDialog = ProgressDialog.show(this, null, "数据提交中，请稍候...", true, false);
        waittingDialog.dismiss();
        toolbar.setMainTitle("从业资格信息");
        getDicListByType("", "CERT_TYPE");
        // On each popup selection the label text and select list are rebuilt from the isCheck
        // flags of trainTypeBeanArrayList entries; the int passed in is not used.
        trainTypeInfoPopupView = new TrainTypeInfoPopupView(this, new TrainTypeInfoPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int type) {
                setTrainName(trainTypeBeanArrayList);
            }
        });
        // File URL slot 3 holds the certificate photo path; the same slot is read and written at
        // save time and prefixed with the same base in setImgUrl.
        String photoUrl = ResourceUtil.getString(this, R.string.EXAM_PHOTO_URL) + TApplication.staffBean.getFileUrl(3);

        Glide.with(this).load(photoUrl).into(img_requirements);
        // Without a stored certificate the fields stay blank, and saving then sends whatever the
        // user entered.
        if (TApplication.staffBean.getStaffCert() != null) {
            et_requirementsNo.setText(TApplication.staffBean.getStaffCert().getCertNo());
            et_firstApplyTime.setText(TApplication.staffBean.getStaffCert().getFirstApplyTime());
            et_expireDate.setText(TApplication.staffBean.getStaffCert().getExpireDate());
            et_effectDate.setText(TApplication.staffBean.getStaffCert().getEffectDate());
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri = null;
        switch (requestCode) {
            case 10: // 如果是直接从相机获取
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //7.0以上
                        uri = FileProvider.getUriForFile(this
                                , SystemUtil.getPackName(this) + ".fileprovider"
                                , new File(FileConfigs.PATH_IMAGE_TEMP));
                    } else { // 7.0以下
                        uri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
                    }
                    gotoCrop(uri);
                }
                break;
            case 11: // 取得相册中的图片
                if (resultCode == Activity.RESULT_OK) {
                    // A gallery result without an Intent carries no image URI, so there is nothing
                    // to crop.
                    if (intent == null) {
                        return;
                    }
                    uri = intent.getData();
                    gotoCrop(uri);
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    final File file = new File(FileConfigs.PATH_IMAGE_TEMP);
                    // The crop output file is read back, base64-encoded and prefixed as a JPEG
                    // data URI, giving a string of the form "data:image/jpg;base64,...", which is
                    // the form the upload sends.
                    if (file.exists()) {
                        Bitmap bitmap = FileUtil.readBitmap(file.getAbsolutePath());
                        String strFacePicture = com.zalnolor.tdces.utils.FileUtil.imgToBase64(bitmap);
                        strFacePicture = "data:image/jpg;base64," + strFacePicture;
                        uploadBase64Img(strFacePicture);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the selection from isCheck flags and shows the labels joined by commas. Example:
     * checked "A" and "C" show "A,C". With nothing checked, the select list ends up empty and the
     * text is cleared.
     */
    private void setTrainName(ArrayList<TrainTypeBean> collects) {
        select_trainTypeBeanArrayList.clear();
        String trainName = "";
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).isCheck()) {
                select_trainTypeBeanArrayList.add(collects.get(i));
                trainName += collects.get(i).getDicLabel() + ",";
            }
        }
        if (trainName.length() > 0) {
            trainName = trainName.substring(0, trainName.length() - 1);
            et_trainType.setText(trainName);
        } else {
            et_trainType.setText(trainName);
        }
    }


    /**
     * 上传图片
     */
    private void uploadBase64Img(String strFacePicture) {
        // Each upload builds its own client with 30-second connect and read timeouts and posts the
        // data URI as the form field "imgStr".
        String baseUrl = ResourceUtil.getString(UpdateCertInfoActivity.this, R.string.IMG_UPLOAD_SERVER_API_URL);
        OkHttpClient okhttpclient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("imgStr", strFacePicture)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(formBody)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, which is why outcomes go through
        // handler rather than touching views here.
        okhttpclient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast(UpdateCertInfoActivity.this, "上传图片失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers headers = response.headers();

                for (int i = 0; i < headers.size(); i++) {
                }
                String result = response.body().string();
                try {
                    JSONObject object;
                    if (!TextUtils.isEmpty(result)) {
                        object = new JSONObject(result);
                        if (object == null) {
                            return;
                        }
                        // A missing or null "success" counts as failure. Example:
                        // {"success":true,"result":"p/x.jpg"} posts "p/x.jpg" with
                        // FACE_TO_DETECT_SUCCESS.
                        boolean success = object.isNull("success") ? false : object.getBoolean("success");
                        if (success) {
                            String data = object.getString("result");
                            Message msg = new Message();
                            msg.obj = data;
                            msg.what = FACE_TO_DETECT_SUCCESS;
                            handler.sendMessage(msg);
                            return;
                        }
                    }

                    // Reached for an empty body or success=false; malformed JSON takes the catch
                    // path to the same failure message.
                    handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                }

            }
        });
    }


    @Override
    protected void widgetListener() {
        // Collects the form into save arguments and mirrors them into the cached staffBean before
        // the request is sent, so the cache changes whatever the request's outcome.
        toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                waittingDialog.show();
                String staffId = ""+TApplication.staffBean.getId();
                String certNo = et_requirementsNo.getText().toString();
                String effectDate = et_effectDate.getText().toString();
                String expireDate = et_expireDate.getText().toString();
                String firstApplyTime = et_firstApplyTime.getText().toString();
                String loginId = ""+TApplication.staffBean.getUserInfoBean().getLoginId();
                String certCategory = null;
                // Example: selected values 3 and 7 give "3,7,", then "3,7". With no selection,
                // certCategory falls back to the stored value below, or stays null when there is
                // no stored certificate.
                if (select_trainTypeBeanArrayList.size()>0){
                    String categoryValues = "";
                    for (int i =0;i<select_trainTypeBeanArrayList.size();i++){
                        categoryValues += select_trainTypeBeanArrayList.get(i).getDicValue() + ",";
                    }
                    certCategory = categoryValues.substring(0,categoryValues.length()-1);
                }

                if (TApplication.staffBean.getStaffCert()!=null){
                    TApplication.staffBean.getStaffCert().setFirstApplyTime(firstApplyTime);
                    TApplication.staffBean.getStaffCert().setExpireDate(expireDate);
                    TApplication.staffBean.getStaffCert().setEffectDate(effectDate);
                    TApplication.staffBean.getStaffCert().setCertNo(certNo);
                    if (certCategory!=null){
                        TApplication.staffBean.getStaffCert().setCertCategory(certCategory);
                    }else {
                        certCategory = TApplication.staffBean.getStaffCert().getCertCategory();
                    }
                }
                // A freshly uploaded path replaces slot 3 of the cached bean; otherwise the
                // existing slot-3 path is sent unchanged.
                if (!TextUtils.isEmpty(certPath)){
                    TApplication.staffBean.setFileUrl(3,certPath);
                }else {
                    certPath = TApplication.staffBean.getFileUrl(3);
                }
                saveCert(staffId,certNo,certCategory,effectDate,expireDate,firstApplyTime,certPath,loginId);
            }
        });

        toolbar.setMainLeftArrow(toolbar, this);

        img_requirements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
            }
        });


        //申领日期（初次申领日时间)
        et_firstApplyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is handed the TextView itself; the save handler reads the date back
                // from that view's text, so the empty callback carries nothing needed.
                DialogUtil.showDateSelectDg(UpdateCertInfoActivity.this, "申领日期", et_firstApplyTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String expireTime) {
                    }
                });
            }
        });

        //有效期限起
        et_expireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtil.showDateSelectDg(UpdateCertInfoActivity.this, "有效期起", et_expireDate, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String expireTime) {
                    }
                });
            }
        });

        //有效期限至
        et_effectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtil.showDateSelectDg(UpdateCertInfoActivity.this, "有效期限", et_effectDate, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String expireTime) {
                    }
                });

            }
        });

        //从业培训类别
        et_trainType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category popup under the field, aligned right; choices come back
                // through the callback set in init.
                trainTypeInfoPopupView.showAsDropDown(et_trainType, 0, 0, Gravity.RIGHT);
            }
        });
    }

    /**
     * Submits the certificate on the RequestExecutor worker. On success it broadcasts the
     * image-cert update action and finishes; on failure the screen stays open with its edits, and
     * the cached bean keeps the values already written.
     */
    public void saveCert(final String staffId, final String certNo, final String certCategory, final String effectDate,
                         final String expireDate, final String firstApplyTime, final String oriCertPath, final String loginId) {
        //保存从业资格证信息
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.saveCert(staffId,certNo,certCategory, effectDate, expireDate,firstApplyTime, oriCertPath, loginId);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(UpdateCertInfoActivity.this, "保存成功");
                IntentUtil.sendBroadcast(UpdateCertInfoActivity.this, "com.zalnolor.CarManagementCommon.action.action_updateImgCert");
                finish();
            }

            @Override
            public void onFail(ResponseBean bean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(UpdateCertInfoActivity.this, "保存失败");
            }

        });
    }

    /**
     * Stores the relative path for saving and shows the full URL. The isDestroyed check matters
     * because the upload reply can arrive after the screen has closed, and Glide rejects loads
     * into a destroyed activity.
     */
    public void setImgUrl(String data){
        String photoUrl = ResourceUtil.getString(this, R.string.EXAM_PHOTO_URL)+data;
        this.certPath = data;
        if (!isDestroyed()) {
            Glide.with(this).load(photoUrl).into(img_requirements);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Other request codes are ignored; on a passing grant the picker opens centered over the
        // window, anchored at et_effectDate as in autoObtainCameraPermission.
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(this, "没有拍照的权限");
            } else {
                new TakePhotoView(this).showAtLocation(et_effectDate
                        , Gravity.CENTER, 0, 0);
            }

        }
    }
}
