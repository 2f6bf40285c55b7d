/*
 * Scrolling wheel picker drawn straight onto the Canvas. A GestureDetector turns drags into
 * scroll() calls, turns flings into a Scroller run that computeScroll replays frame by frame as
 * more scroll() calls, and turns taps into one-step moves. scroll() adds to a pixel offset and,
 * each time the offset passes half an item height, moves currentItem through setCurrent, which
 * wraps or clamps the index and notifies listeners. onDraw paints the current item and its
 * neighbours shifted by offset. setAttribute supplies the adapter and must come before any touch
 * handling, because setCurrent reads the adapter directly.
 */
package com.zalnolor.baseproject.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前项（居中、加粗、带单位）及上下各两项。拖动、甩动或点击上下方的项可切换，
 * 每次当前项改变都通知OnWheelChangedListener（setAttribute设置时不通知）。
 */
public class WheelView extends View {

	/**
	 * Drives both the measured height (five item heights) and the draw loop. There half = 5/2 + 1
	 * = 3, so items -3..3 are painted, one extra on each side so a neighbour sliding in is already
	 * drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private boolean cyclic;
	/**
	 * Zero-based index into the adapter, unlike the one-based value setAttribute takes.
	 */
	private int currentItem;
	private String label = "";
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fixed at twice the text size. For example, 18sp at density 2 gives 36px text and 72px rows.
	 */
	private final float itemHeight;
	/** 拖动中当前项相对中心的偏移（像素），保持在±itemHeight/2内 */
	private float offset;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	/**
	 * The Scroller's Y at the previous frame, so computeScroll hands scroll() only the change
	 * since then.
	 */
	private int lastScrollerY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		itemHeight = paint.getTextSize() * 2;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling so that touching the wheel catches it.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old position minus the new one, so it is negated to make a
				// downward finger move positive.
				scroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Each fling starts from Y 0, so the last Y is reset to match. The ±100000 bounds
				// leave the fling effectively unbounded.
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
				// Redrawing makes the framework call computeScroll, which starts the fling
				// animation.
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点击中心上方选上一项，下方选下一项
				float center = getHeight() / 2f;
				// A tap inside the centre band between the two divider lines changes nothing.
				if (e.getY() < center - itemHeight / 2) {
					setCurrent(currentItem - 1);
				} else if (e.getY() > center + itemHeight / 2) {
					setCurrent(currentItem + 1);
				}
				invalidate();
				return true;
			}
		});
	}

	/**
	 * @param cyclic      是否循环滚动
	 * @param currentItem 当前项的序号，从1开始（1为第一项）；超出范围时取最后一项
	 * @param label       当前项后显示的单位，如“年”
	 */
	public void setAttribute(boolean cyclic, int currentItem, String label, NumericWheelAdapter adapter) {
		this.cyclic = cyclic;
		this.label = label;
		this.adapter = adapter;
		// Converts from one-based and clamps. With 10 items, 15 gives min(9, 14) = 9, and 0 gives
		// max(0, -1) = 0. No listener is notified here.
		this.currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - 1));
		offset = 0;
		scroller.forceFinished(true);
		// The measured width depends on the adapter's last item and the label, so a new layout
		// pass is needed.
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * @return 当前项的位置，从0开始
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Worked example with itemHeight 72: offset 0, dy -40 gives offset -40 and steps =
	 * round(40/72) = 1. The offset then becomes -40 + 72 = 32 and the next item becomes current.
	 * This keeps the offset within about ±36.
	 */
	private void scroll(float dy) {
		offset += dy;
		// 向上拖（dy<0）移向后面的项
		int steps = Math.round(-offset / itemHeight);
		if (steps != 0) {
			// Shifting the offset by whole rows keeps the drawing continuous. The new current item
			// is drawn exactly where it already was.
			offset += steps * itemHeight;
			setCurrent(currentItem + steps);
		}
		invalidate();
	}

	private void setCurrent(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Wraps negatives as well. For example, -1 with count 10 gives ((-1 % 10) + 10) % 10 =
			// 9. count must be non-zero, since it is a divisor here.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			// At either end of a non-cyclic wheel the index is clamped and the offset and fling
			// are dropped, so the wheel stops at the last item instead of drifting past it.
			index = Math.max(0, Math.min(count - 1, index));
			offset = 0;
			scroller.forceFinished(true);
		}
		// Listeners fire only on a real change, and a clamp at an end that is already current
		// fires nothing.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			// Both values are zero-based positions.
			listener.onChanged(this, old, currentItem);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first. Returning true keeps the whole gesture stream
		// coming to this view.
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// On release with no fling running, the wheel snaps back to centre. If a fling did start,
		// computeScroll zeroes the offset when the Scroller finishes.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			offset = 0;
			invalidate();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// True while the fling runs. Each frame feeds the Y change to scroll(), whose invalidate()
		// leads to the next computeScroll, and that loop drives the animation.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scroll(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				offset = 0;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes the width from the last item plus the label. With no adapter yet, only padding and
		// one text size remain.
		float textWidth = adapter == null ? 0 : paint.measureText(adapter.getItem(adapter.getItemsCount() - 1) + label);
		// One text size is added as margin around the text.
		int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize();
		int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);

		int count = adapter.getItemsCount();
		// ascent is negative, so this is the offset from the text's middle to its baseline.
		// Subtracting it centres each row's text on its slot's y.
		float baseline = (paint.descent() + paint.ascent()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			boolean current = i == 0;
			paint.setColor(current ? Color.BLACK : Color.GRAY);
			paint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			String text = adapter.getItem(index) + (current ? label : "");
			// Row i sits i item heights from the centre, moved by the current drag offset.
			canvas.drawText(text, centerX, centerY + i * itemHeight + offset - baseline, paint);
		}
	}

	public interface OnWheelChangedListener {
		/**
		 * @param oldValue 原来的位置（从0开始）
		 * @param newValue 新的位置（从0开始）
		 */
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

}
