/*
 * Settings activity with on/off toggles for sound and notifications and a Facebook connect/logout
 * pair, all backed by the "prefname" shared preferences. onCreate installs a SettingView, and a
 * posted runnable later looks up the buttons by the numeric ids below and registers this activity
 * as their click listener. setViews repaints the toggles and the login pair from the preferences;
 * it runs after init, on every resume and after each toggle. onClick dispatches on the view id:
 * turning notifications on cancels any pending service intent and schedules a repeating RTC_WAKEUP
 * alarm for MyAlarmService, and turning them off only cancels it.
 */
package com.galvalix.word.cross;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.login.LoginManager;
import com.galvalix.word.cross.popup.EnjoyingPopup;
import com.galvalix.word.cross.service.MyAlarmService;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.SettingView;

import java.util.Calendar;
import java.util.Date;

public class SettingScreen extends BaseActivity implements View.OnClickListener
{

	/**
	 * View ids looked up in init and matched in onClick, so the views in the layout must carry
	 * these same values.
	 */
	public static final int ID_CONNECT = 1;
	public static final int LOGOUT = 2;
	public static final int SOUND = 3;
	public static final int NOTIFICATION = 4;
	public static final int RATING = 5;
	public static final int TUTORIAL = 6;
	private AbstractRelativeLayout mainLayout;
	private SharedPreferences.Editor prefEditor;
	private SharedPreferences prefs;
	private AlarmManager mAlarmManager;
	private ImageView connectfb;
	private ImageView logoutfb;
	private ImageView soundButton;
	private ImageView notifctnButton;
	private ImageView rating;
	private ImageView tutButton;
	private PendingIntent pendingIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// SoloModeScreen reads the same preference file; the editor is kept so that onClick can
		// write the toggles.
		prefs = getSharedPreferences("prefname", MODE_PRIVATE);
		prefEditor = prefs.edit();

		mainLayout = new SettingView(this);
		setContentView(mainLayout);

		// Queued on the UI thread so it runs after setContentView has attached the layout; until
		// it runs, every button field is still null.
		mainLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				mainLayout.initViews();

