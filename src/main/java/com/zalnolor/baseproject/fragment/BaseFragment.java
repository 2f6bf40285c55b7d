/*
 * Base fragment that builds its view once and keeps it in view_Parent, so later onCreateView calls
 * return the same view without repeating setup. Setup registers a receiver on the host activity
 * and forwards matching broadcasts to the overridable onReceive. It then calls the subclass hooks.
 * The receiver stays registered until onDestroy, not onDestroyView, so broadcasts still arrive
 * while the view is detached.
 */
package com.zalnolor.baseproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment：首次onCreateView时 inflate(getViews()) → 注册广播 → findViews → initGetData → init →
 * widgetListener；之后（如切换Tab重新attach）复用同一个view_Parent。onDestroy中注销广播。
 */
public abstract class BaseFragment extends Fragment {

	protected View view_Parent;
	protected BroadcastReceiver receiver;
	protected IntentFilter filter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (view_Parent == null) {
			// getViews runs before the views exist; subclasses may capture getActivity() there.
			view_Parent = inflater.inflate(getViews(), container, false);
			setFilterActions();
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					BaseFragment.this.onReceive(context, intent);
				}
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// Registration goes through getActivity(), so the fragment must be attached here;
				// on Android 13+ the not-exported flag keeps other apps' broadcasts from reaching
				// this receiver.
				getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(receiver, filter);
			}
			findViews();
			initGetData();
			init();
			widgetListener();
		}
		return view_Parent;
	}

	@Override
	public void onDestroy() {
		// receiver is null when no view was ever created, and then nothing was registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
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

	/**
	 * 布局文件id
	 */
	protected abstract int getViews();

	protected abstract void findViews();

	public abstract void initGetData();

	protected abstract void init();

	protected abstract void widgetListener();

}
