/*
 * Compound view that inflates a subclass-supplied layout into itself and forwards broadcasts to an
 * overridable onReceive. Construction runs in a fixed order: inflate and add the layout, register
 * the receiver with the filter from setFilterActions, then call findViews, setTypedArray,
 * widgetListener and init. The receiver is unregistered on detach and registered again on
 * reattach.
 */
package com.zalnolor.baseproject.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseView extends RelativeLayout {

	protected Context context;
	protected View view_Parent;
	protected BroadcastReceiver receiver;
	public IntentFilter filter;

	public BaseView(Context context) {
		this(context, null);
	}

	public BaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// These hooks run inside the superclass constructor, so subclass field initializers have
		// not run yet.
		inflaterView(context, attrs);
	}

	private void inflaterView(Context context, AttributeSet attrs) {
		this.context = context;
		view_Parent = LayoutInflater.from(context).inflate(getContentViewId(),
				null);
		this.addView(view_Parent);
		registerReceiver();
		findViews();
		setTypedArray(context, attrs);
		widgetListener();
		init();
	}

	/**
	 * 注册广播接收器
	 */
	protected void registerReceiver() {
		// Overrides must leave filter non-null, because the registration below passes it directly.
		setFilterActions();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BaseView.this.onReceive(context, intent);
			}
		};
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED); else
		 context.registerReceiver(receiver, filter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view attached again after a detach registers its receiver anew.
		if (receiver == null) {
			registerReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		context.unregisterReceiver(receiver);
		// Clearing the field lets onAttachedToWindow tell that registration is needed again.
		receiver = null;
		super.onDetachedFromWindow();
	}

	protected void onReceive(Context context, Intent intent) {

	}

	protected void setFilterActions() {
		filter = new IntentFilter();
	}

	/**
	 * 设置布局文件
	 */protected abstract int getContentViewId();

	/**
	 * 初始化findViewById
	 */
	protected abstract void findViews();

	/**
	 * 获取公共布局文件Widget的属性
	 */
	protected abstract void setTypedArray(Context context, AttributeSet attrs);

	/**
	 * 设置Widget的监听器
	 */
	protected abstract void widgetListener();

	protected abstract void init();

}
