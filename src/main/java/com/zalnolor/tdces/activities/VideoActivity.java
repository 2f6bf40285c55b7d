/*
 * Plays one course video whose URL and saved progress come from the ZhangJieInnerBean in the
 * launching intent, pausing it for face checks and reporting study time to the server. init reads
 * the bean and the resume point. Then activeEngine, or onRequestPermissionsResult once permissions
 * are granted, sets the video source and schedules face checks through setTimer. All timing runs
 * through one main-thread handler: a 500 ms loop refreshes the progress bar, posted runnables
 * raise face checks, and a 5 s chain uploads progress. A face check pauses the video and opens
 * FaceDetectActivity; onActivityResult then either records the new recognition state or closes the
 * screen.
 */
package com.zalnolor.tdces.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.UpLoadStudyResultBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.utils.DateUtil;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.VideoControlView;

/**
 * 视频播放界面
 */

public class VideoActivity extends BaseActivity {
    @BindView(R.id.activity_video_video)
    VideoView view_video;
    @BindView(R.id.activity_video_view_videoControl)
    VideoControlView view_videoControl;
    @BindView(R.id.activity_video_img_big_play)
    ImageView img_big_play;
    @BindView(R.id.activity_video_flayout_video)
    FrameLayout flayout_video;
    @BindView(R.id.activity_video_toolbar)
    CustomToolbar toolbar;

    /**
     * Message code for a progress-bar refresh, handled by the handler below.
     */
    private final int CHANGE_SEEKBAR_UI = 1;         //改变进度条UI
    /**
     * Playback position in whole seconds, shared by the progress loop, the resume seek in
     * onPrepared and every progress upload.
     */
    int currentPos = 0;                              //当前播放的时间
    /**
     * True while the screen is portrait; fullScreen flips it on each toggle.
     */
    boolean isShuPing = true;                        //是否是竖屏

    //要申请的权限
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request code for the permission request; onRequestPermissionsResult only acts on results
     * that carry this code.
     */
    private int PERMISSION_CODE_CARMER = 2;                  //权限code
    /**
     * Used to start FaceDetectActivity, though onActivityResult handles every result without
     * checking its request code.
     */
    private int REQUEST_CODE = 3;                            //请求码

    ZhangJieInnerBean zhangJieInnerBean;                  //上一个页面传过来的参数

    /**
     * Starts true so the first prepare plays; a cancelled face check sets it false, after which
     * play, pause and the big play button do nothing.
     */
    boolean isFaceDetectSuccess = true;                   //是否监测成功
    boolean isCurrentActivity = true;
    private final int FACE_TO_DETECT = 5;                     //启动人脸识别监测
    private final int UPLOAD_STUDY_PERIOD = 6;                //上传播放时长

    /**
     * Lets onPrepared start the upload chain only once.
     */
    boolean isFirst = true;                         //是否是第一次进入
    /**
     * Whether dragging the seek bar moves playback; set when the saved progress already covers the
     * whole video, or when playback completes.
     */
    boolean isCanDrop = false;

    /**
     * Video length in whole seconds, set in onPrepared; it stays 0 until then, so any earlier
     * upload would send 0 as the total.
     */
    int totalTime;

    /**
     * Null until the first upload succeeds; each successful response replaces it and supplies the
     * IDs for the next upload.
     */
    UpLoadStudyResultBean upLoadStudyResultBean;          //播放时长返回的数据
    //===========================人脸检测处理===========================
    /**
     * 检测是否需要动态申请权限
     */
    private void detecter() {
        activeEngine();
    }

