/*
 * Shows the settings screen. It inflates the activity_settings layout, binds its text rows, the
 * alarm divider and the toolbar, then sets the toolbar title and wires its back arrow.
 */
package com.zalnolor.tdces.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;

public class SettingsActivity extends BaseFragmentActivity
{
	/**
	 * 车辆订阅
	 */
	private final int SETTING_SUBSCRIBE_CAR = 8;
	private final String GPS_199 = "1";
	private TextView txt_exit;
	TextView txt_car_alterType; // 车辆变更类型

	private TextView txt_time;
	private TextView txt_Alarm;
	TextView txt_adasAndDSMSetting; // adas和Dsm的设置
	TextView txt_car_distanceType; // 车距离类型设置
	private View divider;
	private CustomToolbar toolbar;
	private int open;
	private SharedPreferences sharedPreferences;
	private TextView txt_modification_password; // 修改密码
	TextView txt_userLoginRecord; // 登入记录

	/**
	 * Opens the login dialog from DialogUtil. Its confirm callback has no body, so confirming runs
	 * no code in this activity.
	 */
	private void showLoginDialog()
	{
		DialogUtil.showLoginDialog(this, new DialogUtil.ExitConfirmClickListener()
		{
			@Override
			public void onClick()
			{
			}
		});
	}

	@Override
	protected void findViews()
	{
		// Each view is looked up by id in the layout named by getContentViewId. An id not found
		// there yields null, which fails at first use.
		toolbar = (CustomToolbar) findViewById(R.id.activity_settings_toolbar);
		txt_exit = (TextView) findViewById(R.id.activity_settings_exit);

		txt_time = (TextView) findViewById(R.id.activity_settings_car_time);

		txt_Alarm = (TextView) findViewById(R.id.activity_settings_car_Alarm);
		txt_adasAndDSMSetting = (TextView) findViewById(R.id.activity_settings_txt_adasAndDSMSetting);
		txt_car_distanceType = (TextView) findViewById(R.id.activity_settings_txt_car_distanceType);
		divider = findViewById(R.id.activity_settings_car_AlarmView);

		txt_modification_password = (TextView) findViewById(R.id.activity_settings_modification_password);
		txt_userLoginRecord = (TextView) findViewById(R.id.activity_settings_txt_userLoginRecord);
		txt_car_alterType = (TextView) findViewById(R.id.activity_settings_txt_car_alterType);

	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_settings;
	}

	@Override
	protected void init()
	{

		toolbar.setMainTitle("设置");
		// setMainLeftArrow gets this activity along with the toolbar. No other listener is
		// attached, since widgetListener has no body.
		toolbar.setMainLeftArrow(toolbar, this);

	}

	@Override
	protected void initGetData()
	{
	}

	int count = 0;


	@Override
	protected void widgetListener()
	{
	}
}
