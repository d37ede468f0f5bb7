/*
 * Fragment for the main-menu home page. It builds its view tree in code through ViewHomeScreen,
 * then, after layout, looks up the child views by the fixed integer ids below and fills them from
 * the "prefname" SharedPreferences: name and picture, balance, booster counts, level progress, a
 * page of the pager and the daily-bonus countdown. A Timer fires once a second and posts to a
 * main-thread Handler that updates the countdown text until the stored end time has passed.
 * onResume refreshes the filled views and makes sure the host activity's connection client exists
 * and is connected. Pause, stop and detach cancel the countdown task, and onDestroy ends the
 * Timer.
 */
package com.galvalix.word.cross;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.adapter.HomeScreenAdapter;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.view.ViewHomeScreen;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * One click handler serves every tappable view and tells them apart by switching on the view id.
 */
public class HomeScreen extends Fragment implements View.OnClickListener {
    //initialized unique id for the views
    public static final int ID_PAGER = 62;
    /**
     * Each id must equal the id the layout gives the matching view, because both the lookups in
     * init and the switch in onClick rely on it.
     */
    public static final int ID_USERPIC = 23;
    public static final int ID_USERNAME = 24;
    public static final int ID_BOOSTER_DIRECTION = 70;
    public static final int ID_BOOSTER_LETTER = 71;
    public static final int ID_BOOSTER_LOCATION = 72;
    public static final int ID_BOOSTER_BG = 73;
    public static final int ID_CAMPAIGNMODE = 26;
    public static final int ID_SETTING = 25;
    public static final int ID_STORE = 27;
    public static final int ID_IMAGE_BONUS = 28;
    public static final int ID_TIMER_TEXT = 29;
    public static final int ID_IMAGE_BONUS_CLOSED = 30;
    public static final int ID_PROGRESSBAR = 16;
    public static final int ID_PROGRESSBAR_TEXT = 17;
    public static final int ID_IMAGE_BALANCE = 50;
    public static final int ID_BALANCE = 1;
    public static final int ID_PLUS = 51;
    private static final boolean VERBOSE_MODE = true;
    /**
     * Set in onAttach only when the host is a MainMenuScreen; it supplies balance formatting, the
     * pager adapter and the connection client.
     */
    MainMenuScreen activity;
    AlertDialog.Builder builder;
    private String TAG = "home screen";

