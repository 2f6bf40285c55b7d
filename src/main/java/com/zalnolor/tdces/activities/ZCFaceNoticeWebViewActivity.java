/*
 * Privacy policy screen that reuses the login notice layout and enables JavaScript in its WebView.
 * The back key walks back through the page history before leaving the screen.
 */
package com.zalnolor.tdces.activities;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

/**
 * 隐私政策页面，与 LoginNoticeWebViewActivity（用户服务协议）相同的网页页面
 */
public class ZCFaceNoticeWebViewActivity extends BaseActivity {
    WebView mWVmhtml;
    CustomToolbar toolbar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_notice_web_view;
    }

    @Override
    protected void findViews() {
        mWVmhtml = (WebView) findViewById(R.id.activity_notice_web_view_webView);
        toolbar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("隐私政策");
        mWVmhtml.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页历史
        if (keyCode == KeyEvent.KEYCODE_BACK && mWVmhtml.canGoBack()) {
            mWVmhtml.goBack();
            // Consuming the key keeps the activity open while there is still page history.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