    /**
     * 权限申请
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes only reach super; a denial shows a toast and leaves the
        // video unset, so nothing plays.
        if(requestCode == PERMISSION_CODE_CARMER){
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(this, "允许权限后才能使用");
            } else {
                // These are the same two steps activeEngine runs when permissions are already in
                // place; a null uri, from an empty URL in the bean, skips both.
                if(uri != null){
                    setVideoPath(uri);
                    setTimer();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //===========================人脸检测处理===========================


    //===========================人脸监测的方法处理===========================
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("DefaultLocale")
        public void handleMessage(Message msg) {
            // Runs on the main thread that created the handler, so each case can touch the views
            // directly.
            switch (msg.what){
                //改变进度条UI
                case CHANGE_SEEKBAR_UI:
                    // The seek bar and the label both use seconds, matching
                    // setSeekBarMaxProgress(totalTime); for example, currentPos 75 with totalTime
                    // 300 puts the thumb a quarter of the way along.
                    view_videoControl.setSeekBarPos(currentPos);
                    String time = DateUtil.formatTimeS(currentPos);
                    view_videoControl.setPlayTime(time);
                    break;
                case FACE_TO_DETECT:
                    // Stopping the progress loop first keeps currentPos at the paused position,
                    // which onPrepared seeks back to when it runs.
                    stopUpdateUI();
                    view_video.pause();
                    Bundle bundle = new Bundle();
                    bundle.putString(ResourceUtil.getString(VideoActivity.this, R.string.intent_recon_type), "0");
                    bundle.putSerializable(ResourceUtil.getString(VideoActivity.this, R.string.bundle_zhangjie_inner_bean), zhangJieInnerBean);
                    // The outcome of the check comes back through onActivityResult.
                    IntentUtil.startActivityForResult(VideoActivity.this, FaceDetectActivity.class, REQUEST_CODE, bundle);
                    break;
                case UPLOAD_STUDY_PERIOD:
                    String reportID = "";
                    String periodId = "";

                    // The first upload has no earlier response, so it sends empty report and
                    // period IDs; later uploads reuse the IDs the previous response returned.
                    if(upLoadStudyResultBean != null){
                        reportID = upLoadStudyResultBean.getId()+"";
                        periodId = upLoadStudyResultBean.getPeriodId()+"";
                    }

                    // Without user info no request is queued, and because only the request
                    // callbacks post the next upload, the 5 s chain stops here.
                    if(TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null){
                        UploadStudyPeriod(zhangJieInnerBean.getId()+"", currentPos+"",
                                totalTime+"", reportID, TApplication.regID+"",
                                periodId, TApplication.staffBean.getUserInfoBean().getLoginId());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 每隔0.5秒改变视频的播放时间更新UI
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Converts milliseconds to whole seconds, truncating: 65400 ms gives 65.
            currentPos = view_video.getCurrentPosition() / 1000;
            handler.sendEmptyMessage(CHANGE_SEEKBAR_UI);
            // Reposts itself, so the loop runs every 500 ms until stopUpdateUI removes it.
            handler.postDelayed(this, 500);
        }
    };

    //进行人脸检测
    Runnable runnableFace = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(FACE_TO_DETECT);
        }
    };

    //上传进度
    Runnable runnableUploadStudyPeriod = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(UPLOAD_STUDY_PERIOD);
        }
    };

    /**
     * 监听视频播放
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // When the video ends, the progress loop stops and seeking stays unlocked for the rest
            // of this screen.
            stopUpdateUI();
            isCanDrop = true;
        }
    }

    /**
     * 监听视频准备好了
     */
    class MyPlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // For example, getDuration of 125000 ms gives 125 s, used for both the label and the
            // seek bar maximum.
            totalTime = view_video.getDuration() / 1000;
            String time = DateUtil.formatTimeS(totalTime);
            view_videoControl.setTotalTime(time);
            view_videoControl.setSeekBarMaxProgress(totalTime);

            // Resumes from currentPos, so 30 s seeks to 30000 ms; after a failed check the video
            // stays paused with the play overlay shown.
            if (isFaceDetectSuccess) {
                view_video.seekTo(currentPos*1000);
                playVideo();
            } else {
                pauseVideo();
            }

