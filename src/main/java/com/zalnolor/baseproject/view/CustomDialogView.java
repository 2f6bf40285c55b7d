/*
 * Builds its layout in code: a white vertical root with a title, a content container and a row of
 * three equal-weight buttons. Each part stays hidden until a setter fills it. Content setters
 * append to the container in call order, so a message and a list appear together unless
 * setView_CustomToNull clears the container first. Button and list clicks are forwarded with a
 * which code and an optional object.
 */
package com.zalnolor.baseproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.R;

import java.util.ArrayList;

/**
 * 自定义对话框：标题、内容区（消息或单选列表，或setCustomView给出的视图）和最多三个按钮，界面用代码构建。
 * 按钮与列表项的点击交给OnClickListener，是否关闭由监听者决定。
 */
public class CustomDialogView extends Dialog {

	private TextView txt_title;
	private LinearLayout view_Custom;
	private TextView txt_message;
	private LinearLayout view_buttons;
	private Button btn_1;
	private Button btn_2;
	private Button btn_3;

	public CustomDialogView(Context context) {
		this(context, false);
	}

	/**
	 * @param needCancel true时显示一个只关闭对话框的取消按钮
	 */
	public CustomDialogView(Context context, Boolean needCancel) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels, truncated by the cast: at density 2.0 this is 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		txt_title = new TextView(context);
		txt_title.setId(android.R.id.title);
		txt_title.setTextSize(18);
		txt_title.setTypeface(Typeface.DEFAULT_BOLD);
		txt_title.setPadding(pad, pad, pad, 0);
		// Hidden until setTitle, so an untitled dialog uses no space for a title.
		txt_title.setVisibility(View.GONE);
		root.addView(txt_title);

		view_Custom = new LinearLayout(context);
		view_Custom.setOrientation(LinearLayout.VERTICAL);
		root.addView(view_Custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		txt_message = new TextView(context);
		txt_message.setId(android.R.id.message);
		txt_message.setTextSize(16);
		txt_message.setPadding(pad, pad, pad, pad);
		txt_message.setVisibility(View.GONE);
		// The message sits inside view_Custom, so setView_CustomToNull removes it together with
		// any list.
		view_Custom.addView(txt_message);

		view_buttons = new LinearLayout(context);
		view_buttons.setVisibility(View.GONE);
		root.addView(view_buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		btn_1 = addButton(context, android.R.id.button1);
		btn_2 = addButton(context, android.R.id.button2);
		btn_3 = addButton(context, android.R.id.button3);

		setContentView(root);

		// The built-in cancel uses button 2, the same slot as setCancelBtn, so a later
		// setCancelBtn or setButton2 replaces its text and listener.
		if (needCancel) {
			setButton2(context.getString(R.string.widget_dialog_cancel), new OnClickListener() {
				@Override
				public void onClick(CustomDialogView dg, int which, Object obj) {
					dg.dismiss();
				}
			});
		}
	}

	private Button addButton(Context context, int id) {
		Button button = new Button(context);
		button.setId(id);
		button.setVisibility(View.GONE);
		// Zero width with weight 1 splits the row equally among visible buttons; GONE buttons take
		// no share.
		view_buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void setTitle(CharSequence title) {
		txt_title.setText(title);
		// Overrides Dialog.setTitle so the text goes into this layout's title view, because the
		// window title feature is removed.
		txt_title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		txt_message.setText(message);
		txt_message.setVisibility(View.VISIBLE);
	}

	/**
	 * 确定按钮（按钮1）
	 */
	public void setEnterBtn(OnClickListener listener) {
		setButton1(getContext().getString(R.string.widget_dialog_enter), listener);
	}

	/**
	 * 取消按钮（按钮2）
	 */
	public void setCancelBtn(OnClickListener listener) {
		setButton2(getContext().getString(R.string.widget_dialog_cancel), listener);
	}

	public void setButton1(String text, OnClickListener listener) {
		setButton(btn_1, text, DialogInterface.BUTTON_POSITIVE, listener);
	}

	public void setButton2(String text, OnClickListener listener) {
		setButton(btn_2, text, DialogInterface.BUTTON_NEGATIVE, listener);
	}

	/**
	 * 单按钮对话框使用的按钮
	 */
	public void setButton3(String text, OnClickListener listener) {
		setButton(btn_3, text, DialogInterface.BUTTON_NEUTRAL, listener);
	}

	/**
	 * The button row becomes visible when the first button is set, and each call replaces that
	 * button's click listener.
	 */
	private void setButton(Button button, String text, final int which, final OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		view_buttons.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// which is the DialogInterface constant for the slot: -1, -2 or -3 for buttons 1,
				// 2 and 3.
				listener.onClick(CustomDialogView.this, which, null);
			}
		});
	}

	public void setSingleSelectItems(String[] items, OnClickListener listener) {
		setSingleSelectItems(items, -1, listener);
	}

	public void setSingleSelectItems(ArrayList<String> items, int selectedIndex, OnClickListener listener) {
		// Converted to an array because the array overload indexes items when a row is clicked.
		setSingleSelectItems(items.toArray(new String[0]), selectedIndex, listener);
	}

	/**
	 * 单选列表；selectedIndex为-1时不标记任何项。点击项时以(位置, 该项文字)回调。
	 */
	public void setSingleSelectItems(final String[] items, int selectedIndex, final OnClickListener listener) {
		ListView list = new ListView(getContext());
		list.setId(android.R.id.list);
		// Single-choice mode with the framework's single-choice row layout shows a check on one
		// row; tapping a row checks it.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_single_choice, items));
		if (selectedIndex >= 0) {
			// A negative index leaves every row unchecked; index 2 checks the third row.
			list.setItemChecked(selectedIndex, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter shows items in array order, so positions match indexes: tapping the
				// first row passes 0 and items[0].
				listener.onClick(CustomDialogView.this, position, items[position]);
			}
		});
		// Each call adds another list, so repeated calls stack lists unless the content area is
		// cleared first.
		view_Custom.addView(list);
	}

	/**
	 * 清空内容区（消息、列表），之后由setCustomView放入自定义视图
	 */
	public void setView_CustomToNull() {
		view_Custom.removeAllViews();
	}

	public void setCustomView(View view) {
		// The view is appended after any content already present, so clear first to show only this
		// view.
		view_Custom.addView(view);
	}

	/**
	 * One callback serves buttons and list items; which tells them apart, since list positions are
	 * 0 or more and button constants are negative.
	 */
	public interface OnClickListener {
		/**
		 * @param dg    对话框；日期选择回调时为null
		 * @param which 列表项位置，或DialogInterface.BUTTON_*；日期选择回调时为-1
		 * @param obj   列表项文字或所选日期，按钮时为null
		 */
		void onClick(CustomDialogView dg, int which, Object obj);
	}

}
