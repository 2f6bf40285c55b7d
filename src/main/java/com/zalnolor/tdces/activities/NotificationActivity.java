/*
 * Shows a screen with a toolbar, a fixed title and a back arrow; it loads no data.
 */
package com.zalnolor.tdces.activities;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class NotificationActivity extends BaseActivity {
    CustomToolbar toolbar;

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_notification_toolbar);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("消息中心");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        // The back arrow is wired to this activity, so tapping it leaves the screen.
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
