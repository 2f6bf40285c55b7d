/*
 * Builds a date-and-time picker: a LinearLayout that inflates one layout holding six wheel pickers
 * for year, month, day, hour, minute and second, hides the second wheel, and seeds every wheel
 * from the current time. Each wheel change first sends the picked date to the single
 * TimeChangeListener as a year-MM-dd string. Year and month changes then rebuild the day wheel so
 * its range fits that month, with February set to 28 or 29 by the leap-year rule. Wheel items are
 * 0-based: year is item plus 1900, month and day are item plus 1, and hour and minute are the item
 * itself. The getters format those values, the two setters parse a string and reposition all
 * wheels, and the static calendar is shared by every instance of this class.
 */
package com.zalnolor.baseproject.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.baseproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** 
* @ClassName: CustomAccurateWheel
* @Description: 自定义 精准显示年月日时分秒
*/
public class CustomAccurateWheel extends LinearLayout {

	/**
	 * args: context 类型: Context
	 */
	private Context context;

	/**
	 * args: view_Parent 类型: View
	 */
	private View view_Parent;
	
	/**
	 * args: view_years 类型: WheelView
	 */
	private WheelView view_years;

	/**
	 * args: view_months 类型: WheelView
	 */
	private WheelView view_months;

	/**
	 * args: view_days 类型: WheelView
	 */
	private WheelView view_days;

	/**
	 * args: view_hours 类型: WheelView
	 */
	public WheelView view_hours;

	/**
	 * args: view_mins 类型: WheelView
	 */
	public WheelView view_mins;

	/**
	 * args: view_secs 类型: WheelView
	 */
	public WheelView view_secs;


	/**
	 * args: calendar 类型: Calendar
	 */
	private static  Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

	/**
	 * args: year 类型: String
	 */
	private String year;

	/**
	 * args: moth 类型: String
	 */
	private String moth;

	/**
	 * args: day 类型: String
	 */
	private String day;

	/**
	 * args: hour 类型: String
	 */
	private String hour;

	/**
	 * args: min 类型: String
	 */
	private String min;

	/**
	 *时间监听
	 */
	private TimeChangeListener timeChangeListener;


	/** 
	* @param context
	* @param attrs 
	*/
	public CustomAccurateWheel(Context context, AttributeSet attrs) {
		// Used when inflated from XML; the attributes go to LinearLayout itself, and all wheels
		// are built in init.
		super(context, attrs);
		init(context);
	}

	/** 
	* @param context 
	*/
	public CustomAccurateWheel(Context context) {
		super(context);
		init(context);
	}


