/*
 * Displays the announcement-list layout with a titled toolbar. The base activity's hooks look up
 * the toolbar, set its title in init and set up its left arrow in widgetListener; nothing is
 * fetched.
 */
package com.zalnolor.tdces.activities;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class AnnouncementListActivity extends BaseActivity {
    CustomToolbar toolbar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_announcement_list_toolbar);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("通知公告");

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar,this);
    }
}
