/*
 * A search bar that inflates view_my_search at the top of this RelativeLayout and exposes its text
 * field and delete icon through small getters and setters. Construction runs findViews, then
 * widgetListener, then the empty init hook, and subclasses can override these protected steps;
 * widgetListener relies on the views that findViews has found.
 */
package com.zalnolor.tdces.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnolor.tdces.R;

public class MySearchView extends RelativeLayout {

	private Context context;

	private View view_Parent;

	private ImageView ivDeleteText;
	private EditText etSearch;

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MySearchView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;
		view_Parent = LayoutInflater.from(context).inflate(
				R.layout.view_my_search, null);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(ALIGN_PARENT_TOP);
		addView(view_Parent, rlp);
		findViews();
		widgetListener();
		init();
	}

	/**
	 * Hook run last during construction, after the views are found and the delete listener is set.
	 */
	protected void init() {

	}

	/**
	 * 查找控件
	 */
	protected void findViews() {
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		etSearch = (EditText) findViewById(R.id.etSearch);
	}

	public int getLocation() {
		// Returns the selection start, which is the cursor position when nothing is selected.
		return etSearch.getSelectionStart();
	}

	public String getSearchText() {
		return etSearch.getText().toString();
	}

	public void setDeleteTextVisibility(int visibility) {
		ivDeleteText.setVisibility(visibility);
	}

	public void setHint(String hint) {
		etSearch.setHint(hint);
	}

	public void setSearchText(String text) {
		etSearch.setText(text);
	}

	public void setSearchTextWatcher(TextWatcher searchTextWatcher) {
		// Adds a watcher rather than replacing one, so repeated calls stack up.
		etSearch.addTextChangedListener(searchTextWatcher);
	}

	/**
	 * 事件监听
	 */
	protected void widgetListener() {
		ivDeleteText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text also reaches any watchers added through setSearchTextWatcher.
				etSearch.setText("");
			}
		});
	}

}
