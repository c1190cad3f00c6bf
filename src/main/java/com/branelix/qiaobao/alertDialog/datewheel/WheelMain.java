/*
 * Drives five NumberPicker wheels, found by id in the given view, around one Calendar that holds
 * the selection. initDateTimePicker must run before any wheel moves, because it creates that
 * Calendar. Each scroll rebuilds the time from all the wheels, and refresh then resets each
 * wheel's range and value from it. When a minimum is set, refresh raises the time to that minimum
 * and narrows a wheel's lower bound only while every larger field equals the minimum's.
 */
package com.branelix.qiaobao.alertDialog.datewheel;

import android.view.View;
import android.widget.NumberPicker;

import com.branelix.qiaobao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间滚轮：年、月、日、时、分
 */
public class WheelMain implements NumberPicker.OnValueChangeListener
{
	/**
	 * 屏幕高度
	 */
	public int screenheight;
	/**
	 * 日期格式
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	private NumberPicker year, month, day, hour, minute;
	/**
	 * 选中的时间
	 */
	private Calendar time;
	/**
	 * 最早可选的时间，null为不限
	 */
	private Calendar min;

	public WheelMain(View view, float density)
	{
		year = view.findViewById(R.id.year);
		month = view.findViewById(R.id.month);
		day = view.findViewById(R.id.day);
		hour = view.findViewById(R.id.hour);
		minute = view.findViewById(R.id.min);
		//月份从0开始，显示时加1
		month.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.valueOf(value + 1);
			}
		});
		for (NumberPicker picker : new NumberPicker[] { year, month, day, hour, minute }) {
			picker.setOnValueChangedListener(this);
		}
	}

	/**
	 * 初始化滚轮
	 * @param date 初始时间(yyyy-MM-dd HH:mm)，为空或无法识别时为现在
	 * @param isAfterNow "true"时不能选择现在以前的时间
	 */
	public void initDateTimePicker(String date, String isAfterNow)
	{
		Calendar now = Calendar.getInstance();
		// Seconds and milliseconds are zeroed so that a time picked within the current minute
		// compares equal to the minimum, not earlier than it.
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		time = (Calendar) now.clone();
		try {
			// A null or unreadable date throws here and leaves the time at now.
			time.setTime(format.parse(date));
		} catch (Exception e) {
			//从现在开始
		}
		// min shares the now instance, but time is a clone of it, so moving the time never moves
		// the minimum.
		min = "true".equals(isAfterNow) ? now : null;
		refresh();
	}

	/**
	 * 滚动后更新选中的时间
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// Setting day 1 first keeps a month change from rolling over: day 31 applied to February
		// would otherwise spill into March.
		time.set(year.getValue(), month.getValue(), 1, hour.getValue(), minute.getValue());
		// The chosen day is then clamped, so day 31 in February 2030 becomes 28.
		time.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), time.getActualMaximum(Calendar.DAY_OF_MONTH)));
		refresh();
	}

	/**
	 * 按选中的时间刷新各滚轮，早于最早时间的值不可选
	 */
	private void refresh()
	{
		if (min != null && time.before(min)) {
			time.setTimeInMillis(min.getTimeInMillis());
		}
		boolean limited = min != null;
		// The limit passes down one wheel at a time. With a minimum of 2030-05-06 10:00 and year
		// 2030, the month wheel starts at May. If June is then chosen, the day wheel is free from
		// 1.
		limited = set(year, Calendar.YEAR, 1900, 2100, limited);
		limited = set(month, Calendar.MONTH, 0, 11, limited);
		limited = set(day, Calendar.DAY_OF_MONTH, 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), limited);
		limited = set(hour, Calendar.HOUR_OF_DAY, 0, 23, limited);
		set(minute, Calendar.MINUTE, 0, 59, limited);
	}

	/**
	 * 设置一个滚轮的范围和值
	 * @return 下一级滚轮是否仍受最早时间限制
	 */
	private boolean set(NumberPicker picker, int field, int from, int to, boolean limited)
	{
		int value = time.get(field);
		picker.setMinValue(limited ? min.get(field) : from);
		picker.setMaxValue(to);
		// The range is set before the value, because NumberPicker clamps the value to its current
		// range.
		picker.setValue(value);
		return limited && value == min.get(field);
	}

	/**
	 * 选中的时间(yyyy-MM-dd HH:mm)
	 */
	public String getTime()
	{
		// Reads the wheels rather than time. The current seconds left in c are dropped by the
		// minute-level format.
		Calendar c = Calendar.getInstance();
		c.set(year.getValue(), month.getValue(), day.getValue(), hour.getValue(), minute.getValue());
		return format.format(c.getTime());
	}
}
