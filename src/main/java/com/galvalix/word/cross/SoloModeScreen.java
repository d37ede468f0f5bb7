/*
 * Solo-mode hub showing the player's balance, level progress ring, avatar and first name, booster
 * counts, a pager of level groups and a daily bonus countdown, all read from the "prefname"
 * preferences. Views are looked up only in a runnable posted from onCreate, and init then fills
 * every panel. onResume refills whichever panels exist, so changes made on screens opened from
 * here show up on return. The bonus countdown runs on one Timer whose tasks post to a main-thread
 * Handler once a second; it is cancelled on pause and stop, and a new countdown cancels the old
 * one. When the stored end time passes, the countdown clears it and shows the open-bonus image.
 */
package com.galvalix.word.cross;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.adapter.OfflinePagerApater;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.ViewSoloScreen;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class SoloModeScreen extends BaseActivity implements View.OnClickListener
{
	/**
	 * View ids used with findViewById in init and dailyBonus and compared in onClick; the views in
	 * ViewSoloScreen must carry these values.
	 */
	public static final int ID_BALANCE = 1;
	public static final int ID_PROGRESSBAR = 16;
	public static final int ID_PROGRESSBAR_TEXT = 17;
	public static final int ID_PAGER = 20;
	public static final int ID_PLUS = 21;
	public static final int ID_IMAGE_BALANCE = 22;
	
	public static final int ID_USERPIC = 23;
	public static final int ID_USERNAME = 24;
	
	public static final int ID_IMAGE_BONUS = 28;
	public static final int ID_TIMER_TEXT = 29;
	public static final int ID_IMAGE_BONUS_CLOSED = 30;
	
	public static final int ID_BOOSTER_BG = 25;
	public static final int ID_BOOSTER_DIRECTION = 70;
	public static final int ID_BOOSTER_LETTER = 71;
	public static final int ID_BOOSTER_LOCATION = 72;
	
	private ViewPager pager;
	private CircularProgressBar progressbar;
	private TextBoxRubikMedium totaldollars;
	private SharedPreferences.Editor prefEditor;
	private SharedPreferences prefs;
	private AbstractRelativeLayout mainLayout;
	private ImageView bonusImg, bonusImgCLosed;
	private TextBoxRubikLight progresstext;

	private long mLastClickTime;
	Random rnd = new Random();
	private ImageView plus;

	private ImageView userpic;
	private TextBoxRubikMedium username;
	private TextBoxRubikMedium bonusTimer;
	/**
	 * Created during construction on the main thread, so runnables posted from the Timer thread
	 * run there and can update views.
	 */
	Handler handlerplayerone = new Handler();
	
	private TextBoxRubikMedium hintDirection;
	private TextBoxRubikMedium hintLetter;
	private TextBoxRubikMedium hintLocation;
	private ImageView boosterbg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("prefname", MODE_PRIVATE);
		prefEditor = prefs.edit();
		mainLayout = new ViewSoloScreen(this);

		// Queued until setContentView below attaches the layout; initViews runs before init, which
		// needs the views to look them up.
		mainLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				mainLayout.initViews();
				init();
			}
		});

		setContentView(mainLayout);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Each panel is checked separately because the first onResume comes before the posted
			// init has assigned any of these fields.
			if (totaldollars != null)
			{
				showBalance();
			}
			
			if (progresstext != null && progressbar != null)
			{
				getprogress();
			}
			if (pager != null)
			{
				settableView();
			}
			
			if(hintLocation != null || hintDirection != null || hintLetter != null)
			{
				showBooster();

			}
			if(bonusTimer != null)
			{
				dailyBonus();
			}
			// Restores the balance that onClick hides before opening the bonus screen.
			if(totaldollars != null)
			{
				totaldollars.setVisibility(View.VISIBLE);

			}
		} catch (Exception ex)
		{

		}
	}

	
	
	private void showBooster()
	{
		// Booster counts default to 0 when never stored.
		hintDirection.setText(prefs.getInt("hintdirection", 0) + "");
		hintLetter.setText(prefs.getInt("hintletter", 0) + "");
		hintLocation.setText(prefs.getInt("hintlocation", 0) + "");
	}

	private void init()
	{

		totaldollars = (TextBoxRubikMedium) findViewById(ID_BALANCE);
		progresstext = (TextBoxRubikLight) findViewById(ID_PROGRESSBAR_TEXT);
		progressbar = (CircularProgressBar) findViewById(ID_PROGRESSBAR);
		pager = (ViewPager) findViewById(ID_PAGER);
		userpic = (ImageView) mainLayout.findViewById(ID_USERPIC);
		username = ((TextBoxRubikMedium) mainLayout.findViewById(ID_USERNAME));
		
		hintDirection = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_DIRECTION);
		hintLetter = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LETTER);
		hintLocation = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LOCATION);
		boosterbg = (ImageView) mainLayout.findViewById(ID_BOOSTER_BG);
		bonusImg = (ImageView) mainLayout.findViewById(ID_IMAGE_BONUS);
		bonusImgCLosed = (ImageView) mainLayout.findViewById(ID_IMAGE_BONUS_CLOSED);
		totaldollars.setOnClickListener(this);
		boosterbg.setOnClickListener(this);
		userpic.setOnClickListener(this);
		// Only a stored URL longer than 5 characters is loaded; an empty or shorter value shows
		// the guest image.
		if (prefs.getString("imgurl", "").length() > 5)
		{
			RoundedCornersTransformation transformation = new RoundedCornersTransformation(
					30, 10);

			Picasso.with(this).load(prefs.getString("imgurl", ""))
					.transform(new CircleTransform()).into(userpic);
		}
		else
		{
			userpic.setImageResource(R.drawable.guest);
		}
		// Shows the text up to the first space, so "Ann Lee" (space at index 3) shows "Ann"; with
		// no space (-1) or a leading space (0) the whole stored name is shown.
		int neededposition = prefs.getString("username", "").indexOf(' ');
		if (neededposition > 0)
		{
			username.setText(""
					+ prefs.getString("username", "").substring(0,
							neededposition));
		}
		else
		{
			username.setText("" + prefs.getString("username", ""));
		}

		Log.e("pager", "" + pager);
		showBalance();
		getprogress();
		settableView();
		showBooster();
		dailyBonus();
	}

	private void settableView()
	{

		// A new adapter is built on each call, so every resume rebuilds the pager pages.
		OfflinePagerApater offlineapater = new OfflinePagerApater(this);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int displaywidth = metrics.widthPixels;
		// A negative margin of one seventh of the width lets the side pages show; on a
		// 1080-pixel-wide screen the margin is 1080 / 7 = 154, set as -154.
		int margin = displaywidth / 7;
		pager.setOffscreenPageLimit(1);
		pager.setPageMargin(-margin);
		pager.setClipToPadding(false);
		pager.setAdapter(offlineapater);
		pager.setCurrentItem(prefs.getInt("lockedgroup", 0));

	}

	private void getprogress()
	{
		try
		{
			// The text shows the stored level, and the ring is capped at 100 even when the
			// computed percentage is higher.
			int currentlevel = prefs.getInt("currentlevel", 00);
			progresstext.setText("" + currentlevel);
			int progressincentage = calculateProgress();
			if (progressincentage > 100)
			{
				progressincentage = 100;
			}
			progressbar.setProgress(progressincentage);

		} catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	private int calculateProgress()
	{
		// Integer percentage of the stake toward the level value; yourbet 250 with a level value
		// of 1000 gives 250 * 100 / 1000 = 25. A level value of 0 would throw ArithmeticException,
		// which getprogress catches and prints, leaving the ring as it was.
		int getLevel = prefs.getInt("currentlevel", 1);
		long yourbet = prefs.getLong("yourbet", 0);
		long levelValue = LevelHelper.getLevelValue(getLevel);
		long progress = (yourbet * 100) / levelValue;
		return (int) progress;
	}

	private void showBalance()
	{
		if (totaldollars != null)
		{
			long balance = prefs.getLong("balance", 0);

			String balanceValueWithDot = formatBalanceWithComma(balance);

			totaldollars.setText("" + balanceValueWithDot);
		}

	}

	@Override
	public void onClick(View v)
	{

		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.animate);

		// This check stands on its own; the else-if below belongs to the bonus check, not to this
		// one.
		if (v.getId() == ID_BALANCE || v.getId() == ID_PLUS)
		{
			startActivity(new Intent(SoloModeScreen.this, EarnScreen.class));
		}
		if(v.getId() == ID_IMAGE_BONUS)
		{
				long finaltime = prefs.getLong("timetillend", 0);
				long remainingtime = finaltime
						- Calendar.getInstance().getTimeInMillis();
				// The bonus screen opens only after the stored end time has passed; a stored 0
				// always counts as passed.
				if (remainingtime < 0)
				{
					
					totaldollars.setVisibility(View.GONE);
					Intent i = new Intent(SoloModeScreen.this ,BonusScreen.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
				}
		}
		else if(v.getId() == ID_USERPIC)
		{
			userpic.startAnimation(myAnim);
			startActivity(new Intent(SoloModeScreen.this, PlayerProfile.class));
		}
	}

	private void dailyBonus()
	{
		// Cancelling the previous task keeps repeated calls, one per resume, from running two
		// countdowns at once.
		if(mTimerTaskplayerone!=null)
		{
			mTimerTaskplayerone.cancel();
		}
		try
		{
			// bonusTimer is assigned here rather than in init, so onResume's bonusTimer check
			// passes only after the first dailyBonus run.
			bonusTimer = (TextBoxRubikMedium) mainLayout.findViewById(ID_TIMER_TEXT);
			long finaltime = prefs.getLong("timetillend", 0);
			long remainingtime = finaltime
					- Calendar.getInstance().getTimeInMillis();
			// Time left shows the closed image and starts the countdown; otherwise the bonus is
			// shown as open.
			if (remainingtime > 0)
			{
				Log.e("bonus","time > 0");
				bonusImg.setVisibility(View.GONE);
				bonusImgCLosed.setVisibility(View.VISIBLE);
				timertaskBonus(remainingtime);
			}
			else
			{
				Log.e("bonus","time 0");
				bonusImg.setVisibility(View.VISIBLE);
				bonusImgCLosed.setVisibility(View.GONE);
				bonusTimer.setText("Open Now");
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	TimerTask mTimerTaskplayerone;
	int count = 0;

	/**
	 * One Timer thread per activity. Only its tasks are cancelled on pause or stop; the thread
	 * ends in onDestroy.
	 */
	Timer tplayeronetime = new Timer();

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the Timer ends its thread; a cancelled Timer cannot schedule again, so this
		// is done only when the activity is destroyed.
		tplayeronetime.cancel();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Only the task is cancelled, so the Timer stays usable, and the next onResume calls
		// dailyBonus, which schedules a fresh countdown.
		if (mTimerTaskplayerone != null)
		{
			mTimerTaskplayerone.cancel();
		}
	}


	/**
	 * Counts down from a snapshot of the time left: each tick adds 1 to count and shows timeDiff /
	 * 1000 - count seconds. For a timeDiff of 3,725,500 ms the first tick shows 3724 s as
	 * "01:02:04".
	 */
	private void timertaskBonus(final long timeDiff)
	{
		count = 0;
		mTimerTaskplayerone = new TimerTask()
		{
			@Override
			public void run()
			{
				handlerplayerone.post(new Runnable()
				{
					public void run()
					{

						// The tick runs on the main thread through the Handler, so count and the
						// views are touched from one thread only.
						count++;
						int seconds = (int) ((timeDiff) / 1000);
						seconds = seconds - count;
						if (seconds > 0)
						{

							bonusTimer.setText("0"+getHours(seconds) + ":"
									+ getminutes(seconds) + ":"
									+ getSeconds(seconds));
						}
						else
						{
							// At zero, stores 0 as the end time so that dailyBonus and onClick
							// then treat the bonus as open.
							mTimerTaskplayerone.cancel();
							prefEditor.putLong("timetillend", 0);
							prefEditor.commit();
							bonusImg.setVisibility(View.VISIBLE);
							bonusImgCLosed.setVisibility(View.GONE);
							bonusTimer.setText("Open Now");
						}

					}
				});
			}
		};
		// First tick after one second, then one tick every second on the Timer thread.
		tplayeronetime.schedule(mTimerTaskplayerone, 1000, 1000);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (mTimerTaskplayerone != null)
		{
			mTimerTaskplayerone.cancel();
		}
	}



	
	/**
	 * Whole hours, not padded; the minutes and seconds helpers below pad to two digits, so 3724 s
	 * gives 1, "02" and "04".
	 */
	private long getHours(int seconds)
	{
		return seconds / 3600;
	}

	private String getminutes(int seconds)
	{
		int minutes = (seconds / 60) % 60;
		String ret = "";
		if (minutes < 10)
			ret = "0" + minutes;
		else
			ret = "" + minutes;
		return ret;
	}

	private String getSeconds(int seconds)
	{
		int secs = seconds % 60;
		String retVal = "";
		if (secs < 10)
		{
			retVal = "0" + secs;
		}
		else
		{
			retVal = "" + secs;
		}
		return retVal;
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	

}
