/*
 * Shows the face-recognition notice, a page from the app's assets, inside a WebView under a
 * toolbar titled as a service agreement. Tapping the confirm text broadcasts a fixed action and
 * closes the screen, and the back key steps back through web history before leaving. Views are
 * bound in findViews, which also looks up the toolbar by hand, and they are unbound in onDestroy.
 */
package com.zalnolor.tdces.activities;

import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class FaceNoticeWebViewActivity extends BaseActivity {
    @BindView(R.id.activity_notice_web_view_webView)
    WebView mWVmhtml;

    @BindView(R.id.activity_notice_web_view_txt_summit)
    TextView txt_summit;

    /**
     * Not a Butter Knife field; findViews assigns it, so init and widgetListener rely on findViews
     * having run first.
     */
    CustomToolbar toolbar;

    Unbinder unbinder;

    @Override
    protected void init() {
        toolbar.setMainTitle("平台用户服务协议");

        WebSettings webviewset = mWVmhtml.getSettings();
        mWVmhtml.getSettings().setJavaScriptEnabled(
                true);
        webviewset.setJavaScriptEnabled(true);// 启用js
        webviewset.setJavaScriptCanOpenWindowsAutomatically(true);// 是否允许JS打开新窗口
        webviewset.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webviewset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewset.setDisplayZoomControls(false);// 设置缩放控制条不显示
        webviewset.setAllowFileAccess(true);
        webviewset.setBuiltInZoomControls(true);// 设置缩放按钮显示
        webviewset.setSupportZoom(true);// 设置是否支持缩放
        webviewset.setLoadWithOverviewMode(true);
        // 自适应屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenDensity = dm.densityDpi;
        WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
        // Maps screen density to a default zoom: low gives CLOSE, high, xhigh and TV give FAR, and
        // medium or any other value, such as a 480 dpi screen, keeps MEDIUM.
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                mDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                mDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
            default:
                mDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
        }
        webviewset.setDefaultZoom(mDensity);
        // This later call replaces SINGLE_COLUMN, so NARROW_COLUMNS is the layout in effect.
        webviewset
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The notice is a page packaged with the app (assets).
        mWVmhtml.setWebViewClient(new MyWebViewClient());
        mWVmhtml.setWebChromeClient(new MyWebChromeClient());
        mWVmhtml.loadUrl("file:///android_asset/face_notice.html");
    }

    @Override
    protected void findViews() {
        // Binds mWVmhtml and txt_summit; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        toolbar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        txt_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我已阅读
                //开启人脸识别
                IntentUtil.sendBroadcast(FaceNoticeWebViewActivity.this,
                        "com.zalnolor.tdces.action.canFaceDetect");

                finish();
            }
        });
        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_face_notice_web_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history while there is any, and only then falls through
        // to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWVmhtml.canGoBack()) {
            mWVmhtml.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title becomes the activity title.
            FaceNoticeWebViewActivity.this.setTitle(title);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {

            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }
}
