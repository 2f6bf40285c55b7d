/*
 * Shows a static about screen: the layout supplies the content, findViews looks up the toolbar and
 * a text view, and init sets the toolbar title and its left arrow against this activity. No data
 * is requested and no listeners are added.
 */
package com.zalnolor.tdces.activities;

import android.widget.TextView;

import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class AboutUsActivity extends BaseFragmentActivity {


    private CustomToolbar toolbar;
    private TextView txt_code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_about_us_toolbar);
        txt_code = (TextView) findViewById(R.id.activity_about_code);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("道路从业人员继续教育");
        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