            if (isFirst){
                upLoadStudyTime();
                isFirst = false;
            }
        }
    }

    /**
     * 监听视频播放的信息变化
     */
    class MyPlayerInfoListener implements MediaPlayer.OnInfoListener {

        /**
         * Returning true reports every info event as handled, and no action is taken on any of
         * them.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            return true;
        }
    }

    /**
     * 停止更新UI
     */
    private void stopUpdateUI() {
        // Only removes the pending loop callback; playback itself is left running.
        handler.removeCallbacks(runnable);
    }

    /**
     * 开始更新UI
     */
    private void startUpdateUI() {
        handler.postDelayed(runnable, 500);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        startUpdateUI();
        view_video.start();
        // Hides the large play overlay that pauseVideo shows.
        img_big_play.setVisibility(View.GONE);
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        stopUpdateUI();
        view_video.pause();
        view_videoControl.setPauseImg();
        img_big_play.setVisibility(View.VISIBLE);
    }

    /**
     * 设置视频播放地址
     * @param uri 视频播放地址
     */
    private void setVideoPath(Uri uri) {
        //设置播放路径
        view_video.setVideoURI(uri);
        // Listeners are attached after the URI is set; playback is started by onPrepared, not by
        // this method.
        view_video.setOnCompletionListener(new MyPlayerOnCompletionListener());
        view_video.setOnPreparedListener(new MyPlayerOnPreparedListener());
        view_video.setOnInfoListener(new MyPlayerInfoListener());
    }

    /**
     * 根据设置时间操作
     */
    private void setTimer() {
        // With no verify mode, no face check is ever scheduled and playback goes on without one.
        if(TApplication.hourVerifyMode == null)
            return;

        // Modes are string codes, and any other value schedules nothing. In mode "1" there is a
        // single check 1 s in, and only while the state is 0.
        if(TApplication.hourVerifyMode.equals("1")){
            if(zhangJieInnerBean.getFaceReconState() == 0){
                handler.postDelayed(runnableFace, 1000);
            }
        }
        else if(TApplication.hourVerifyMode.equals("2")){

            if(zhangJieInnerBean.getFaceReconState() == 0){
                // verifyPeriod is in minutes; "2" gives 2*1000*60 = 120000 ms. As in
                // onActivityResult, an empty period falls back to 1 minute.
                if(TextUtils.isEmpty(TApplication.verifyPeriod))
                    TApplication.verifyPeriod = "1";
                int miniute = Integer.parseInt(TApplication.verifyPeriod);
                handler.postDelayed(runnableFace, miniute*1000*60);
            }
        }
        else if(TApplication.hourVerifyMode.equals("3")){
            // Mode "3" checks twice. The first check comes 1 s in while the state is 0. After
            // onActivityResult moves the state to 1 and reposts, a second check comes after
            // verifyPeriod minutes. State 3, or any other value, schedules nothing.
            if(zhangJieInnerBean.getFaceReconState() == 0){
                handler.postDelayed(runnableFace, 1000);
            }
            else if(zhangJieInnerBean.getFaceReconState() == 1){
                if(TextUtils.isEmpty(TApplication.verifyPeriod))
                    TApplication.verifyPeriod = "1";
                int miniute = Integer.parseInt(TApplication.verifyPeriod);
                handler.postDelayed(runnableFace, miniute*1000*60);
            }
        }
    }
    //===========================人脸监测的方法处理===========================

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {

    }

    Uri uri;
    @Override
    protected void init() {
        // The bean is read under the key from R.string.intent_test, and its id is also stored
        // globally in TApplication.relatedId.
        zhangJieInnerBean = (ZhangJieInnerBean)getIntent().getExtras().getSerializable(
                ResourceUtil.getString(this, R.string.intent_test));
        String url = zhangJieInnerBean.getUrl();

        TApplication.relatedId = zhangJieInnerBean.getId();

        toolbar.setMainTitle("课程名称");
        // An empty URL leaves uri null, so no video source is ever set.
        if(!TextUtils.isEmpty(url))
            uri = Uri.parse(url);
        // Saved progress decides where playback starts. Watched 100 of total 100 unlocks seeking
        // and starts from 0. Watched 40 of 100 resumes at 40 s with seeking still locked. Watched
        // 0 starts at 0, locked.
        if (zhangJieInnerBean.getWatchDurationVaule() > 0){
            if (zhangJieInnerBean.getWatchDurationVaule() >= zhangJieInnerBean.getTotalDurationVaule()){
                isCanDrop = true;
            }else {
                currentPos = zhangJieInnerBean.getWatchDurationVaule();
            }
        }
        detecter();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK means the face check passed; any other result, such as leaving the check
        // screen, closes this screen.
        if(resultCode == RESULT_OK){
            String reconState = "0";
            if(TApplication.hourVerifyMode != null){
                // Mode "3" steps through states: 0 becomes 1 and schedules the next check after
                // verifyPeriod minutes, while 1 becomes 3 and schedules nothing more. Modes "1"
                // and "2" report their own number, and any other mode reports "0".
                if(TApplication.hourVerifyMode.equals("3")){
                    if(zhangJieInnerBean.getFaceReconState() == 0){
                        reconState = "1";
                        zhangJieInnerBean.setFaceReconState(1);
                        if(TextUtils.isEmpty(TApplication.verifyPeriod))
                            TApplication.verifyPeriod = "1";
                        int miniute = Integer.parseInt(TApplication.verifyPeriod);
                        handler.postDelayed(runnableFace, miniute*1000*60);
                    }
                    else if(zhangJieInnerBean.getFaceReconState() == 1){
                        reconState = "3";
                        zhangJieInnerBean.setFaceReconState(3);
                    }
                }
                else if(TApplication.hourVerifyMode.equals("1")){
                    reconState = "1";
                }
                else if(TApplication.hourVerifyMode.equals("2")){
                    reconState = "2";
                }

                // updateReconState reads the login ID from this user info when its request runs,
                // so it is only called when both objects are present.
                if(TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null){
                    updateReconState(""+zhangJieInnerBean.getPeriodID(), reconState);
                }
            }

            isFaceDetectSuccess = true;
        }
        else{
            // Cleared before finish, so the play and pause controls stay inert while the screen
            // closes.
            isFaceDetectSuccess = false;

            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void activeEngine() {
        // When checkPermissions returns true, setup is left to onRequestPermissionsResult, which
        // repeats these two calls once the request is granted.
        if(PermissionUtil.checkPermissions(this, PERMISSION_CODE_CARMER, NEEDED_PERMISSIONS)){
            return;
        }

        if(uri != null){
            setVideoPath(uri);
            setTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all three runnables keeps progress refreshes, face checks and uploads from
        // firing after the screen is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableFace);
        handler.removeCallbacks(runnableUploadStudyPeriod);
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        img_big_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored once a face check has failed.
                if(isFaceDetectSuccess)
                    view_videoControl.setPlaying();
            }
        });
        view_videoControl.setControlListener(new VideoControlView.ControlListener() {
            @Override
            public void videoPlay() {
                if(isFaceDetectSuccess)
                    playVideo();
            }

            @Override
            public void videoPause() {
                if(isFaceDetectSuccess)
                    pauseVideo();
            }

            @Override
            public void fullScreen() {
                // The first toggle hides the toolbar, turns to landscape and lets the video frame
                // fill its parent. The next toggle restores the toolbar, a 300 dp frame and
                // portrait.
                if (isShuPing){
                    toolbar.setVisibility(View.GONE);
                    //设置横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    //全屏
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flayout_video.getLayoutParams();
                    // The cast requires the frame's parent to be a LinearLayout.
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    flayout_video.setLayoutParams(params);

                }else {
                    toolbar.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flayout_video.getLayoutParams();
                    params.height = DisplayUtil.dip2px(VideoActivity.this, 300);
                    flayout_video.setLayoutParams(params);
                    //设置竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                isShuPing = !isShuPing;
            }

            @Override
            public void setSeekBar(int position) {
                // position is in seconds, so 90 seeks to 90000 ms. While seeking is locked nothing
                // moves, and the running progress loop overwrites the bar with the real position.
                if (isCanDrop){
                    String time = DateUtil.formatTimeS(position);
                    view_videoControl.setPlayTime(time);
                    //视屏跳到指定位置播放
                    view_video.seekTo(position * 1000);
                }
            }
        });
    }


    //===========================接口===========================
    //更新识别状态
    public void updateReconState(final String id, final String faceReconState) {
        // Both callbacks are empty, so a failed update is neither retried nor shown.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.updateReconState(
                        TApplication.staffBean.getUserInfoBean().getLoginId(),
                        id, faceReconState
                );
            }

            @Override
            public void onSuccess(ResponseBean response) {

            }

            @Override
            public void onFail(ResponseBean response) {

            }
        });
    }

    //上传播放的进度
    public void UploadStudyPeriod(final String materialId, final String currentPos,
                                  final String totalDuration, final String id, final String regId,
                                  final String periodId,
                                  final String loginId) {
        // Each call queues one request, and the next upload is posted only from its callbacks.
        // Uploads therefore form a chain spaced 5 s after each response rather than running at a
        // fixed rate.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.UploadStudyPeriod(materialId, currentPos, totalDuration, id, regId, periodId, loginId);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Keeps the returned IDs for the next upload, which is scheduled whether the
                // request succeeds or fails, unless the screen was destroyed meanwhile.
                upLoadStudyResultBean = (UpLoadStudyResultBean)response.getData();
                if(!isDestroyed())
                    handler.postDelayed(runnableUploadStudyPeriod, 1000*5);
            }

            @Override
            public void onFail(ResponseBean response) {
                if(!isDestroyed())
                    handler.postDelayed(runnableUploadStudyPeriod, 1000*5);
            }
        });
    }
    //===========================接口===========================

    /**
     * 循环上传播放时间
     */
    private void upLoadStudyTime(){
        // Starts the upload chain; it is called once, from the first onPrepared.
        handler.postDelayed(runnableUploadStudyPeriod, 1000*5);
    }
}