	/**
	 * Runs once from each constructor and must finish before any listener or getter is used, since
	 * every wheel field stays null until the lookups below. The wheels live in a separately
	 * inflated layout that is added as a child of this view at the end.
	 */
	private void init(Context context) {

		this.context = context;
		// 获取view
		view_Parent = View.inflate(this.context, R.layout.view_wheel_accurate, null);
		view_years = (WheelView)view_Parent.findViewById(R.id.view_wheel_accurate1);
		view_months = (WheelView)view_Parent.findViewById(R.id.view_wheel_accurate2);
		view_days = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate3);
		view_hours = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate4);
		view_mins = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate5);
		view_secs = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate6);

		// The second wheel is still configured and given a listener below, but it is not shown.
		view_secs.setVisibility(View.GONE);

		year = context.getString(R.string.years);
		moth = context.getString(R.string.moths);
		day = context.getString(R.string.days);
		hour = context.getString(R.string.hours);
		min = context.getString(R.string.mins);

		// The static calendar is shared by every instance and set to now in GMT+08:00, so creating
		// another instance overwrites whatever the month listener last stored in it.
		calendar.setTime(new Date());

		// 设置自定义属性
		view_years.setAttribute(true, (calendar.get(Calendar.YEAR) - 1900) + 1, year, new NumericWheelAdapter(1900, 2099, "%02d"));
		// With the year line above, each second argument is one more than the 0-based item the
		// getters read back: on 15 March 2024 at 09:05 the year wheel gets 125 (item 124, read as
		// 2024), month 3, day 15, hour 10 and minute 6, and the day range is 1 to 31.
		view_months.setAttribute(true, calendar.get(Calendar.MONTH) + 1, moth, new NumericWheelAdapter(1, 12, "%02d"));
		int iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
		view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, iDay, "%02d"));
		view_hours.setAttribute(true, calendar.get(Calendar.HOUR_OF_DAY) + 1, hour, new NumericWheelAdapter(0, 23, "%02d"));
		view_mins.setAttribute(true, calendar.get(Calendar.MINUTE) + 1, min, new NumericWheelAdapter(0, 59, "%02d"));
		view_secs.setAttribute(true, calendar.get(Calendar.SECOND) + 1, "", new NumericWheelAdapter(0, 59, "%02d"));

		// 选择监听
		view_years.addChangingListener(onYearChangedListener);// 当滑动或则选择完毕时
		// Every wheel gets its own listener; all of them report the time, and only the year and
		// month listeners also resize the day wheel.
		view_months.addChangingListener(onMonthChangedListener);
		view_days.addChangingListener(onDayChangedListener);
		view_hours.addChangingListener(onHourChangedListener);
		view_mins.addChangingListener(onMinChangedListener);
		view_secs.addChangingListener(onSecChangedListener);

		// 添加到视图中
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view_Parent, layoutParams);
	}


	/*
	 * 监听
	 */
	private WheelView.OnWheelChangedListener onYearChangedListener = new WheelView.OnWheelChangedListener() {
		// The listener is called first, so the date it receives is read before the day wheel below
		// is rebuilt.
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听

			// Item 0 is 1900 and item 199 is 2099, matching the year adapter's range.
			int year = (view_years.getCurrentItem() + 1900);

			//判断平闰年
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
			// This local calendar, separate from the shared static one, is put on the picked year
			// and month so getActualMaximum gives that month's length, for example 30 for April.
			calendar.set(year, view_months.getCurrentItem(), 1);
			// Gregorian leap rule: 2024 and 2000 are leap years, while 1900 passes the
			// divisible-by-4 test but fails both other tests and is a common year.
			if( (year % 4 == 0 && year % 100 != 0 ) || ( year % 400 == 0 ) ) {
				// 闰年
				if(((view_months.getCurrentItem()+1)) != 2) {
					double iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
					// The day wheel is rebuilt for the chosen month and keeps the chosen day, or
					// the month's last day when the month is shorter.
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, (int)iDay, "%02d"));
				}
				else {
					// February is fixed at 29 here and at 28 in the common-year branch instead of
					// being read from the calendar.
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, 29, "%02d"));
				}
			}
			else {
				// 平年
				if(((view_months.getCurrentItem()+1)) != 2) {
					double iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, (int)iDay, "%02d"));
				}
				else {
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, 28, "%02d"));
				}
			}
			// Requests a redraw so the new day range shows at once.
			view_days.invalidate();
		}
	};

	private WheelView.OnWheelChangedListener onMonthChangedListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// Runs the same day-range logic as the year handler, but on the shared static calendar
			// instead of a local one.
			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听

			// newValue is the 0-based month index, which matches Calendar.MONTH. Setting it, with
			// day 1 so that no later day rolls into the next month, on the shared calendar makes
			// getActualMaximum below return that month's length, for the shared calendar's year.
			calendar.set(calendar.get(Calendar.YEAR), newValue, 1);

			// Only the leap-year test uses the wheel's year. Every month except February has the
			// same length in every year, so the shared calendar's year, which can differ from the
			// wheel, does not change the result in those branches.
			int year = (view_years.getCurrentItem() + 1900);

			//判断平闰年
			if( (year % 4 == 0 && year % 100 != 0 ) || ( year % 400 == 0 ) ) {

				// 闰年
				if(((view_months.getCurrentItem()+1)) != 2) {
					double iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, (int)iDay, "%02d"));
				}
				else {
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, 29, "%02d"));
				}
			}
			else {

				// 平年
				if(((view_months.getCurrentItem()+1)) != 2) {
					double iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, (int)iDay, "%02d"));
				}
				else {
					view_days.setAttribute(true, view_days.getCurrentItem() + 1, day, new NumericWheelAdapter(1, 28, "%02d"));
				}
			}
			view_days.invalidate();
		}
	};

	private WheelView.OnWheelChangedListener onDayChangedListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// Day, hour, minute and second changes only notify the listener, because no other
			// wheel's range depends on them.
			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听
		}
	};

	private WheelView.OnWheelChangedListener onHourChangedListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// The reported string holds only the date, so an hour change sends the same text as
			// before.
			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听
		}
	};

	private WheelView.OnWheelChangedListener onMinChangedListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// As with hours, the minute does not appear in the reported string.
			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听
		}
	};

	private WheelView.OnWheelChangedListener onSecChangedListener = new WheelView.OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// The second wheel is hidden, and no getter reads its value.
			if (timeChangeListener != null) timeChangeListener.onTimeChange(getCurrentTime());// 时间监听
		}
	};

	/**
	 * 获取当前时间 时分
	 * @return
	 */
	public String getCurrentClock(){

		// The hour and minute items are the values themselves, so item 0 gives "0". No zero
		// padding is applied.
		int hour = view_hours.getCurrentItem();
		int min = view_mins.getCurrentItem();

		return hour + ":" + min;
	}

	/**
	 * 获取当前 月日
	 * @return
	 */
	public String getCurrentDate(){

		// Month and day come back 1-based and unpadded, so items 2 and 6 give "3/7".
		int month = view_months.getCurrentItem() + 1;
		int day = view_days.getCurrentItem() + 1;

		return month + "/" + day;
	}

	/**
	 * 获取当前日期
	 * @return
	 */
	public String getCurrentTime() {

		// Returns only the date as year-MM-dd, so items 124, 2 and 6 give "2024-03-07"; every
		// wheel listener receives this same string.
		int month = view_months.getCurrentItem() + 1;
		int day = view_days.getCurrentItem() + 1;
		int hour = view_hours.getCurrentItem();
		int min = view_mins.getCurrentItem();

		String monthStr = null;
		String dayStr = null;
		String hourStr = null;
		String minStr = null;

		// Values below 10 get one leading zero, so 7 becomes "07". The wheel ranges keep each
		// value at two digits or fewer, so no value needs more padding.
		if(month < 10) {
			monthStr = "0" + month;
		}
		else {
			monthStr = String.valueOf(month);
		}

		if(day < 10) {
			dayStr = "0" + day;
		}
		else {
			dayStr = String.valueOf(day);
		}

		if(hour < 10) {
			hourStr = "0" + hour;
		}
		else {
			hourStr = String.valueOf(hour);
		}

		if(min < 10) {
			minStr = "0" + min;
		}
		else {
			minStr = String.valueOf(min);
		}
		return (view_years.getCurrentItem() + 1900) + "-" + monthStr + "-" + dayStr;
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public String getCurrentTimeNoSec() {

		// Uses the same padding as getCurrentTime with the time appended, so items 124, 2, 6, 9
		// and 5 give "2024-03-07 09:05"; seconds are never included.
		int month = view_months.getCurrentItem() + 1;
		int day = view_days.getCurrentItem() + 1;
		int hour = view_hours.getCurrentItem();
		int min = view_mins.getCurrentItem();

		String monthStr = null;
		String dayStr = null;
		String hourStr = null;
		String minStr = null;

		if(month < 10) {
			monthStr = "0" + month;
		}
		else {
			monthStr = String.valueOf(month);
		}

		if(day < 10) {
			dayStr = "0" + day;
		}
		else {
			dayStr = String.valueOf(day);
		}

		if(hour < 10) {
			hourStr = "0" + hour;
		}
		else {
			hourStr = String.valueOf(hour);
		}

		if(min < 10) {
			minStr = "0" + min;
		}
		else {
			minStr = String.valueOf(min);
		}
		return (view_years.getCurrentItem() + 1900) + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minStr;
	}

	/**
	 * 设置当前时间
	 * @param str
	 */
	public void setCurrentDate(String str) {

		// Null or empty input leaves all wheels unchanged.
		if (TextUtils.isEmpty(str)) return;
		// Unlike the seed in init, parsing and field reads here use the device's default time
		// zone.
		Calendar calendar = Calendar.getInstance();
		try {
			// The text must start with yyyy-MM-dd HH:mm:ss. On a ParseException the trace is
			// printed and the calendar keeps the current time, so the wheels are set to now.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Repeats the positioning from init with the parsed values: "2024-02-10 14:30:00" gives
		// year 125, month 2, day 10 with a 29-day range, hour 15 and minute 31.
		view_years.setAttribute(true, (calendar.get(Calendar.YEAR) - 1900) + 1, year, new NumericWheelAdapter(1900, 2099, "%02d"));
		view_months.setAttribute(true, calendar.get(Calendar.MONTH) + 1, moth, new NumericWheelAdapter(1, 12, "%02d"));
		int iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
		view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, iDay, "%02d"));
		view_hours.setAttribute(true, calendar.get(Calendar.HOUR_OF_DAY) + 1, hour, new NumericWheelAdapter(0, 23, "%02d"));
		view_mins.setAttribute(true, calendar.get(Calendar.MINUTE) + 1, min, new NumericWheelAdapter(0, 59, "%02d"));
		view_secs.setAttribute(true, calendar.get(Calendar.SECOND) + 1, "", new NumericWheelAdapter(0, 59, "%02d"));
	}

	/**
	 * Works like setCurrentDate but for yyyy-MM-dd text. The parsed time is midnight, so the hour,
	 * minute and second wheels get the values init would give at 00:00:00. Empty input returns
	 * early, and unparseable input sets the wheels to now.
	 */
	public void setCurrentDateNoTime(String str) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd")
					.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		view_years.setAttribute(true, (calendar.get(Calendar.YEAR) - 1900) + 1, year, new NumericWheelAdapter(1900, 2099, "%02d"));
		view_months.setAttribute(true, calendar.get(Calendar.MONTH) + 1, moth, new NumericWheelAdapter(1, 12, "%02d"));
		int iDay = calendar.getActualMaximum(Calendar.DATE);// 当月最大天数
		view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, iDay, "%02d"));
		view_hours.setAttribute(true, calendar.get(Calendar.HOUR_OF_DAY) + 1, hour, new NumericWheelAdapter(0, 23, "%02d"));
		view_mins.setAttribute(true, calendar.get(Calendar.MINUTE) + 1, min, new NumericWheelAdapter(0, 59, "%02d"));
		view_secs.setAttribute(true, calendar.get(Calendar.SECOND) + 1, "", new NumericWheelAdapter(0, 59, "%02d"));
	}

	/**
	 *
	 * @Title: setTimeChangeListener
	 * @Description: 添加时间监听
	 * @param timeChangeListener
	 */
	public void setTimeChangeListener(TimeChangeListener timeChangeListener) {
		// Only one listener is kept. A later call replaces the earlier one, and passing null stops
		// the callbacks.
		this.timeChangeListener = timeChangeListener;
	}

	/**
	 * @ClassName: TimeChangeListener
	 * @Description: 时间监听
	 */
	public interface TimeChangeListener {

		/**
		 *
		 * @Title: onTimeChange
		 * @Description: 通过外部接口传参
		 * @param str
		 */
		void onTimeChange(String str);

	}
}
