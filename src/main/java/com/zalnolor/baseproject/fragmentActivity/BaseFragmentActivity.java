/*
 * Registers itself in the shared activity list, sets the layout and registers one broadcast
 * receiver. The receiver's actions come from setFilterActions. Matching broadcasts go to
 * onReceive, which does nothing unless a subclass overrides it.
 */
package com.zalnolor.baseproject.fragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnolor.baseproject.config.ServerConfigs;

/**
 * 基础FragmentActivity，生命周期同BaseActivity：setContentView → 注册广播 → findViews → initGetData →
 * init → widgetListener；onDestroy中注销广播并移出ServerConfigs.activityArrayList。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected BroadcastReceiver receiver;
	protected IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServerConfigs.activityArrayList.add(this);
		setContentView(getContentViewId());
		// filter is only created in setFilterActions, so it has to run before registerReceiver
		// below; an override that skips super leaves no filter to register.
		setFilterActions();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BaseFragmentActivity.this.onReceive(context, intent);
			}
		};
		// Android 13+ requires the exported flag; system broadcasts still arrive when not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		findViews();
		initGetData();
		init();
		widgetListener();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops broadcasts from reaching onReceive while the
		// activity is torn down.
		unregisterReceiver(receiver);
		ServerConfigs.activityArrayList.remove(this);
		super.onDestroy();
	}

	protected void onReceive(Context context, Intent intent) {

	}

	/**
	 * Overrides call super first, then add their actions to filter.
	 */
	protected void setFilterActions() {
		filter = new IntentFilter();
	}

	protected abstract int getContentViewId();

	protected abstract void findViews();

	protected abstract void initGetData();

	protected abstract void init();

	protected abstract void widgetListener();

}
