/*
 * Runs on-device face detection over camera preview frames and, once a face has been seen often
 * enough, uploads the frame as a base64 image and then submits the server's result for
 * verification. Preview frames arrive in onPreview and go through faceToDetect to a single
 * background thread. There detectFace converts, rotates and scans each frame, and results return
 * to the main thread through handler. The isFaceDetect flag gates the pipeline: while it is true
 * new frames are ignored, and it is cleared after a frame that does not reach the threshold or
 * when the user picks retry in a failure dialog. The handler chains GET_FACE_TO_DETECT_SUCCESS to
 * uploadBase64Img, whose outcome comes back as UPLOAD_FACE_TO_DETECT_SUCCESS or FAIL. Success
 * leads to videoFaceVerification, which ends the screen or offers another try.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.BitmapUtils;
import com.zalnolor.tdces.utils.CameraHelper;
import com.zalnolor.tdces.utils.DrawHelper;
import com.zalnolor.tdces.utils.FileUtil;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.FaceRectView;
import com.zalnolor.tdces.widget.CameraListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener
{
    private static final String TAG = "FaceDetectActivity";

    @BindView(R.id.texture_preview)
    View previewView;

    @BindView(R.id.face_rect_view)
    FaceRectView faceRectView;

    @BindView(R.id.activity_preview_txt_takePhoto)
    TextView txt_takePhoto;
    @BindView(R.id.activity_preview_txt_notice)
    TextView txt_notice;
    @BindView(R.id.activity_preview_txt_userName)
    TextView txt_userName;

    @BindView(R.id.activity_preview_toolbar)
    CustomToolbar toolbar;

    private CameraHelper cameraHelper;
    private DrawHelper drawHelper;
    private Camera.Size previewSize;
    /**
     * Camera id passed to CameraHelper; it starts at 1 and is never reassigned in this class, so
     * the CAMERA_FACING_FRONT fallback in initCamera applies only if it is set to null.
     */
    private Integer cameraID=1;
    /**
     * Created lazily on the first frame; with a single worker, frames are analysed one at a time
     * in the order they were submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Built in init and shown while upload and verification run; the FAIL branch of handler and
     * the verification callbacks dismiss it.
     */
    private ProgressDialog waittingDialog;
    /**
     * Kept so onDestroy can cancel a pending upload.
     */
    private Call uploadCall;

    private int afCode = -1;

    /**
     * Gate between camera frames and the detector. It is set true before a frame is queued, so
     * onPreview skips frames while one is analysed. detectFace clears it unless the threshold is
     * reached, and from then on it stays true through upload and verification until a retry dialog
     * clears it.
     */
    boolean isFaceDetect=false;

    /**
     * Message codes read from msg.what in handler: GET_FACE_TO_DETECT_SUCCESS is posted by the
     * detector thread, the two UPLOAD codes by the upload callbacks.
     */
    private final int UPLOAD_FACE_TO_DETECT_FAIL = 1;
    private final int UPLOAD_FACE_TO_DETECT_SUCCESS = 2;
    private final int GET_FACE_TO_DETECT_SUCCESS = 4;
    private final int GET_FACE_TOTAL_COUNT = 5;

    /**
     * Last frame that reached the threshold, shrunk and compressed; written on the executor thread
     * by detectFace and encoded on the main thread when GET_FACE_TO_DETECT_SUCCESS is handled.
     */
    Bitmap mainBitmap;
    /**
     * Analysed frames with a face since the last upload outcome; faceless frames leave it
     * unchanged, and the handler resets it to zero on both upload results.
     */
    int getFaceCount=0;
    /**
     * Recognition mode from the intent; "2" takes the exam result id as related id and makes a
     * failed verification close the screen instead of offering a retry. Stays empty when no extras
     * were passed.
     */
    String reconType="";

    ResultExamBean resultExamBean=null;
    ZhangJieInnerBean zhangJieInnerBean=null;

    @Override
    protected void init() {
        toolbar.setMainTitle("人脸识别");
        // ProgressDialog.show builds and displays the dialog; dismissing it at once keeps one
        // instance ready for handler to show later.
        waittingDialog = ProgressDialog.show(this, null, "人脸识别对比中，请稍候...", true, false);
        waittingDialog.dismiss();
        if(TApplication.staffBean.getUserInfoBean()!=null)
        {
            txt_userName.setText(TApplication.staffBean.getUserInfoBean().getUserName());
        }
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Keys are read from string resources, so they must match the ones the starting screen
            // used when filling the bundle.
            reconType = bundle.getString(ResourceUtil.getString(FaceDetectActivity.this,R.string.intent_recon_type));
            resultExamBean=(ResultExamBean)bundle.getSerializable(ResourceUtil.getString(FaceDetectActivity.this,R.string.bundle_result_exam_bean));
            zhangJieInnerBean = (ZhangJieInnerBean)bundle.getSerializable(ResourceUtil.getString(FaceDetectActivity.this, R.string.bundle_zhangjie_inner_bean));
        }
    }

    @Override
    protected void widgetListener() {
        txt_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人脸识别须知
                IntentUtil.startActivity(FaceDetectActivity.this,FaceNoticeWebViewActivity.class);
            }
        });

        txt_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启人脸识别
                if(faceRectView.getVisibility()!=View.VISIBLE){
                    faceRectView.setVisibility(View.VISIBLE);
                    initCamera();
                    if (cameraHelper != null) {
                        cameraHelper.start();
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    @Override
    public void onGlobalLayout() {
        // Removes this listener at the first global layout after it is registered, so the callback
        // only unregisters itself.
        previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private void initCamera() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // onCameraOpened stores previewSize, which detectFace needs to wrap and crop each NV21
        // buffer.
        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {
                Log.i(TAG, "onCameraOpened: " + cameraId + "  " + displayOrientation + " " + isMirror);
                previewSize = camera.getParameters().getPreviewSize();
                drawHelper = new DrawHelper(previewSize.width, previewSize.height, previewView.getWidth(), previewView.getHeight(), displayOrientation
                        , cameraId, isMirror);
            }

            @Override
            public void onPreview(byte[] nv21, Camera camera) {
                if (faceRectView != null) {
                    faceRectView.clearFaceInfo();
                }
                // Only one frame is in flight: faceToDetect sets isFaceDetect before queueing, so
                // following frames are dropped until detectFace clears it.
                if(!isFaceDetect){
                    faceToDetect(nv21);
                }
            }

            @Override
            public void onCameraClosed() {
                Log.i(TAG, "onCameraClosed: ");
            }

            @Override
            public void onCameraError(Exception e) {
                Log.i(TAG, "onCameraError: " + e.getMessage());
            }

            @Override
            public void onCameraConfigurationChanged(int cameraID, int displayOrientation) {
                if (drawHelper != null) {
                    drawHelper.setCameraDisplayOrientation(displayOrientation);
                }
                Log.i(TAG, "onCameraConfigurationChanged: " + cameraID + "  " + displayOrientation);
            }
        };
        // Preview size comes from the measured size of previewView; this runs from a tap, after
        // the layout has been measured.
        cameraHelper = new CameraHelper.Builder()
                .previewViewSize(new Point(previewView.getMeasuredWidth(), previewView.getMeasuredHeight()))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .specificCameraId(cameraID != null ? cameraID : Camera.CameraInfo.CAMERA_FACING_FRONT)
                .isMirror(false)
                .previewOn(previewView)
                .cameraListener(cameraListener)
                .build();
        // init sets up the camera; the take-photo listener calls start afterwards to begin the
        // preview.
        cameraHelper.init();
    }

    @Override
    protected void onDestroy() {
        // Releasing the camera first stops new preview frames before the upload is cancelled and
        // the executor is shut down.
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper=null;
        }
        if (uploadCall != null) {
            // A cancelled OkHttp call reports onFailure; the resulting message is dropped by
            // handler once isDestroyed is true.
            uploadCall.cancel();
        }
        super.onDestroy();
        // Runs after super.onDestroy. shutdown lets a frame already queued finish, and that frame
        // may still post to the handler, which drops it once the screen is destroyed.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService=null;
        }
    }

    /**
     * Runs on the executor thread. It turns an NV21 preview buffer into a bitmap by way of a
     * quality-60 JPEG of the full frame, rotates it by 270 and runs Android's FaceDetector for at
     * most one face. On the sixth frame with a face, counted across calls, it shrinks and
     * compresses the bitmap into mainBitmap and posts GET_FACE_TO_DETECT_SUCCESS, leaving
     * isFaceDetect true so no more frames are taken. Otherwise it clears isFaceDetect to let the
     * next frame in.
     */
    private void detectFace(byte[] nv21) {
        YuvImage yuvimage=new YuvImage(nv21, ImageFormat.NV21, previewSize.width, previewSize.height,null);
        ByteArrayOutputStream jpegStream=new ByteArrayOutputStream();
        // The crop rectangle spans the whole frame, e.g. 0,0 to 640,480 for a 640x480 preview.
        yuvimage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 60, jpegStream);
        byte[] jpegBytes=jpegStream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);

        mainBitmap = BitmapUtils.rotateBitmap(bitmap,270);
        // android.media.FaceDetector accepts only RGB_565 bitmaps, hence this copy.
        mainBitmap=mainBitmap.copy(Bitmap.Config.RGB_565, true);
        //人脸识别侦测
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int maxNumberOfFace = 1;
        FaceDetector faceDetect = new FaceDetector(mainBitmap.getWidth(), mainBitmap.getHeight(), maxNumberOfFace);
        int facesFound = faceDetect.findFaces(mainBitmap, faces);
        Log.e(TAG, "识别到的人脸数"+facesFound);
        if(facesFound>0){
            getFaceCount++;
            // Counts 1 to 5 only keep scanning; the sixth frame with a face (getFaceCount becomes
            // 6) triggers the upload. The frames need not be consecutive, since faceless frames do
            // not reset the count.
            if(getFaceCount>5){
                isFaceDetect=true;
                mainBitmap = BitmapUtils.changeBitmapSize(mainBitmap);
                mainBitmap = BitmapUtils.qualityCompress(mainBitmap , 200);
                // Posted from the executor thread; handler receives it on the main thread, where
                // the dialog is shown and the upload starts.
                handler.sendEmptyMessage(GET_FACE_TO_DETECT_SUCCESS);
            }else{
                isFaceDetect=false;
            }
        }else{
            isFaceDetect=false;
        }
    }

    private void faceToDetect(final byte[] nv21) {
        // Set before submission so frames arriving while this one waits or runs are skipped in
        // onPreview.
        isFaceDetect=true;
        if(mExecutorService==null){
            mExecutorService= Executors.newSingleThreadExecutor();
        }

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                detectFace(nv21);
            }
        });
    }

    /**
     * Upload-failure dialog: confirming clears isFaceDetect so the next preview frame restarts
     * detection, with getFaceCount already reset by the handler; cancelling closes the screen.
     */
    private void showFaceToUpLoadDialog(String warnContent) {
        DialogUtil.showFailFaceDialog(FaceDetectActivity.this, warnContent+",是否再次上传？", new DialogUtil.ExitConfirmClickListener() {
            @Override
            public void onClick() {
                isFaceDetect=false;
            }
        }, new DialogUtil.CancelConfirmClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Built with the no-argument constructor during field initialisation on the main thread, so
     * messages from the detector thread and the upload callbacks are handled on the main looper.
     * Messages that arrive after the activity is destroyed are dropped.
     */
    Handler handler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (isDestroyed())
            {
                return;
            }
            switch (msg.what)
            {
                case UPLOAD_FACE_TO_DETECT_FAIL:
                    // Resetting the count means a retry needs six new frames with a face.
                    getFaceCount=0;
                    if (waittingDialog.isShowing())
                    {
                        waittingDialog.dismiss();
                    }
                    // Every FAIL message has a non-null obj; onFailure puts a fixed text in place
                    // of a null e.getMessage().
                    String warnContent = msg.obj.toString();
                    showFaceToUpLoadDialog(warnContent);
                    break;
                case UPLOAD_FACE_TO_DETECT_SUCCESS:
                    // msg.obj is the result string taken from the upload response.
                    getFaceCount=0;
                    String compareResult = (String) msg.obj;
                    String regId=TApplication.regID+"";

                    String orgId=zhangJieInnerBean.getOrgID()+"";
                    String areaId=zhangJieInnerBean.getAreaID()+"";
                    String zhangJieId="";
                    // For reconType "2" the related id is the exam result id, left empty if no
                    // exam bean was passed; any other type uses TApplication.relatedId.
                    if(reconType.equals("2"))
                    {
                        if(resultExamBean!=null)
                        {
                            zhangJieId=""+resultExamBean.getId();
                        }
                    }
                    else
                    {
                        zhangJieId=""+TApplication.relatedId;
                    }
                    String filePath= TApplication.fileUrl;
                    String loginId="";
                    // Verification is sent only when a user with a login id is known; otherwise a
                    // toast is shown.
                    if(TApplication.staffBean!=null&&TApplication.staffBean.getUserInfoBean()!=null)
                    {
                        loginId=TApplication.staffBean.getUserInfoBean().getLoginId();
                        // Arguments are positional: compareResult fills the sixth parameter and
                        // filePath the eighth.
                        videoFaceVerification(regId,orgId,areaId,zhangJieId,reconType,compareResult,loginId,filePath);
                    }else
                    {
                        ToastUtil.showToast(FaceDetectActivity.this,"人员信息不能为空");
                    }
                    break;
                case GET_FACE_TO_DETECT_SUCCESS:
                    // The dialog stays up through upload and verification; the FAIL case and the
                    // verification callbacks dismiss it.
                    waittingDialog.show();
                    //上传人脸
                    String baseStr = "data:image/png;base64," + FileUtil.imgToBase64(mainBitmap);
                    uploadBase64Img(baseStr);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts the image as form field imgStr to the upload URL from resources, on a client built for
     * this call with 30-second connect and read timeouts. OkHttp runs the callbacks on its own
     * thread, so each outcome is sent to handler as a Message. {"success":true,"result":"abc"}
     * becomes UPLOAD_FACE_TO_DETECT_SUCCESS carrying "abc"; {"success":false}, {} or an empty body
     * become UPLOAD_FACE_TO_DETECT_FAIL with a fixed text.
     */
    private void uploadBase64Img(String base64)
    {
        String url = ResourceUtil.getString(this, R.string.IMG_UPLOAD_SERVER_API_URL);
        OkHttpClient httpClient = new OkHttpClient().newBuilder().connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).build();
        // 构建请求体
        RequestBody requestBody = new FormBody.Builder().add("imgStr", base64).build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // Kept in uploadCall so onDestroy can cancel it.
        uploadCall = httpClient.newCall(request);
        uploadCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.d(TAG, "onFailure: " + e.getMessage());
                String msg = e.getMessage();
                Message message = new Message();
                message.obj = msg != null ? msg : "上传人脸图片失败";
                message.what = UPLOAD_FACE_TO_DETECT_FAIL;
                handler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

                Log.d(TAG, response.protocol() + " " + response.code() + " " + response.message());
                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++)
                {
                    Log.d(TAG, headers.name(i) + ":" + headers.value(i));
                }
                // string() consumes the body and can be read only once, so the same text is both
                // logged and parsed.
                String responseData = response.body().string();
                Log.d(TAG, "onResponse: " + responseData);
                try
                {

                    if (!TextUtils.isEmpty(responseData))
                    {
                        JSONObject jObj = new JSONObject(responseData);
                        if (jObj == null)
                        {
                            return;
                        }
                        boolean isComplete;
                        String result = "";
                        // A missing or JSON-null success field counts as failure.
                        if (!jObj.isNull("success"))
                        {
                            isComplete = jObj.getBoolean("success");
                        }
                        else
                        {
                            isComplete = false;
                        }
                        if(!isComplete){
                            Message msg = new Message();
                            msg.obj = "上传人脸图片失败";
                            msg.what = UPLOAD_FACE_TO_DETECT_FAIL;
                            handler.sendMessage(msg);
                        }else{
                            // getString throws JSONException when result is absent, and the catch
                            // below turns that into a FAIL message.
                            result = jObj.getString("result");
                            Message msg = new Message();
                            msg.obj = result;
                            msg.what = UPLOAD_FACE_TO_DETECT_SUCCESS;
                            handler.sendMessage(msg);
                        }
                    }else{
                        Message msg = new Message();
                        msg.obj = "返回数据为空";
                        msg.what = UPLOAD_FACE_TO_DETECT_FAIL;
                        handler.sendMessage(msg);
                    }
                }catch (JSONException e){
                    Message msg = new Message();
                    msg.obj = "数据转换错误";
                    msg.what = UPLOAD_FACE_TO_DETECT_FAIL;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Queues the verification request on RequestExecutor: sendRequest returns TrainBiz's response,
     * and onSuccess or onFail reacts to it. Both callbacks check isDestroyed before touching the
     * dialog or finishing.
     */
    public void videoFaceVerification(final String regId,final String orgId,final String areaId,final String relatedId,final String reconType,final String fileUrl,final String loginId,final String photo)
    {
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public void onSuccess(ResponseBean result)
            {
                if (isDestroyed())
                {
                    return;
                }
                if(waittingDialog.isShowing())
                {
                    waittingDialog.dismiss();
                }

                ToastUtil.showToast(FaceDetectActivity.this,"识别成功");
                // RESULT_OK tells the starting screen the check passed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public ResponseBean sendRequest()
            {
                return TrainBiz.videoFaceVerification(regId,orgId,areaId,relatedId,reconType,fileUrl,loginId,photo);
            }

            @Override
            public void onFail(ResponseBean result)
            {
                if (isDestroyed())
                {
                    return;
                }
                if(waittingDialog.isShowing())
                {
                    waittingDialog.dismiss();
                }

                // In mode "2" a failed verification also returns RESULT_OK and closes the screen;
                // other modes offer a retry through showTipDialog.
                if(reconType.equals("2"))
                {
                    ToastUtil.showToast(FaceDetectActivity.this,"识别失败");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showTipDialog();
                }
            }
        });
    }

    /**
     * Verification-failure dialog: confirming clears isFaceDetect so the next frame starts
     * detection again, and cancelling closes the screen. getFaceCount was already reset when the
     * upload succeeded.
     */
    private void showTipDialog()
    {
        DialogUtil.showFailFaceDialog(FaceDetectActivity.this, "人脸识别失败,是否要重新验证？", new DialogUtil.ExitConfirmClickListener() {
            @Override
            public void onClick() {
                isFaceDetect=false;
            }
        }, new DialogUtil.CancelConfirmClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