    private TextBoxRubikMedium totaldollars;
    private TextBoxRubikMedium hintDirection;
    private TextBoxRubikMedium hintLetter;
    private TextBoxRubikMedium username;
    private CircularProgressBar progressbar;
    private TextBoxRubikLight progresstext;
    private TextBoxRubikMedium bonusTimer;
    private TextBoxRubikMedium hintLocation;
    private ImageView userpic;
    private ImageView setting;
    private ImageView plus;
    private ImageView boosterbg;
    private ImageView playCampaign;
    /**
     * The countdown task currently scheduled, replaced each time timertaskBonus runs and cancelled
     * before any reschedule and in the pause, stop and detach callbacks.
     */
    TimerTask mTimerTaskplayerone;
    /**
     * Bound to the looper of the thread that constructs the fragment; timer ticks post through it
     * so that view updates run there and not on the Timer's own thread.
     */
    Handler handlerplayerone = new Handler();
    /**
     * Seconds ticked since the current countdown started; timertaskBonus resets it to 0.
     */
    int count = 0;
    /**
     * One Timer, and so one background thread, per fragment instance, shared by every countdown
     * task it schedules.
     */
    Timer tplayeronetime = new Timer();
    private ImageView toStore;
    private ImageView toBonus;
    private ImageView bonusImg;
    private ViewPager pager;
    private ImageView img_close;
    private ImageView bonusImgCLosed;
    private SharedPreferences.Editor prefEditor;
    private ViewHomeScreen mainLayout;
    private SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The same preference file name is read and written by the login and leaderboard screens,
        // so profile, balance and level values are shared across them.
        prefs = getActivity().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new ViewHomeScreen(getActivity());
        return mainLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainMenuScreen)
            activity = (MainMenuScreen) context;
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // Deferred with post so that initViews runs once the view is attached. init must follow
        // initViews because its findViewById lookups expect the children to be in place.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
    }

    private void init() {
        totaldollars = (TextBoxRubikMedium) mainLayout.findViewById(ID_BALANCE);
        progresstext = (TextBoxRubikLight) mainLayout.findViewById(ID_PROGRESSBAR_TEXT);
        progressbar = (CircularProgressBar) mainLayout.findViewById(ID_PROGRESSBAR);
        pager = (ViewPager) mainLayout.findViewById(ID_PAGER);
        userpic = (ImageView) mainLayout.findViewById(ID_USERPIC);
        username = (TextBoxRubikMedium) mainLayout.findViewById(ID_USERNAME);
        plus = (ImageView) mainLayout.findViewById(ID_PLUS);
        hintDirection = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_DIRECTION);
        hintLetter = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LETTER);
        hintLocation = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LOCATION);
        boosterbg = (ImageView) mainLayout.findViewById(ID_BOOSTER_BG);
        bonusImg = (ImageView) mainLayout.findViewById(ID_IMAGE_BONUS);
        bonusImgCLosed = (ImageView) mainLayout.findViewById(ID_IMAGE_BONUS_CLOSED);
        setting = (ImageView) mainLayout.findViewById(ID_SETTING);
        playCampaign = (ImageView) mainLayout.findViewById(ID_CAMPAIGNMODE);
        // This looks up the same id as bonusImg, so toBonus and bonusImg refer to one view.
        toBonus = (ImageView) mainLayout.findViewById(ID_IMAGE_BONUS);
        toStore = (ImageView) mainLayout.findViewById(ID_STORE);
        // The fill steps below depend on the fields assigned above; any id with no matching view
        // would leave a null field and throw here.
        showName();
        showBalance();
        showBooster();
        getprogress();
        settableView();
        // dailyBonus sets bonusTimer, which onResume checks later; addListners runs last so no
        // click arrives before the views are filled.
        dailyBonus();
        addListners();
    }


    private void addListners() {
        totaldollars.setOnClickListener(this);
        plus.setOnClickListener(this);
        hintDirection.setOnClickListener(this);
        hintLetter.setOnClickListener(this);
        hintLocation.setOnClickListener(this);
        boosterbg.setOnClickListener(this);
        setting.setOnClickListener(this);
        toBonus.setOnClickListener(this);
        playCampaign.setOnClickListener(this);
        toStore.setOnClickListener(this);
        userpic.setOnClickListener(this);
    }


    /**
     * A stored picture URL longer than five characters is loaded from the network; anything
     * shorter, including the empty string written for guests, shows the bundled guest drawable.
     * Both are cropped to a circle.
     */
    private void showName() {
        Log.e("img url", prefs.getString("imgurl", "") + "");
        if (prefs.getString("imgurl", "").length() > 5) {
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(30, 10);
            Picasso.with(getActivity()).load(prefs.getString("imgurl", "")).transform(new CircleTransform()).into(userpic);
        } else {
            Picasso.with(getActivity()).load(R.drawable.guest).transform(new CircleTransform()).into(userpic);
        }
        int indexOf;
        // Only the first word of the name is shown. For example, "Ann Lee" has its space at 3 and
        // shows "Ann". A name with no space (-1) or with a leading space (0) is shown whole.
        if ((indexOf = prefs.getString("username", "").indexOf(' ')) > 0) {
            username.setText("" + prefs.getString("username", "").substring(0, indexOf));
        } else {
            username.setText("" + prefs.getString("username", ""));
        }
    }


    /**
     * Shows the current level (default 1) in the centre text and the progress toward the next
     * level, capped at 100. Any exception is printed and the views keep their previous values.
     */
    private void getprogress() {
        try {
            int currentlevel = prefs.getInt("currentlevel", 1);
            progresstext.setText("" + currentlevel);
            int progresstattus = calculateProgress();
            if (progresstattus > 100) {
                progresstattus = 100;
            }
            progressbar.setProgress(progresstattus);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Percentage of the level's target reached, as 100 * bet / target. Multiplying first keeps
     * integer precision: a bet of 250 against a target of 1000 gives 25000 / 1000 = 25, where 250
     * / 1000 would give 0.
     */
    private int calculateProgress() {
        int level = prefs.getInt("currentlevel", 1);
        long yourbet = prefs.getLong("yourbet", 0);
        long statusprocess = 100 * yourbet;
        long total = LevelHelper.getLevelValue(level);
        return (int) (statusprocess / total);
    }

    /**
     * Rebuilt with a fresh adapter on every call, including each onResume, so the selected page
     * follows the current level and balance.
     */
    private void settableView() {
        HomeScreenAdapter mAdapter = new HomeScreenAdapter(activity, activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A quarter of the screen width; on a 1080-pixel-wide screen this is 270 pixels.
        final int width = displayMetrics.widthPixels / 4;
        // negative page margin lets neighbouring pages show beside the current one
        pager.setPageMargin(-width);
        pager.setClipToPadding(false);
        // Keeps two pages on each side of the current one built, so the peeking neighbours are
        // already drawn.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(scrollIndex());
    }

    /**
     * Reads the balance, defaulting to 1000 when none is stored, and formats it through the
     * activity. It also sets the view visible again after the bonus click in onClick has hidden
     * it.
     */
    private void showBalance() {
        if (totaldollars != null) {
            totaldollars.setVisibility(View.VISIBLE);

            long dollars = prefs.getLong("balance", 1000);
            String balance = activity.formatBalanceWithComma(dollars);
            totaldollars.setText("" + balance);
        }
    }


    /**
     * Booster counts each default to 0 when never stored.
     */
    private void showBooster() {
        hintDirection.setText("" + prefs.getInt("hintdirection", 0));
        hintLetter.setText("" + prefs.getInt("hintletter", 0));
        hintLocation.setText("" + prefs.getInt("hintlocation", 0));
    }


    /**
     * Cancelling first keeps two tasks from ticking the same text. The stored end time is in epoch
     * milliseconds. A positive remaining time shows the closed image and starts the countdown.
     * Zero or less, including the default 0 for a time never set, shows the open image and "Open
     * Now". This method also assigns bonusTimer, which is what lets onResume call it again.
     */
    private void dailyBonus() {
        if (mTimerTaskplayerone != null) {
            mTimerTaskplayerone.cancel();
        }
        try {
            bonusTimer = (TextBoxRubikMedium) mainLayout.findViewById(ID_TIMER_TEXT);
            long timetill = prefs.getLong("timetillend", 0) - Calendar.getInstance().getTimeInMillis();
            if (timetill > 0) {
                Log.e("bonus", "time > 0");
                bonusImg.setVisibility(View.GONE);
                bonusImgCLosed.setVisibility(View.VISIBLE);
                timertaskBonus(timetill);
                bonusTimer.setTextColor(Color.parseColor("#9B9B9B"));
            } else {
                Log.e("bonus", "time 0");
                bonusImg.setVisibility(View.VISIBLE);
                bonusImgCLosed.setVisibility(View.GONE);
                bonusTimer.setText("Open Now");
                bonusTimer.setTextColor(Color.parseColor("#7ed321"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTimerTaskplayerone != null) {
            mTimerTaskplayerone.cancel();
        }
    }

    /**
     * Counts down from timeDiff by ticks, not by rereading the clock. For example, a timeDiff of
     * 3,725,400 ms gives 3725 s, and the first tick (count 1) leaves 3724, shown as 01:02:04.
     */
    private void timertaskBonus(final long timeDiff) {

        count = 0;
        mTimerTaskplayerone = new TimerTask() {
            @Override
            public void run() {
                handlerplayerone.post(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        int time = (int) (timeDiff / 1000) - count;
                        if (time > 0) {
                            // The literal "0" pads the hour, so an hour value of 1 prints as "01".
                            bonusTimer.setText("0" + getHours(time) + ":" + getminutes(time) + ":" + getSeconds(time));
                            bonusTimer.setTextColor(Color.parseColor("#9B9B9B"));
                        } else {
                            // On reaching zero the task stops itself, stores 0 as the end time so
                            // later checks treat the bonus as open, and switches to the open
                            // state.
                            mTimerTaskplayerone.cancel();
                            prefEditor.putLong("timetillend", 0);
                            prefEditor.commit();
                            bonusImg.setVisibility(View.VISIBLE);
                            bonusImgCLosed.setVisibility(View.GONE);
                            bonusTimer.setText("Open Now");
                            bonusTimer.setTextColor(Color.parseColor("#7ed321"));
                        }
                    }
                });
            }
        };

        // First tick after one second, then one tick each second.
        tplayeronetime.schedule(mTimerTaskplayerone, 1000, 1000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mTimerTaskplayerone != null) {
            mTimerTaskplayerone.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the Timer's thread; each fragment instance has its own Timer.
        tplayeronetime.cancel();
    }

    /**
     * onResume restarts the countdown through dailyBonus, which recomputes the remaining time from
     * the stored end time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimerTaskplayerone != null) {
            mTimerTaskplayerone.cancel();
        }
    }

    /**
     * Whole hours in a count of seconds; for example, 3724 gives 1.
     */
    private long getHours(int time) {
        return (time / 3600);
    }

    /**
     * Minutes within the hour, padded to two digits; for example, 3724 / 60 = 62, and 62 % 60 = 2
     * gives "02".
     */
    private String getminutes(int time) {
        int mins = (time / 60) % 60;
        if (mins < 10) {
            return "0" + mins;
        } else {
            return "" + mins;
        }

    }

    /**
     * Seconds within the minute, padded to two digits; for example, 3724 % 60 = 4 gives "04".
     */
    private String getSeconds(int time) {
        int secs = time % 60;
        if (secs < 10) {
            return "0" + secs;
        } else {
            return "" + secs;
        }

    }

    /**
     * Each refresh is guarded because the fields stay null until the posted init has run. Later
     * resumes, such as returning from the store or bonus screen, reread the preferences. An
     * exception at any step skips the steps after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (totaldollars != null) {
                showBalance();
            }
            if (progresstext != null && progressbar != null) {
                getprogress();
            }
            if (username != null && userpic != null) {
                showName();
            }
            if (pager != null) {
                settableView();
            }
            if (hintLocation != null || hintDirection != null || hintLetter != null) {
                showBooster();
            }
            if (bonusTimer != null) {
                dailyBonus();
            }
            // Creates the activity's connection client if it has none, then starts a connection
            // when that client is not connected.
            if (activity.sfsClient == null) {
                activity.initSmartFox();
            }
            if(!activity.sfsClient.isConnected()){
                activity.startConnection();
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animate);
        switch (v.getId()) {
            // The balance, plus, booster and store views all open EarnScreen, and each of them
            // animates the store icon, whichever one was tapped.
            case ID_BALANCE:
            case ID_PLUS:
            case ID_BOOSTER_BG:
            case ID_STORE:
            case ID_BOOSTER_DIRECTION:
            case ID_BOOSTER_LETTER:
            case ID_BOOSTER_LOCATION:
                toStore.startAnimation(animation);
                startActivity(new Intent(getActivity(), EarnScreen.class));
                break;
            case ID_SETTING:
                setting.startAnimation(animation);
                startActivity(new Intent(getActivity(), SettingScreen.class));
                break;
            case ID_IMAGE_BONUS:
                toBonus.startAnimation(animation);
                // The bonus screen opens only once the stored end time is strictly in the past.
                // The balance is hidden until showBalance runs again on resume, and
                // FLAG_ACTIVITY_NO_HISTORY keeps the bonus screen off the back stack.
                long timetill = prefs.getLong("timetillend", 0) - Calendar.getInstance().getTimeInMillis();
                if (timetill < 0) {
                    totaldollars.setVisibility(View.GONE);
                    Intent i = new Intent(getActivity(), BonusScreen.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                }

                break;
            case ID_CAMPAIGNMODE:
                playCampaign.startAnimation(animation);
                startActivity(new Intent(getActivity(), SoloModeScreen.class));
                break;
            case ID_USERPIC:
                userpic.startAnimation(animation);
                startActivity(new Intent(getActivity(), PlayerProfile.class));
                break;
        }
    }

    /**
     * Opens the pager at the lower of the level-based and balance-based pages. For example, level
     * 8 gives 3 and a balance of 30000 gives 5, so page 3 opens. Because the level index tops out
     * at 6, the result never exceeds 6.
     */
    private int scrollIndex() {
        int levelbased = scrollLevelIndex();
        int balancebased = scrollBalanceIndex();
        Log.e("levelbased", "" + levelbased);
        Log.e("balancebased", "" + balancebased);
        return levelbased <= balancebased ? levelbased : balancebased;
    }

    /**
     * Two levels per page: levels below 3 give 0, 3–4 give 1, and so on up to 13 and above, which
     * give 6. A missing level reads as 0 and gives page 0.
     */
    private int scrollLevelIndex() {
        if (prefs.getInt("currentlevel", 0) < 3) {
            return 0;
        } else if (prefs.getInt("currentlevel", 0) < 5) {
            return 1;
        } else if (prefs.getInt("currentlevel", 0) < 7) {
            return 2;
        } else if (prefs.getInt("currentlevel", 0) < 9) {
            return 3;
        } else if (prefs.getInt("currentlevel", 0) < 11) {
            return 4;
        } else if (prefs.getInt("currentlevel", 0) < 13) {
            return 5;
        } else if (prefs.getInt("currentlevel", 0) < 15) {
            return 6;
        }
        return 6;
    }


    /**
     * Balance thresholds from highest to lowest: 500000 and above gives 7, and anything below 250
     * gives 0. A missing balance reads as 0 here, unlike the default of 1000 used by showBalance.
     */
    private int scrollBalanceIndex() {
        if (prefs.getLong("balance", 0) >= 500000L) {
            return 7;
        } else if (prefs.getLong("balance", 0) >= 50000L) {
            return 6;
        } else if (prefs.getLong("balance", 0) >= 25000L) {
            return 5;
        } else if (prefs.getLong("balance", 0) >= 5000L) {
            return 4;
        } else if (prefs.getLong("balance", 0) >= 2500L) {
            return 3;
        } else if (prefs.getLong("balance", 0) >= 1000L) {
            return 2;
        } else if (prefs.getLong("balance", 0) >= 250L) {
            return 1;
        }
        return 0;
    }

}
