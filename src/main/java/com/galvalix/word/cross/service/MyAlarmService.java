/*
 * Each time the service is started, it reads the shared "prefname" preferences. It posts one
 * notification that opens MainMenuScreen only when notifications are enabled, the stored
 * "timetillend" moment has passed, and the clock is between 07:00 and 21:00. On every path it
 * posts killService 1.5 seconds later so the service stops itself instead of staying alive between
 * alarms.
 */
package com.galvalix.word.cross.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.galvalix.word.cross.MainMenuScreen;
import com.galvalix.word.cross.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyAlarmService extends Service {
	private static final String TAG = "MyAlarmService";

	private SharedPreferences prefs;

	private AlarmManager mAlarmManager;
	private PendingIntent pendingIntent;

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		prefs = getSharedPreferences("prefname", Context.MODE_PRIVATE);
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		boolean notificationEnabled = prefs.getBoolean("isnotificationenabled",
				true);
		// When notifications are disabled the service still stops through the same delayed
		// killService, not at once.
		if (!notificationEnabled) {
			new Handler().postDelayed(killService, 1500);
			return super.onStartCommand(intent, flags, startId);

		}

		long endTime = prefs.getLong("timetillend", 0);
		// With the default of 0 the difference is negative for any current time, so no stored end
		// time allows notifications; an end time one hour ahead gives about 3,600,000 and skips
		// this run.
		long millissince = endTime - Calendar.getInstance().getTimeInMillis();

		if (millissince < 0) {
			Date currentDate = Calendar.getInstance().getTime();

			boolean isCurrentTimeBetween07And21 = checkIfDaytime();

			if (isCurrentTimeBetween07And21){
				startNotification();
			}


		}
		new Handler().postDelayed(killService, 1500);

		return super.onStartCommand(intent, flags, startId);
	}

	/** Returns true when the current time lies between 07:00 and 21:00. */
	public static boolean checkIfDaytime() {
		Calendar sevenoClock = Calendar.getInstance();
		// Today's 07:00:00.000 is the start of the window, and adding 14 hours below gives
		// 21:00:00.000 of the same day.
		sevenoClock.set(Calendar.HOUR_OF_DAY, 7);
		sevenoClock.set(Calendar.MINUTE, 0);
		sevenoClock.set(Calendar.SECOND, 0);
		sevenoClock.set(Calendar.MILLISECOND, 0);
		long sevenoclockTimeInMilis = sevenoClock.getTimeInMillis();

		sevenoClock.add(Calendar.HOUR_OF_DAY, 14);
		long nightTimeInMillis = sevenoClock.getTimeInMillis();

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Both bounds are inclusive, so 21:00:00.000 exactly still counts as daytime while
		// 21:00:00.001 does not.
		if (currentTime >= sevenoclockTimeInMilis
				&& currentTime <= nightTimeInMillis) {
			return true;
		}
		return false;
	}

	private void startNotification() {
		Random generator = new Random();

		Intent intent = new Intent(this, MainMenuScreen.class);

		// Tapping the notification opens MainMenuScreen (which shows HomeScreen), and setAutoCancel then removes it.
		final PendingIntent contentIntent = PendingIntent.getActivity(this, 4,
				intent, Intent.FLAG_ACTIVITY_NEW_TASK);

		final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Resources resources = getResources();
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.icon96)
				.setLargeIcon(
						BitmapFactory.decodeResource(resources,
								R.drawable.icon96)).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
				.setTicker(resources.getString(R.string.ticker_text))
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(resources.getString(R.string.notification_title))
				.setContentText(resources.getString(R.string.notification_content));
		Notification mNotification = builder.build();
		// The fixed null tag and id 1234 make each new notification replace one still showing
		// instead of stacking.
		notificationManager.notify(null, 1234, mNotification);
	}

	Runnable killService = new Runnable() {

		@Override
		public void run() {
			// Called on the main thread by the Handler created in onStartCommand, ending the
			// service after its single pass.
			stopSelf();
		}
	};
}
