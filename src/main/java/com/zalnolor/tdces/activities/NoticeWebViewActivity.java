/*
 * Shows the platform user registration agreement in a WebView and lets the user accept it. Setup
 * matches the other agreement screen: findViews binds the WebView and the accept button through
 * ButterKnife and finds the toolbar, init configures scripting, zoom and layout and attaches the
 * clients, and widgetListener wires the accept button and the toolbar's back arrow. Accepting
 * sends a broadcast and closes the activity, and the back key walks the page history first.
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

public class NoticeWebViewActivity extends BaseActivity {
    @BindView(R.id.activity_notice_web_view_webView)
    WebView mWVmhtml;
    /**
     * Filled by ButterKnife.bind in findViews; mWVmhtml and txt_summit stay null until then.
     */
    Unbinder unbinder;
    @BindView(R.id.activity_notice_web_view_txt_summit)
    TextView txt_summit;
    CustomToolbar toolbar;

    @Override
    protected void findViews()
    {
        unbinder = ButterKnife.bind(this);
        toolbar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_notice_web_view;
    }

    @Override
    protected void init()
    {
        toolbar.setMainTitle("平台用户注册服务协议");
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
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Default zoom by density bucket: low gets CLOSE, medium gets MEDIUM, and high, TV and
        // extra-high get FAR; anything else, such as a 480 dpi display, falls to MEDIUM.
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

        // Set after the SINGLE_COLUMN call, so NARROW_COLUMNS is the layout algorithm that
        // applies.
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
            // Each page title the WebView reports becomes the activity's title.
            setTitle(title);
        }
    }


@Override
protected void onDestroy()
        {
        super.onDestroy();
        // Releases the ButterKnife binding created in findViews once the activity is destroyed.
        unbinder.unbind();

        }

@Override
public boolean onKeyDown(int keyCode,KeyEvent event)
        {
        // With history present, back goes to the previous page and the event is consumed;
        // otherwise, or for any other key, the default handling runs.
        if((keyCode==KeyEvent.KEYCODE_BACK)&&mWVmhtml.canGoBack())
        {
        mWVmhtml.goBack();
        return true;
        }
        return super.onKeyDown(keyCode,event);
        }

@Override
protected void widgetListener()
        {
        // Sets the accept handler on the bound txt_summit view, then the toolbar's back arrow;
        // both depend on findViews having run first.
        txt_summit.setOnClickListener(new View.OnClickListener()
        {
@Override
public void onClick(View v)
        {
        // Receivers of "com.zalnolor.tdces.action.canRegister" treat this as the user accepting the
        // agreement; this activity then closes.
        IntentUtil.sendBroadcast(NoticeWebViewActivity.this,"com.zalnolor.tdces.action.canRegister");
        finish();
        }
        });
        toolbar.setMainLeftArrow(toolbar,this);
        }
        }
