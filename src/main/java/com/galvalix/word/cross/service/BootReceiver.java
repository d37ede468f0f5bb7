package com.galvalix.word.cross.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {
	
	private SharedPreferences prefs;
	private Context mContext;
	PendingIntent pendingIntent;
	
	@Override
	public void onReceive(Context context, Intent bootIntent) {
		mContext = context;
		prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
		// Defaults to true, so alarms are rescheduled after boot unless the user turned
		// notifications off.
		boolean notificationEnabled = prefs.getBoolean("isnotificationenabled", true);
		if (!notificationEnabled) {
			return;
		}
		mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// Cancel must run before startAlarmService: both use the same PendingIntent, so cancelling
		// afterwards would remove the new alarm.
		cancelIfAnyAlarmStarted();
		startAlarmService();
	}

	/**
	 * This Method Cancel Previous Pending Intents of AlarmManager if Any, In
	 * case when Application open two time the Previous Alarm is already set and
	 * is also Pending, So This method will cancel that Too.
	 */
	private void cancelIfAnyAlarmStarted() {
		Intent alarmIntent = new Intent(mContext, MyAlarmService.class);
		// Request code 0 and the same service intent as setAlarmManager, so this matches and
		// cancels that alarm.
		PendingIntent pIntent = PendingIntent.getService(mContext, 0,
				alarmIntent, 0);
		pIntent.cancel();
	}

	/**
	 * This Method sets a repeating AlarmManager alarm using the stored
	 * notification interval and sets the MyAlarmService Intent To start At 1:08 PM
	 */
	private void startAlarmService() {
		// The default interval is 172800000 ms, which is 48 hours.
		long assignedTimeInterval = prefs.getLong("notificationinterval",
				172800000L);
		Date currentDate = new Date();

		Calendar calendar = Calendar.getInstance();
		Calendar currentTimeCalender = Calendar.getInstance();
		currentTimeCalender.setTime(currentDate);
		calendar.setTime(currentDate);

		currentTimeCalender.setTime(currentDate);
		calendar.setTime(currentDate);

		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 8);
		calendar.set(Calendar.SECOND, 0);

		// If 13:08 has already passed today, the first alarm moves to tomorrow; at 15:00 it fires
		// the next day at 13:08.
		if (calendar.before(currentTimeCalender))
			calendar.add(Calendar.DATE, 1);

		setAlarmManager(calendar, assignedTimeInterval);
	}

	/**
	 * This Method Set AlarmManager
	 * 
	 * @param triggerAt time of the first alarm
	 * @param interval repeat interval in milliseconds
	 */

	private void setAlarmManager(Calendar triggerAt, long interval) {
		Intent alarmIntent = new Intent(mContext, MyAlarmService.class);
		pendingIntent = PendingIntent.getService(mContext, 0, alarmIntent, 0);
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				triggerAt.getTimeInMillis(), interval, pendingIntent);

	}

	AlarmManager mAlarmManager;
}
