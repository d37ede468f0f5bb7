/*
 * Bonus box screen: a tap on the box credits a random coin bonus scaled by the stored level, saves
 * the time the next bonus is due, and plays an animation that ends by closing the screen.
 * BonusView builds the view tree, and its children are found by the integer ids declared here once
 * initViews has run. After the tap the box fades out, the coin fades in and ten coin images fly
 * off in turn. The one with index 1 then counts the balance up and the bonus down, and posts
 * finish.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.util.Rotate3dAnimation;
import com.galvalix.word.cross.view.BonusView;

import java.util.Calendar;
import java.util.Random;

public class BonusScreen extends BaseActivity implements View.OnClickListener {

    public static final int ID_BOX = 1;
    public static final int ID_BONUS_TEXT = 2;
    public static final int ID_TAP_TEXT = 3;
    public static final int ID_CLOSE = 4;
    /**
     * Base id of the ten hidden coin images: animateBonus looks up Id_HiddenImage + i for i from 0
     * to 9, so ids 5 to 14.
     */
    public static final int Id_HiddenImage = 5;
    private BonusView mainLayout;
    private long mLastClickTime;
    private ImageView box_Image;
    private ImageView coin_Image;
    private ImageView close;
    public static final int ID_BALANCE = 51;
    public static final int ID_COIN_IMAGE = 50;
    /**
     * Its own handle and editor on the same "prefname" file as BaseActivity. "timetillend" is
     * written through this editor, and the balance through the inherited one in addBalance.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private TextBoxRubikMedium balance;
    private TextBoxRubikLight tap_text;
    private TextBoxRubikLight bonus_text;
    /**
     * Set on the box tap and read later by the animation listeners and the counters.
     */
    private int bonusValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new BonusView(this);
        // Runs from the message queue after setContentView below has attached the view, so init
        // finds the children that initViews adds.
        mainLayout.post(new Runnable() {

            @Override
            public void run() {
                mainLayout.initViews();
                init();

            }
        });

        setContentView(mainLayout);
    }

    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are dropped; mLastClickTime starts at 0, so
        // the first tap passes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        int id = view.getId();
        switch (id) {
            case ID_BOX:
                // Both listeners are cleared, so the box cannot be claimed twice and the close
                // view does nothing while the reward plays.
                box_Image.setOnClickListener(null);
                close.setOnClickListener(null);
                tap_text.setVisibility(View.GONE);
                int playerhighestlevel = prefs.getInt("currentlevel", 0);
                Random rndm = new Random();
                double level = playerhighestlevel * 500;
                // Example: level 10 gives level 5000, a base of 250 plus a random 0 to 499, so 250
                // to 749. Level 0 gives max(1, 0) = 1, nextInt(1) is 0, and the bonus is 0.
                bonusValue = (int) (level * 0.05d) + rndm.nextInt(Math.max(1, (int) (level * 0.1d)));
                // Fade chain: the box fades out over 2000 ms; its end hides the box and fades the
                // coin in over 500 ms; that end shows the bonus text and starts the ten flying
                // coins.
                final Animation in = new AlphaAnimation(0.0f, 1.0f);
                in.setDuration(500);
                final Animation out = new AlphaAnimation(1.0f, 0.0f);
                out.setDuration(2000);

                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        box_Image.setVisibility(View.GONE);
                        coin_Image.startAnimation(in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        coin_Image.setVisibility(View.VISIBLE);
                        bonus_text.setText("+" + bonusValue);
                        for (int i = 0; i < 10; i++) {
                            animateBonus(i);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });

                box_Image.startAnimation(out);
                // 3 h plus 10 s, that is 10,800,000 + 10,000 = 10,810,000 ms from now. It is saved
                // at tap time, and the bonus is credited with it, so leaving during the animation
                // loses neither.
                prefEditor.putLong("timetillend", Calendar.getInstance().getTimeInMillis() +
                        3 * 60 * 60 * 1000 + (1000l * 10));
                prefEditor.commit();
                // Credited at once, before any animation runs; the counter in animateBonus
                // subtracts bonusValue back out to find its start.
                addBalance(bonusValue);
                break;
            // Once the box has been tapped, the close view has no listener, so the screen then
            // closes only through the timed finish.
            case ID_CLOSE:
                finish();
                break;
        }
    }

    /**
     * The balance label shows the stored balance with comma grouping.
     */
    private void init() {
        box_Image = (ImageView) mainLayout.findViewById(ID_BOX);
        coin_Image = (ImageView) mainLayout.findViewById(ID_COIN_IMAGE);
        tap_text = (TextBoxRubikLight) mainLayout.findViewById(ID_TAP_TEXT);
        bonus_text = (TextBoxRubikLight) mainLayout.findViewById(ID_BONUS_TEXT);
        close = (ImageView) mainLayout.findViewById(ID_CLOSE);
        balance = (TextBoxRubikMedium) mainLayout.findViewById(ID_BALANCE);
        long balanceofplayer = prefs.getLong("balance", 0);
        balance.setText("" + formatBalanceWithComma(balanceofplayer));

    }

    /**
     * Places hidden coin i a third of the way across the big coin and animates it after 1000 + 200
     * * i ms, that is 1000, 1200 up to 2800 ms, so the ten coins leave one after another. The path
     * arguments go to Rotate3dAnimation, whose code defines the motion.
     */
    private void animateBonus(final int i) {
        int[] coin = new int[2];
        coin_Image.getLocationOnScreen(coin);
        int coinleft = coin[0];
        int cointop = coin[1];
        if (coin_Image != null) {
            final ImageView hiddentxt = ((ImageView) mainLayout.findViewById(i + Id_HiddenImage));
            // An id with no view is skipped without error.
            if (hiddentxt != null) {
                AbsoluteLayout.LayoutParams hiddentextParams = (AbsoluteLayout.LayoutParams) hiddentxt.getLayoutParams();

                hiddentextParams.x = coinleft + coin_Image.getWidth() / 3;
                hiddentextParams.y = cointop;
                hiddentxt.setLayoutParams(hiddentextParams);

                final Rotate3dAnimation rotation =
                        new Rotate3dAnimation(1200, 0, -1080, 0, 10, 0, 10,
                                coinleft,
                                cointop,
                                mainLayout.screenWidth - coin_Image.getWidth() * 2,
                                0);
                rotation.setStartOffset(i * 200 + 1000);

                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the coin with i == 1 starts the counters, so the balance is counted
                        // up once rather than ten times.
                        if (i == 1) {
                            //update coin text: from the balance before the credit made at the tap
                            long oldbalance = apppref.getLong("balance", 0) - bonusValue;
                            // Over 2000 ms the balance text counts from the old value to the
                            // credited one, while the bonus text counts down from bonusValue to 0.
                            ValueAnimator va = ValueAnimator.ofInt((int) oldbalance, (int) (oldbalance + bonusValue));
                            int mDuration = 2000;
                            va.setDuration(mDuration);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    balance.setText("" + animation.getAnimatedValue());
                                }
                            });

                            va.start();
                            //update bonus text
                            ValueAnimator bonustext = ValueAnimator.ofInt(bonusValue, 0);
                            bonustext.setDuration(mDuration);
                            bonustext.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    bonus_text.setText("" + animation.getAnimatedValue());
                                }
                            });

                            bonustext.start();

                            Handler handler = new Handler();
                            Runnable rr = new Runnable() {
                                public void run() {
                                    // The screen closes 2500 ms (2000 + 500) after the counters
                                    // start, when the count-up has finished.
                                    finish();
                                }
                            };
                            handler.postDelayed(rr, mDuration + 500);
                        }
                        // Each coin hides itself when its flight ends, coin 1 included.
                        hiddentxt.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Coins stay hidden until their offset has passed, then appear with the
                        // single-coin image.
                        hiddentxt.setVisibility(View.VISIBLE);
                        hiddentxt.setImageResource(R.drawable.single_coin);
                    }
                });
                hiddentxt.startAnimation(rotation);
            }
        }
    }

    /**
     * After the screen is gone it clears drawable callbacks and removes all views, then asks for
     * garbage collection.
     */
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(mainLayout);
        System.gc();
    }

    /**
     * Works depth first: each child is handled before its parent removes all of its children.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
