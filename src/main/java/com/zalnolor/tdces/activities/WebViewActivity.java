/*
 * Shows a study material page in a WebView. During the same setup it queues a request that records
 * this reading with the server.
 */
package com.zalnolor.tdces.activities;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;

/**
 * 文档资料阅读：TrainDetailActivity 以请求码10打开，传入条目 ZhangJieInnerBean（intent_test）。
 * 打开时向服务器登记该资料的学习记录（getRPMPEntityById），返回后详情页重新加载进度。
 */
public class WebViewActivity extends BaseActivity {
    CustomToolbar toolbar;
    WebView webView;
    ZhangJieInnerBean zhangJieInnerBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_web_view_toolbar);
        webView = findViewById(R.id.activity_web_view_webView);
    }

    @Override
    protected void initGetData() {
        // The launching intent must carry the bean under this key, because init dereferences it
        // without a check.
        zhangJieInnerBean = (ZhangJieInnerBean) getIntent().getExtras().getSerializable(
                ResourceUtil.getString(this, R.string.intent_test));
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(zhangJieInnerBean.getTitle());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to the screen width. Pinch
        // zoom stays available without on-screen zoom buttons.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A plain WebViewClient makes links open inside this WebView instead of in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(zhangJieInnerBean.getMaterialHtmlUrl());
        // Numeric ids are turned into strings by concatenation with "". regID comes from the
        // app-wide state, so it is sent as "0" if never set.
        getRPMPEntityById("" + TApplication.regID, "" + zhangJieInnerBean.getId(),
                "" + zhangJieInnerBean.getMaterialFormat(), zhangJieInnerBean.getPlanID());
    }

    /**
     * 登记本次阅读的学习记录；结果只在服务器上，详情页返回时读取。
     */
    public void getRPMPEntityById(final String regId, final String materialId, final String periodType, final String planId) {
        // Both callbacks are empty, so the request's outcome has no effect on this screen.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.getRPMPEntityById(regId, materialId, periodType, planId);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onFail(ResponseBean responseBean) {
            }
        });
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
