package com.zalnolor.baseproject.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.zalnolor.baseproject.config.ServerConfigs;

import butterknife.ButterKnife;

/**
 * 基础Activity：onCreate中依次 setContentView → 注册广播 → findViews → initGetData → init → widgetListener，
 * onDestroy中注销广播。Activity同时记入ServerConfigs.activityArrayList，退出程序时统一finish。
 */
public abstract class BaseActivity extends Activity {

	/**
	 * One receiver per instance; created in onCreate and unregistered in onDestroy.
	 */
	protected BroadcastReceiver receiver;
	protected IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays in the exit list until onDestroy removes it.
		ServerConfigs.activityArrayList.add(this);
		setContentView(getContentViewId());
		// Subclasses add their actions in setFilterActions, so it runs before the registration.
		setFilterActions();
		// Forwards to the overridable onReceive so subclasses never build their own receiver.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BaseActivity.this.onReceive(context, intent);
			}
		};
		// Android 13+ requires the exported flag; these broadcasts are app-internal.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		findViews();
		// initGetData reads the intent extras that init then uses.
		initGetData();
		init();
		widgetListener();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; an unregistered receiver here throws
		// IllegalArgumentException.
		unregisterReceiver(receiver);
		ServerConfigs.activityArrayList.remove(this);
		super.onDestroy();
	}

	/**
	 * Default ignores every broadcast; runs on the main thread for the actions added in
	 * setFilterActions.
	 */
	protected void onReceive(Context context, Intent intent) {

	}

	/**
	 * Overrides call super first, then add their actions to filter.
	 */
	protected void setFilterActions() {
		// Replaces any earlier filter, so actions added before super are lost.
		filter = new IntentFilter();
	}

	/**
	 * 设置布局文件
	 */
	protected abstract int getContentViewId();

	/**
	 * 初始化控件；默认由ButterKnife绑定@BindView字段。覆盖它的子类自行绑定。
	 */
	protected void findViews() {
		// Needs the content view, which onCreate sets before calling this.
		ButterKnife.bind(this);
	}

	/**
	 * 获取传入的数据（Intent参数等）
	 */
	protected abstract void initGetData();

	protected abstract void init();

	/**
	 * 设置控件的监听器
	 */
	protected abstract void widgetListener();

}
