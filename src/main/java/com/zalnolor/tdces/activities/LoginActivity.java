/*
 * Hosts the login and register fragments in a ViewPager tabbed by a TabLayout. A second back press
 * within one second exits the process, and a go_main broadcast jumps to MainActivity. A granted
 * camera permission opens TakePhotoView. Image results with request codes 10 and 11 are sent to a
 * square crop, which comes back as code 12. The cropped temp file is then base64-encoded and
 * uploaded with OkHttp, and the returned path reaches registerFragment through the main-thread
 * handler.
 */
package com.zalnolor.tdces.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.ViewPagerAdapter;
import com.zalnolor.tdces.fragment.login.LoginFragment;
import com.zalnolor.tdces.fragment.login.RegisterFragment;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.TakePhotoView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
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

public class LoginActivity extends BaseFragmentActivity {

    TabLayout mTabLayout;
    ViewPager viewpager;

    LoginFragment loginFragment;
    RegisterFragment registerFragment;

    @Override
    protected void findViews() {


        mTabLayout = (TabLayout) findViewById(R.id.activity_login_tab);
        viewpager = (ViewPager) findViewById(R.id.activity_login_viewpager);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {

        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        // TabLayout takes its labels from the pager adapter's page titles, so the titles passed to
        // addFragment become the tab texts.
        mTabLayout.setupWithViewPager(viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(loginFragment, "登录");
        adapter.addFragment(registerFragment, "注册");

        viewpager.setAdapter(adapter);
    }

    @Override
    protected void initGetData() {

        String[] tabs = ResourceUtil.getStringArray(this, R.array.txt_login);
        for (int i = 0; i < tabs.length; i++) {

            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }
    }

    /**
     * isQuit is true for one second after the first back press; a second press inside that window
     * exits.
     */
    private boolean isQuit = false;
    private Timer timer = new Timer();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit == false) {
                isQuit = true;
                ToastUtil.showLongToast(this, ResourceUtil.getString(this, R.string.hint_exit_program));
                // The TimerTask runs on the Timer's own thread after 1000 ms and re-arms the
                // first-press state.
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 1000);
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default behaviour never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (intent.getAction().equals("com.zalnolor.tdces.action.go_main")) {
            // The activity stack is cleared up to MainActivity and this activity is finished.
            IntentUtil.startActivityToTopAndFinish(this, MainActivity.class);
        }
    }

    @Override
    protected void setFilterActions() {

        super.setFilterActions();
        filter.addAction("com.zalnolor.tdces.action.go_main");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case CAMERA_PERMISSIONS_REQUEST_CODE:

                // A denial only shows a toast and returns, and this method does not call the
                // superclass.
                if (!PermissionUtil.verifyPermissions(grantResults)) {
                    ToastUtil.showLongToast(this, "没有拍照的权限");
                    return;
                }

                TakePhotoView takePhotoView = new TakePhotoView(this);
                takePhotoView.showAtLocation(mTabLayout, Gravity.CENTER, 0, 0);
                break;
            default:

                break;
        }
    }

    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private final int FACE_TO_DETECT_FAIL = 1;
    private final int FACE_TO_DETECT_SUCCESS = 2;

    /**
     * OkHttp runs enqueue callbacks on its own background threads, so upload results come back
     * here to touch the UI on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case FACE_TO_DETECT_FAIL:
                    ToastUtil.showToast(LoginActivity.this, "图片上传失败");
                    break;
                case FACE_TO_DETECT_SUCCESS:
                    String str = (String) msg.obj;
                    registerFragment.setImgUrl(str);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * 裁剪头像
     */
    private void gotoCrop(Uri imgUrl) {

        // The crop is 1:1 at 150x150 and is saved as JPEG to FileConfigs.PATH_IMAGE_TEMP through
        // the output extra rather than returned in the intent. It reports back under request code
        // 12.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUrl, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));
        intent.putExtra("noFaceDetection", true);
        // 7.0 以上处理文件兼容性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // On API 24 and above, the crop app gets read and write access to the content Uri it
            // is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读写文件权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 12);
    }

    /**
     * 照相返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 10 && resultCode == RESULT_OK) {

            Uri imgUrl;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUrl = FileProvider.getUriForFile(this, SystemUtil.getPackName(this) + ".fileprovider", new File(FileConfigs.PATH_IMAGE_TEMP));// 通过FileProvider创建一个content类型的Uri

            } else {
                imgUrl = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
            }
            gotoCrop(imgUrl);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {

            // Code 11 carries the picked image's Uri in data; a null intent ends here with no
            // crop.
            if (data == null) {
                return;
            }
            gotoCrop(data.getData());
        } else if (requestCode == 12 && resultCode == RESULT_OK) {// 修改头像

            File file = new File(FileConfigs.PATH_IMAGE_TEMP);
            // If the crop produced no file, nothing is uploaded and no message is shown.
            if (file.exists()) {// 如果图片存在
                Bitmap bitmap = FileUtil.readBitmap(file.getAbsolutePath());
                String base64 = com.zalnolor.tdces.utils.FileUtil.imgToBase64(bitmap);
                // The base64 text is prefixed as a data URI, for example
                // "data:image/jpg;base64,/9j..." for a JPEG.
                uploadBase64Img("data:image/jpg;base64," + base64);
            }
        }
    }

    private void uploadBase64Img(String base64Img) {

        String url = ResourceUtil.getString(this, R.string.IMG_UPLOAD_SERVER_API_URL);
        // A new client is built on each upload, with 30-second connect and read timeouts.
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)//连接超时
                .readTimeout(30000, TimeUnit.MILLISECONDS)//读取超时
                .build();
        //添加参数
        RequestBody requestBody = new FormBody.Builder()
                .add("imgStr", base64Img)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                //上传失败
                handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                }
                String responseBody = response.body().string();


                try {
                    // The reply decides the outcome. An empty body, or a "success" that is
                    // missing, null or false, posts FAIL. Malformed JSON, or a missing "result",
                    // throws JSONException and also posts FAIL. For
                    // {"success":true,"result":"a.jpg"}, setImgUrl receives "a.jpg".
                    if (!TextUtils.isEmpty(responseBody)) {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject == null) {
                            return;
                        }
                        boolean success = false;
                        // 是否上传成功
                        if (!jsonObject.isNull("success")) {
                            success = jsonObject.getBoolean("success");
                        }
                        if (success) {
                            String imgPath = jsonObject.getString("result");
                            Message message = new Message();
                            message.obj = imgPath;
                            message.what = FACE_TO_DETECT_SUCCESS;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                        }
                    } else {
                        handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                    }

                } catch (JSONException e) {
                    handler.sendEmptyMessage(FACE_TO_DETECT_FAIL);
                }
            }
        });
    }
}