				init();
			}
		});
	}

	private void init()
	{
		connectfb = (ImageView) mainLayout.findViewById(ID_CONNECT);
		logoutfb = (ImageView) mainLayout.findViewById(LOGOUT);
		soundButton = (ImageView) mainLayout.findViewById(SOUND);
		notifctnButton = (ImageView) mainLayout.findViewById(NOTIFICATION);
		rating = (ImageView) mainLayout.findViewById(RATING);
		tutButton = (ImageView) mainLayout.findViewById(TUTORIAL);

		soundButton.setOnClickListener(SettingScreen.this);
		notifctnButton.setOnClickListener(SettingScreen.this);
		connectfb.setOnClickListener(SettingScreen.this);
		logoutfb.setOnClickListener(SettingScreen.this);
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		setViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// On first start onResume runs before the posted init, so the fields can still be
			// null; init sets all of them together, so a single non-null field means setViews can
			// run.
			if (soundButton != null || notifctnButton != null
					|| connectfb != null || logoutfb != null)
			{
				setViews();
			}
		}
		catch (Exception ex)
		{

		}
	}

	private void setViews()
	{
		// Both flags read as on when the key has never been written, the same default that
		// SoundHelper and MyAlarmService use.
		if (prefs.getBoolean("issoundon", true))
		{
			soundButton.setImageResource(R.drawable.setting_on);
		}
		else
		{
			soundButton.setImageResource(R.drawable.setting_off);
		}

		if (prefs.getBoolean("isnotificationenabled", true))
		{
			notifctnButton.setImageResource(R.drawable.setting_on);
		}
		else
		{
			notifctnButton.setImageResource(R.drawable.setting_off);
		}

		// Exactly one of the connect and logout buttons is visible at a time, depending on the
		// login state.
		if (isLoggedIn())
		{
			connectfb.setVisibility(View.GONE);
			logoutfb.setVisibility(View.VISIBLE);
		}
		else
		{
			logoutfb.setVisibility(View.GONE);
			connectfb.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// One animation is loaded per click and played on whichever button was tapped.
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.animate);
		switch (v.getId())
		{

		case ID_CONNECT:
			connectfb.startAnimation(myAnim);
			// The login event is logged before the connectivity check, so it is recorded even when
			// the device is offline.
			Answers.getInstance().logLogin(
					new LoginEvent().putMethod("fb"));
			SoundHelper.playButtonClick(this, prefs);
			if (Utilities.isOnline(this))
			{
				Loginfb();
			}
			else
			{
				NoInternetPopup();
			}

			break;

		case LOGOUT:
			logoutfb.startAnimation(myAnim);
			Answers.getInstance().logCustom(
					new CustomEvent("Setting ").putCustomAttribute(
							"logout ", "clicked"));
			SoundHelper.playButtonClick(this, prefs);
			// Logout acts only when a session exists; NEW_TASK with CLEAR_TASK empties the back
			// stack, so Back cannot return to this screen after logging out.
			if (isLoggedIn())
			{
				LoginManager.getInstance().logOut();
				Intent intent = new Intent(SettingScreen.this,
						LoginScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}

			break;
		case SOUND:
			SoundHelper.playButtonClick(this, prefs);
			soundButton.startAnimation(myAnim);

			Answers.getInstance().logCustom(
					new CustomEvent("Setting Screen").putCustomAttribute(
							"is sound", "" + prefs.getBoolean("issoundon",
									true)));
			// Flips the stored flag; commit writes before setViews reads it back, and the two
			// analytics events record the value before and after the flip.
			if (prefs.getBoolean("issoundon", true))
			{
				prefEditor.putBoolean("issoundon", false);
			}
			else
			{
				prefEditor.putBoolean("issoundon", true);
			}
			prefEditor.commit();
			setViews();
			Answers.getInstance().logCustom(
					new CustomEvent("Setting ").putCustomAttribute(
							"sound ", "" + prefs.getBoolean("issoundon", true)));
			break;

		case NOTIFICATION:
			SoundHelper.playButtonClick(this, prefs);
			notifctnButton.startAnimation(myAnim);

			Answers.getInstance().logCustom(
					new CustomEvent("Setting Screen").putCustomAttribute(
							"is notification", "" + prefs.getBoolean(
									"isnotificationenabled", true)));
			// Both branches cancel first, so enabling drops any earlier PendingIntent and
			// setAlarmManager then creates a new one for the new schedule.
			if (prefs.getBoolean("isnotificationenabled", true))
			{
				cancelIfAnyAlarmStarted();
				prefEditor.putBoolean("isnotificationenabled", false);
			}
			else
			{
				cancelIfAnyAlarmStarted();
				startAlarmService();
				prefEditor.putBoolean("isnotificationenabled", true);
			}
			prefEditor.commit();
			setViews();
			Answers.getInstance().logCustom(
					new CustomEvent("Setting ").putCustomAttribute(
							"notification ", ""
									+ prefs.getBoolean("isnotificationenabled",
											true)));
			break;

		case RATING:
			rating.startAnimation(myAnim);
			if (Utilities.isOnline(this))
			{
				startActivity(new Intent(SettingScreen.this,
						EnjoyingPopup.class));
			}
			else
			{
				NoInternetPopup();
			}
			break;
		case TUTORIAL:
			tutButton.startAnimation(myAnim);
			Intent i = new Intent(SettingScreen.this, TutorialScreen.class);
			i.putExtra("tutorialsplash", false);
			startActivity(i);
			break;
		default:
			break;

		}
	}

	/**
	 * Matches the PendingIntent that setAlarmManager creates (same service, request code 0), so
	 * cancelling it stops the repeating alarm from delivering it.
	 */
	private void cancelIfAnyAlarmStarted()
	{
		Intent intent = new Intent(this, MyAlarmService.class);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		pendingIntent.cancel();
	}

	private void startAlarmService()
	{
		// Repeat interval in milliseconds; it defaults to 24 * 60 * 60 * 1000 = 86,400,000 (one
		// day) when "notificationinterval" was never written.
		long timesetforsleep = prefs.getLong("notificationinterval",
				24 * 60 * 60 * 1000);
		Date currenttime = new Date();
		Calendar starttime = Calendar.getInstance();
		Calendar stoptime = Calendar.getInstance();
		stoptime.setTime(currenttime);
		starttime.setTime(currenttime);
		starttime.setTime(currenttime);
		stoptime.setTime(currenttime);
		// Moves the first run to 10:55:00 today, keeping the current milliseconds; at 14:00 this
		// becomes 10:55 tomorrow, and at 09:00 it stays 10:55 today.
		starttime.set(Calendar.HOUR_OF_DAY, 10);
		starttime.set(Calendar.MINUTE, 55);
		starttime.set(Calendar.SECOND, 00);
		// if today's 10:55 has already passed, start tomorrow
		if (starttime.before(stoptime))
		{
			starttime.add(Calendar.DATE, 1);
		}
		setAlarmManager(starttime, timesetforsleep);
	}

	private void setAlarmManager(Calendar starttime, long time)
	{
		pendingIntent = PendingIntent.getService(this, 0, new Intent(this,
				MyAlarmService.class), 0);
		// RTC_WAKEUP fires at wall-clock time and wakes the device; the alarm then repeats every
		// time milliseconds until the PendingIntent is cancelled.
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				starttime.getTimeInMillis(), time, pendingIntent);
	}

}
