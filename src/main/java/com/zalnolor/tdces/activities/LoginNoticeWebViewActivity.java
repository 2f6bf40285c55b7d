/*
 * Shows the platform user service agreement in a WebView under a custom toolbar. The base
 * activity's hooks split the setup: findViews binds the WebView through ButterKnife and finds the
 * toolbar, init sets the title, configures scripting, zoom and layout, and attaches the two client
 * classes, and widgetListener wires the toolbar's back arrow. The back key first walks back
 * through the WebView's page history, and onDestroy releases the ButterKnife binding.
 */
package com.zalnolor.tdces.activities;

import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class LoginNoticeWebViewActivity extends BaseActivity
{
    @BindView(R.id.activity_notice_web_view_webView)
    WebView mWVmhtml;
    /**
     * Returned by ButterKnife.bind in findViews; unbinding it sets mWVmhtml back to null.
     */
    Unbinder unbinder;

    CustomToolbar toolbar;

    @Override
    protected void findViews()
    {
        // init reads both mWVmhtml and toolbar, so this binding and lookup have to happen before
        // it; the bind fills mWVmhtml from the activity_notice_web_view_webView id.
        unbinder = ButterKnife.bind(this);
        toolbar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_login_notice_web_view;
    }

    @Override
    protected void init()
    {
        toolbar.setMainTitle("平台用户服务协议");
        WebSettings webSettings = mWVmhtml.getSettings();
        mWVmhtml.getSettings().setJavaScriptEnabled(true);
        // 支持javascript(HTML5一定要加上这句才能让Touch事件正常传递)  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Reads the display's density bucket to pick a default zoom: low density gets CLOSE,
        // medium gets MEDIUM, and high, TV and extra-high get FAR. Any other value, for example a
        // 480 dpi screen, falls to the default branch and gets MEDIUM.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        switch (mDensity)
        {
            case DisplayMetrics.DENSITY_LOW:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;

            case DisplayMetrics.DENSITY_HIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_TV:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;

            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }

        // This is the layout algorithm that applies, since it is set after the SINGLE_COLUMN call
        // above.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWVmhtml.setWebViewClient(new MyWebViewClient());
        mWVmhtml.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    protected void initGetData()
    {
    }

    class MyWebViewClient extends WebViewClient
    {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // 证书无效时拒绝加载
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            // Copies each page title the WebView reports onto the activity's own title through
            // setTitle.
            setTitle(title);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy; the binding throws IllegalStateException if unbind is called
        // on it a second time.
        unbinder.unbind();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When the page has history, back goes to the previous page and the event is consumed;
        // with no history, or for any other key, the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWVmhtml.canGoBack()) {
            mWVmhtml.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void widgetListener()
    {

        toolbar.setMainLeftArrow(toolbar, this);

    }
}
