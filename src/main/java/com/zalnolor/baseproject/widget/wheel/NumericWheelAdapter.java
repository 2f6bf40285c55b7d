/*
 * Maps a 0-based index to a formatted integer in a fixed range.
 */
package com.zalnolor.baseproject.widget.wheel;

/**
 * 数字滚轮的数据：min到max（含）的整数，按format格式化，如 (1, 12, "%02d") → "01".."12"。
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		// Both ends are included, so 1 to 12 gives 12 - 1 + 1 = 12 items.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		// Index 0 maps to minValue; with min 1 and "%02d", index 8 gives "09".
		return String.format(format, minValue + index);
	}

}
