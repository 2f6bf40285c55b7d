/*
 * Base list adapter that keeps the context, backing list and row layout id for subclasses; count
 * and item lookup both read mList, so replacing it through setDataList changes what every later
 * call sees.
 */
package com.zalnolor.baseproject.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基础列表Adapter：保存上下文、数据和条目布局，子类只实现getView。
 */
public abstract class BaseMyAdapter extends BaseAdapter {

	protected Context mContext;
	protected List mList;
	protected int mLayoutId;

	public BaseMyAdapter(Context context, List list, int layoutId) {
		this.mContext = context;
		this.mList = list;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order, not item identity.
		return position;
	}

	/**
	 * 替换数据并刷新列表
	 */
	public void setDataList(List list) {
		this.mList = list;
		notifyDataSetChanged();
	}

}
