/*
 * Screen for editing the signed-in staff member's address region, service area, portrait photo and
 * ID-card image, then saving them to the server. On start it queues two requests: one fills the
 * province list and, when TApplication.staffBean already holds a province, city and district id
 * list, restores that selection; the other fills the area list. Picking a province cascades to its
 * first city and first district through setCityData and setDisData. Tapping either image asks for
 * permissions, then a camera or gallery result goes through the crop screen into a temp file, is
 * uploaded as base64, and the returned relative path is kept for the save. The save click copies
 * every selection and path into TApplication.staffBean and sends them through saveBaseInfo.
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
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.bean.CityBean;
import com.zalnolor.tdces.bean.DistrictBean;
import com.zalnolor.tdces.bean.ProviceBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.AreaInfoPopupView;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.SelectPopupView;
import com.zalnolor.tdces.view.TakePhotoView;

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

public class UpdatePersonInfoActivity extends BaseActivity {

    /**
     * Request code for the combined camera and storage permission request;
     * onRequestPermissionsResult acts only when this value comes back.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE=3;
    @Override
    protected int getContentViewId() {
        return R.layout.view_person_info_dialog;
    }
    CustomToolbar toolbar;
    ImageView img_photoPath,img_IDCard;
    TextView txt_provice,txt_city,txt_dis,txt_region;
    /**
     * Filled by getFullAreaList; the index each province popup passes back is an index into this
     * list, so its order must match the names given to proPopupView.
     */
    ArrayList<ProviceBean> proviceBeans=new ArrayList<>();
    /**
     * Filled by getLicensedFullArea in server order; areaInfoPopupView's selected index is read
     * against this list.
     */
    ArrayList<AreaBean> areaBeans=new ArrayList<>();
    SelectPopupView  proPopupView, cityPopupView, disPopupView;
    AreaInfoPopupView areaInfoPopupView;
    /**
     * Current cascade selection; cityBean and districtBean always belong to the chosen proviceBean
     * and cityBean, because each is only set from the parent's child list.
     */
    ProviceBean proviceBean;
    CityBean cityBean;
    DistrictBean districtBean;
    StaffBean staffBean;

    /**
     * Chosen service area; starts as the stored area from setData so a save without a new pick
     * keeps it.
     */
    AreaBean areaBean;
    private TakePhotoView mTakePhotoView;
    private ProgressDialog waittingDialog, area_waittingDialog;
    /**
     * Message codes posted to handler by the upload callback; they only select which branch of
     * handleMessage runs.
     */
    private final int FACE_TO_DETECT_FAIL = 1;
    private final int FACE_TO_DETECT_SUCCESS = 2;
    /**
     * Which image the next upload result belongs to: 1 is the portrait, 2 is the ID card. Set by
     * the image click listeners and read by setImgUrl; it is static, so it is shared by every
     * instance of this screen.
     */
    public static int imgType;
    /**
     * idcardPath and photoPath hold server-relative paths returned by uploads; empty means nothing
     * new was uploaded. EXAM_PHOTO_URL is the base that these relative paths are appended to for
     * display.
     */
    String idcardPath="",photoPath="",EXAM_PHOTO_URL="";
    @Override
    protected void findViews() {
        toolbar=findViewById(R.id.activity_Toolbar);

        img_photoPath=findViewById(R.id.view_person_info_dialog_img_photoPath);
        img_IDCard=findViewById(R.id.view_person_info_dialog_img_IDCard);
        txt_provice=findViewById(R.id.view_person_info_dialog_txt_provice);
        txt_city=findViewById(R.id.view_person_info_dialog_txt_city);
        txt_dis=findViewById(R.id.view_person_info_dialog_txt_dis);
        txt_region=findViewById(R.id.view_person_info_dialog_txt_region);
    }

    @Override
    protected void init() {
        // Read before setData, which builds the image URLs from it.
        EXAM_PHOTO_URL= ResourceUtil.getString(this,R.string.EXAM_PHOTO_URL);
        toolbar.setMainTitle("个人信息");
        // Both requests are queued before the popups and the area dialog below exist, yet their
        // success callbacks use those objects, so the callbacks must not run before this method
        // returns.
        getFullAreaList();
        getLicensedFullArea("2");
        // The selected index refers to areaBeans, the same list handed to this popup in
        // getLicensedFullArea.
        areaInfoPopupView=new AreaInfoPopupView(this, new AreaInfoPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int type) {
                txt_region.setText(areaBeans.get(type).getAreaName());
                areaBean=areaBeans.get(type);
            }
        });
        proPopupView = new SelectPopupView(this, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int type) {
                // A province pick resets the city and district, since setCityData chooses the
                // first city and setDisData its first district.
                proviceBean = proviceBeans.get(type);
                txt_provice.setText(proviceBean.getAreaName());
                setCityData(proviceBean);
            }
        });
        cityPopupView = new SelectPopupView(this, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int type) {
                cityBean = proviceBean.getCityBeans().get(type);
                txt_city.setText(cityBean.getAreaName());
                setDisData(cityBean);
            }
        });
        disPopupView = new SelectPopupView(this, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int type) {
                districtBean = cityBean.getDistrictBeans().get(type);
                txt_dis.setText(districtBean.getAreaName());
            }
        });
        // Shown at once and dismissed by getFullAreaList on success or failure, so it covers the
        // wait for the province data.
        area_waittingDialog = ProgressDialog.show(UpdatePersonInfoActivity.this, null, "获取区域信息中，请稍候...",
                true, false);
        // Created through show and dismissed straight away so the object exists for the save
        // click, which calls show on it before the request is queued.
        waittingDialog = ProgressDialog.show(UpdatePersonInfoActivity.this, null, "数据提交中，请稍候...",
                true, false);
        waittingDialog.dismiss();
        setData();
    }

    @Override
    protected void initGetData() {
        mTakePhotoView = new TakePhotoView(UpdatePersonInfoActivity.this);
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                waittingDialog.show();
                // The region value sent is the district id alone, turned into a string, so a
                // district with id 7 is stored as "7".
                if (districtBean!=null){
                    TApplication.staffBean.setAddressRegion(districtBean.getId()+"");
                }
                // A province pick sets cityBean and districtBean only when the province has cities
                // and the city has districts; otherwise they are null and the stored region stays.
                if (districtBean!=null){
                    // Order is province, city, district; getFullAreaList reads entries 0, 1 and 2
                    // back in this order to restore the pickers on the next visit.
                    ArrayList<Integer> addressRegionList=new ArrayList<>();
                    addressRegionList.add(proviceBean.getId());
                    addressRegionList.add(cityBean.getId());
                    addressRegionList.add(districtBean.getId());
                    TApplication.staffBean.setAddressRegionList(addressRegionList);
                }
                if (areaBean!=null){
                    TApplication.staffBean.setAreaBean(areaBean);
                }
                // With no new upload the field takes the stored path, so the field and staffBean
                // agree; index 2 holds the portrait and index 0 the ID card, the same indexes
                // setData reads.
                if (!TextUtils.isEmpty(photoPath)){
                    TApplication.staffBean.setFileUrl(2,photoPath);
                }else {
                    photoPath=TApplication.staffBean.getFileUrl(2);
                }
                if (!TextUtils.isEmpty(idcardPath)){
                    TApplication.staffBean.setFileUrl(0,idcardPath);
                }else {
                    idcardPath=TApplication.staffBean.getFileUrl(0);
                }
                // Every value below is read back from staffBean after the updates above, so fields
                // not changed on this screen are sent with their stored values; address is always
                // sent empty.
                String userId = TApplication.staffBean.getUserInfoBean().getLoginId();
                String staffId = TApplication.staffBean.getId()+"";
                String addressRegion = TApplication.staffBean.getAddressRegion();
                String address = "";
                String areaId = TApplication.staffBean.getAreaBean().getId()+"";
                String IDCardPath = TApplication.staffBean.getFileUrl(0);
                // This local shadows the photoPath field; it holds the same value after the branch
                // above.
                String photoPath = TApplication.staffBean.getFileUrl(2);
                saveBaseInfo(staffId, addressRegion, address,areaId, IDCardPath, photoPath,userId);
            }
        });
        toolbar.setMainLeftArrow(toolbar, this);
        img_photoPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before asking for permissions so that setImgUrl, which runs after the
                // upload, knows which image view and path to update.
                imgType=1;
                autoObtainCameraPermission();
            }
        });
        img_IDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgType=2;
                autoObtainCameraPermission();
            }
        });
        txt_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaInfoPopupView.showAsDropDown(txt_region, 0, 0, Gravity.RIGHT);
            }
        });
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
    }
    private void setData() {

        // The stored file URLs are relative, so both images are loaded from EXAM_PHOTO_URL joined
        // with them; index 2 is the portrait and index 0 the ID card.
        String fileUrl = EXAM_PHOTO_URL +
                TApplication.staffBean.getFileUrl(2);
        Glide.with(UpdatePersonInfoActivity.this).load(fileUrl)
                .into(img_photoPath);
        String fileUrl2 = EXAM_PHOTO_URL +
                TApplication.staffBean.getFileUrl(0);
        Glide.with(UpdatePersonInfoActivity.this).load(fileUrl2)
                .into(img_IDCard);

        // The area name is shown only when non-empty, but areaBean is taken whenever a stored area
        // exists, so a save keeps it without a new pick.
        if (TApplication.staffBean.getAreaBean()!=null){
            if (!TextUtils.isEmpty(TApplication.staffBean.getAreaBean().getAreaName())){
                txt_region.setText(TApplication.staffBean.getAreaBean().getAreaName());
            }
            areaBean=TApplication.staffBean.getAreaBean();
        }
    }
    /**
     * Opens the photo popup only when camera, write-storage and read-storage are all granted; if
     * any one is missing, all three are requested together and the answer arrives in
     * onRequestPermissionsResult with CAMERA_PERMISSIONS_REQUEST_CODE.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                UpdatePersonInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(UpdatePersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(UpdatePersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {//有调起相机拍照录像的权限
            mTakePhotoView.showAtLocation(txt_dis, Gravity.CENTER, 0, 0);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(UpdatePersonInfoActivity.this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(UpdatePersonInfoActivity.this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            // A failed grant check only shows a toast; a passed one opens a photo popup at once,
            // so the user does not have to tap the image again.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(UpdatePersonInfoActivity.this, "没有拍照的权限");
            } else {
                new TakePhotoView(UpdatePersonInfoActivity.this).showAtLocation(txt_dis, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 expects the picked image's Uri in the returned Intent; without an Intent there
        // is nothing to crop, so it returns.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            gotoCrop(uri);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上通过FileProvider获取Uri
                uri = FileProvider.getUriForFile(UpdatePersonInfoActivity.this, SystemUtil.getPackName(UpdatePersonInfoActivity.this) + ".fileprovider",
                        new File(FileConfigs.PATH_IMAGE_TEMP));
            } else {
                uri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
            }
            gotoCrop(uri);
        }else if (requestCode==12 && resultCode==Activity.RESULT_OK){
            File file = new File(FileConfigs.PATH_IMAGE_TEMP);
            if (file.exists()){
                Bitmap bitmap = FileUtil.readBitmap(file.getAbsolutePath());
                String imgBase64 = com.zalnolor.tdces.utils.FileUtil.imgToBase64(bitmap);
                // The upload sends a data URI, so the raw base64 text gets the JPEG data header in
                // front.
                imgBase64="data:image/jpg;base64,"+imgBase64;
                uploadBase64Img(imgBase64);//上传图片
            }

        }
    }
    /**
     * Fills the city list and selects the first city by default, which then cascades to the first
     * district. With no cities, cityBean, the district and the district list are cleared.
     */
    private void setCityData(ProviceBean proviceBean) {
        ArrayList<String> datas = new ArrayList<String>();
        if (proviceBean.getCityBeans().size()>0){
            for (int i=0;i<proviceBean.getCityBeans().size();i++){
                datas.add(proviceBean.getCityBeans().get(i).getAreaName());
            }
            cityBean = proviceBean.getCityBeans().get(0);
            txt_city.setText(cityBean.getAreaName());
            setDisData(cityBean);
        } else {
            cityBean = null;
            districtBean = null;
            disPopupView.refreshData(datas);
        }

        cityPopupView.refreshData(datas);
    }
    /**
     * Restore variant of setCityData: instead of taking the first city it looks for the one whose
     * id equals cityId, then restores the district by disId. If several cities share the id, the
     * last one wins; if none matches, cityBean keeps its previous value. Unlike setCityData it
     * leaves everything as it is when the province has no cities.
     */
    private void setCityData2(int cityId,int disId) {
        ArrayList<String> datas = new ArrayList<String>();
        if (proviceBean.getCityBeans().size()>0){
            for (int i=0;i<proviceBean.getCityBeans().size();i++){
                datas.add(proviceBean.getCityBeans().get(i).getAreaName());
                if (proviceBean.getCityBeans().get(i).getId()==cityId){
                    cityBean = proviceBean.getCityBeans().get(i);
                }
            }

            txt_city.setText(cityBean.getAreaName());
            setDisData2(disId);
        }

        cityPopupView.refreshData(datas);
    }
    /**
     * Fills the district popup for the given city and selects its first district; with no
     * districts the selection is set to null and the popup gets an empty list.
     */
    private void setDisData(CityBean cityBean) {
        ArrayList<String> datas = new ArrayList<String>();
        if (cityBean.getDistrictBeans().size()>0){
            for (int i=0;i<cityBean.getDistrictBeans().size();i++){
                datas.add(cityBean.getDistrictBeans().get(i).getAreaName());
            }
            districtBean = cityBean.getDistrictBeans().get(0);
            txt_dis.setText(districtBean.getAreaName());
        } else {
            districtBean = null;
        }
        disPopupView.refreshData(datas);
    }
    /**
     * Restore variant of setDisData: picks the district of cityBean whose id equals disId rather
     * than the first one, building the name list in the same loop.
     */
    private void setDisData2(int disId) {
        ArrayList<String> datas = new ArrayList<String>();
        if (cityBean.getDistrictBeans().size()>0){
            for (int i=0;i<cityBean.getDistrictBeans().size();i++){
                datas.add(cityBean.getDistrictBeans().get(i).getAreaName());
                if (cityBean.getDistrictBeans().get(i).getId()==disId){
                    districtBean = cityBean.getDistrictBeans().get(i);
                }
            }
            txt_dis.setText(districtBean.getAreaName());
        }
        disPopupView.refreshData(datas);
    }

    /**
     * Restores a saved province, city and district by ids once the province list has loaded.
     * proviceBean changes only when an id matches, so with no match the city and district are not
     * restored, but the province popup still gets every name.
     */
    private void setProData(int proId, int cityId, int disId) {
        ArrayList<String> datas = new ArrayList<String>();
        if (proviceBeans.size() > 0) {
            for (int i = 0; i < proviceBeans.size(); i++) {
                datas.add( proviceBeans.get(i).getAreaName());
                if (proviceBeans.get(i).getId()==proId){
                    proviceBean=proviceBeans.get(i);
                }
            }
            if (proviceBean!=null){
                txt_provice.setText(proviceBean.getAreaName());
                setCityData2(cityId,disId);
            }
        }
        proPopupView.refreshData(datas);
    }

    //修改基础信息，头像及身份证
    public void saveBaseInfo(final String staffId, final String addressRegion, final String address,final String areaId, final String IDCardPath, final String photoPath,final String userId) {
        // Runs through RequestExecutor's BaseTask: sendRequest performs the call and onSuccess or
        // onFail handles the answer. Both paths dismiss the dialog the save click showed, and only
        // success broadcasts the update action and closes the screen.
        RequestExecutor.addTask(new BaseTask(){
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.saveBaseInfo(staffId,addressRegion,address,areaId,IDCardPath,photoPath,userId);
            }

            @Override
            public void onSuccess(ResponseBean r) {
                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                IntentUtil.sendBroadcast(UpdatePersonInfoActivity.this,"com.zalnolor.CarManagementCommon.action.action_updateImgPerson");
                ToastUtil.showToast(UpdatePersonInfoActivity.this,"保存成功");

                finish();
            }

            @Override
            public void onFail(ResponseBean r) {
                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(UpdatePersonInfoActivity.this,"保存失败");
            }
        });
    }

    public void getLicensedFullArea(final String licenseType) {
        // licenseType is passed straight to TrainBiz; init calls this with "2".
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getLicensedFullArea(licenseType);
            }

            @Override
            public void onSuccess(ResponseBean r) {
                // The old list is cleared first, but the popup is refreshed only for a non-empty
                // result, so an empty answer leaves the popup showing the previous names.
                areaBeans.clear();
                ListBean<AreaBean> areaBeanListBeans = (ListBean<AreaBean>) r.getData();
                ArrayList<AreaBean> modelList = areaBeanListBeans.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    areaBeans.addAll(modelList);
                    areaInfoPopupView.refreshData(areaBeans);
                }

            }

            @Override
            public void onFail(ResponseBean r) {

            }
        });
    }

    public void getFullAreaList() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getFullAreaList("3");
            }

            @Override
            public void onSuccess(ResponseBean r) {
                proviceBeans.clear();
                if (area_waittingDialog.isShowing()) {
                    area_waittingDialog.dismiss();
                }
                // The response data is cast to a ListBean of provinces; its model list may be
                // null, which the check below handles like an empty list.
                ListBean<ProviceBean> areaBeanListBeans = (ListBean<ProviceBean>) r.getData();
                ArrayList<ProviceBean> modelList = areaBeanListBeans.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    proviceBeans.addAll(modelList);
                    ArrayList<String> datas = new ArrayList<String>();
                    if (proviceBeans.size() > 0) {
                        for (int i = 0; i < proviceBeans.size(); i++) {
                            datas.add( proviceBeans.get(i).getAreaName());
                        }
                        // The stored list is expected to hold province, city and district ids in
                        // that order, as the save click writes it; when it exists, setProData both
                        // restores the choice and refreshes the popup, otherwise only the names
                        // are loaded.
                        if (TApplication.staffBean.getAddressRegionList()!=null&&TApplication.staffBean.getAddressRegionList().size()>0){
                            setProData(TApplication.staffBean.getAddressRegionList().get(0),TApplication.staffBean.getAddressRegionList().get(1),TApplication.staffBean.getAddressRegionList().get(2));
                        }else {
                            proPopupView.refreshData(datas);
                        }

                    }
                }
            }

            @Override
            public void onFail(ResponseBean r) {
                if (area_waittingDialog.isShowing()) {
                    area_waittingDialog.dismiss();
                }
            }
        });
    }
    /**
     * Posts the base64 image as form field imgStr to the upload URL from resources, using a client
     * built for this call with 30-second connect and read timeouts.
     */
    private void uploadBase64Img(String imgBase64){
        String url= ResourceUtil.getString(this,R.string.IMG_UPLOAD_SERVER_API_URL);

        //设置统一的okhttp参数
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS);//设置读取超时时间

        OkHttpClient okHttpClient = builder.build();
        FormBody body = new FormBody.Builder()
                .add("imgStr", imgBase64)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs the call off the main thread and calls back on an OkHttp worker thread, so
        // results go to the UI through handler rather than touching views here.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast(UpdatePersonInfoActivity.this,"上传图片失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {

                }
                String responseBody = null;
                try {
                    responseBody = response.body().string();
                    JSONObject jsonObject = null;
                    boolean success = false;
                    // Only a body whose "success" is true forwards "result" as the new relative
                    // path; an empty body, a missing or false "success" flag, or a JSON error,
                    // including a missing "result", all end in FACE_TO_DETECT_FAIL.
                    if (!TextUtils.isEmpty(responseBody)){
                        jsonObject = new JSONObject(responseBody);
                        if (jsonObject==null){
                            return;
                        }

                        if (!jsonObject.isNull("success")){
                            success = jsonObject.getBoolean("success");
                        }
                        if (success) {
                            String result = jsonObject.getString("result");
                            Message msg=new Message();
                            msg.obj=result;
                            msg.what=FACE_TO_DETECT_SUCCESS;
                            handler.sendMessage(msg);
                            return;
                        }
                    }

                    if (!success){
                        handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                }
            }
        });
    }

    /**
     * Asks the system crop screen for a square 150 by 150 JPEG written to PATH_IMAGE_TEMP; with
     * return-data false the image comes back through that file and not in the Intent, and the
     * result arrives as request code 12.
     */
    private void gotoCrop(Uri uri) {
        //调用第三方图库进行图片裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));
        intent.putExtra("noFaceDetection", true); // no face detection
        // From Android 7.0 the Uri may be a FileProvider content Uri, so the crop app is given
        // read and write grants on it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 12);

    }
    /**
     * Created while the activity is built on the main thread, so its messages are handled on the
     * main thread where views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FACE_TO_DETECT_FAIL:
                    ToastUtil.showToast(UpdatePersonInfoActivity.this,"图片上传失败");

                    break;
                case FACE_TO_DETECT_SUCCESS:
                    String images = (String) msg.obj;
                    setImgUrl(images);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Called on the main thread with the relative path the upload returned. It returns early once
     * the activity is destroyed, because Glide will not start a load for a destroyed activity.
     */
    public void setImgUrl(String imgUrl) {
        if (isDestroyed()) {
            return;
        }
        // The stored value stays relative; only the image load uses the full address, the same way
        // setData builds it.
        String address=EXAM_PHOTO_URL+imgUrl;
        if (imgType == 1) {
            photoPath=imgUrl;
            Glide.with(this).load(address).into(img_photoPath);
        } else if (imgType == 2) {
            idcardPath=imgUrl;
            Glide.with(this).load(address).into(img_IDCard);
        }
    }
}
