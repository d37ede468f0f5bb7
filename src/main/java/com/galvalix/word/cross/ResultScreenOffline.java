/*
 * Shows the result of an offline word game and records it in the "prefname" preferences. The
 * intent's gameovertype chooses the case: 1 is a win, and any other value is a loss. Once the view
 * has been posted, init finds the child views by numeric id. It then updates balance, streak, bet,
 * unlocked stage and level progress, plays sound and coin animations, and, when online with a
 * stored game id, sends the player's stats with UpdateUser. The buttons and the back key close the
 * screen with a gameoverbutton result extra: 1 from the retry image, 2 for the next stage, and 3
 * for back to the campaign or the back key.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.gameutil.OfflineStatus;
import com.galvalix.word.cross.popup.EnjoyingPopup;
import com.galvalix.word.cross.popup.LevelUpPopUp;
import com.galvalix.word.cross.util.Rotate3dAnimation;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;
import com.galvalix.word.cross.view.ResultOfflineView;

public class ResultScreenOffline extends BaseActivity implements View.OnClickListener {

    public static final int ID_WIN_P1 = 51;
    public static final int ID_WIN = 3;
    /**
     * Base id of the ten coin images: coin n uses id 10 + n, so ids 10 to 19 are looked up in
     * player1CoinAnimation.
     */
    public static final int Id_HiddenImage1 = 10;

    private ResultOfflineView mainLayout;

    private ImageView nextstage, share, coins, bg, ribbon;

    private TextBoxRubikRegular winamount;
    private TextBoxRubikBold winamountp1, winCongrats;

    public static final int ID_SHARE = 1, ID_NEXTSTAGE = 2, ID_BG = 4, ID_RIBBON = 5, ID_COINS = 6, ID_WIN_CONGRATS = 7;

    /**
     * Game-over kind from the intent: 1 is a win; 2 is a loss that also hides winamountp1; any
     * other value is a loss that leaves winamountp1 as it is.
     */
    private int type;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    /**
     * Stage indices read once in onCreate. onClick uses them to pick the next stage, so later
     * writes to "Group" or "child" in preferences do not change them.
     */
    int group, child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        group = prefs.getInt("Group", 0);
        child = prefs.getInt("child", 0);
        type = getIntent().getIntExtra("gameovertype", 0);
        mainLayout = new ResultOfflineView(this);
        // Posting defers initViews and init until the view's message queue runs, after
        // setContentView. This way the id lookups in init find the views that initViews creates.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
        setContentView(mainLayout);
        decidetype();

    }

    /**
     * Applies the result to preferences and the UI. The statistics are committed before
     * showprogress and UpdateUser read them, so the level progress and the uploaded stats both
     * include this game.
     */
    private void init() {
        bg = (ImageView) mainLayout.findViewById(ID_BG);
        ribbon = (ImageView) mainLayout.findViewById(ID_RIBBON);
        share = (ImageView) mainLayout.findViewById(ID_SHARE);
        nextstage = (ImageView) mainLayout.findViewById(ID_NEXTSTAGE);
        coins = (ImageView) mainLayout.findViewById(ID_COINS);
        winCongrats = (TextBoxRubikBold) mainLayout.findViewById(ID_WIN_CONGRATS);
        winamount = (TextBoxRubikRegular) mainLayout.findViewById(ID_WIN);
        winamountp1 = (TextBoxRubikBold) mainLayout.findViewById(ID_WIN_P1);

        if (type == 1) {

            //show rating popup once, on a level above 10 that is a multiple of 11
            if (Utilities.isOnline(ResultScreenOffline.this)) {
                // Example: at level 22, 22 % 11 is 0, so the popup opens if "ratingshown" is
                // false. After that the flag blocks it at every later level.
                if (prefs.getInt("currentlevel", 0) > 10) {
                    if (prefs.getInt("currentlevel", 0) % 11 == 0 && !prefs.getBoolean("ratingshown", false)) {
                        prefEditor.putBoolean("ratingshown", true);
                        prefEditor.commit();
                        startActivity(new Intent(ResultScreenOffline.this, EnjoyingPopup.class));
                    }
                }
            }

            Answers.getInstance().logCustom(new CustomEvent("Result Offline").putCustomAttribute("Game", "won"));

            //betted coins for level
            prefEditor.putLong("yourbet", apppref.getLong("yourbet", 0) + 5);
            prefEditor.commit();

            // The reward is taken from winAmount indexed by the current group, so "Group" must be
            // a valid index into that array.
            addBalance(OfflineStatus.winAmount[prefs.getInt("Group", 0)]);

            prefEditor.putLong("TOTALEARNED", prefs.getLong("TOTALEARNED", 0) + OfflineStatus.winAmount[prefs.getInt("Group", 0)]);
            prefEditor.commit();

            //Win streak
            prefEditor.putInt("WINSTREAK", prefs.getInt("WINSTREAK", 0) + 1);
            prefEditor.commit();

            ribbon.setBackgroundResource(R.drawable.ribbon_youwon);
            coins.setVisibility(View.VISIBLE);
            winCongrats.setVisibility(View.VISIBLE);
            share.setImageResource(R.drawable.share);
            nextstage.setImageResource(R.drawable.playnextstage);

            SoundHelper.playwin(ResultScreenOffline.this, prefs);

            prefEditor.putLong("quizwonoffline", prefs.getLong("quizwonoffline", 0) + 1);
            prefEditor.commit();

            // Starts after a 2000 ms delay. It launches ten staggered coin flights and then counts
            // winamountp1 up from 0 to the reward while winamount counts down from the reward to
            // 0, both over 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < 10; index++) {
                        player1CoinAnimation(index);
                    }

                    // Concatenating with "" and parsing turns the reward into an int for ofInt,
                    // whatever numeric type winAmount holds.
                    ValueAnimator va = ValueAnimator.ofInt(0, Integer.parseInt("" + OfflineStatus.winAmount[prefs.getInt("Group", 0)]));
                    int mDuration = 2000;
                    va.setDuration(mDuration);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            winamountp1.setText(animation.getAnimatedValue().toString());
                        }
                    });
                    va.start();

                    ValueAnimator vc = ValueAnimator.ofInt(Integer.parseInt("" + OfflineStatus.winAmount[prefs.getInt("Group", 0)]), 0);
                    vc.setDuration(mDuration);
                    vc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            winamount.setText(animation.getAnimatedValue().toString());
                        }
                    });
                    vc.start();
                }
            }, 2000);


            //unlock the next stage when the furthest unlocked stage was won
            if (prefs.getInt("lockedgroup", 0) == prefs.getInt("Group", 0)) {
                Log.e("inside group", prefs.getInt("lockedgroup", 0) + "");
                if (prefs.getInt("child", 0) == prefs.getInt("lockedchild", 0)) {
                    Log.e("inside child", prefs.getInt("lockedchild", 0) + "");

                    // Example: if Size[2] has 5 entries and lockedchild is 4, the last child is
                    // won, so lockedgroup becomes 3 and lockedchild becomes 0. If the last group
                    // is already reached, both stay as they are.
                    if (OfflineStatus.Size[prefs.getInt("lockedgroup", 0)].length - 1 == prefs.getInt("lockedchild", 0)) {
                        if (prefs.getInt("lockedgroup", 0) < OfflineStatus.heading.length - 1) {
                        prefEditor.putInt("lockedgroup", prefs.getInt("lockedgroup", 0) + 1);
                        prefEditor.putInt("lockedchild", 0);
                        prefEditor.commit();
                        Log.e("inside increment group", (group + 1) + "");
                        }
                    } else {
                        // Not the last child, so only the child index moves on within the same
                        // locked group.
                        prefEditor.putInt("lockedchild", prefs.getInt("lockedchild", 0) + 1);
                        prefEditor.commit();
                        Log.e("inside increment child", (child + 1) + "");
                    }
                }
            }
        } else if (type == 2) {
            Answers.getInstance().logCustom(new CustomEvent("Result Offline").putCustomAttribute("Game", "lost"));
            //Loss streak
            prefEditor.putInt("WINSTREAK", 0);
            prefEditor.commit();

            winamountp1.setVisibility(View.GONE);
            winamount.setText("");
            coins.setVisibility(View.GONE);
            winCongrats.setVisibility(View.GONE);
            ribbon.setBackgroundResource(R.drawable.result_gamelost);
            share.setImageResource(R.drawable.result_retry);
            nextstage.setImageResource(R.drawable.backtocampaign);
            SoundHelper.playlose(this, prefs);
        } else {
            Answers.getInstance().logCustom(new CustomEvent("Result Offline").putCustomAttribute("Game", "lost"));
            //Loss streak
            prefEditor.putInt("WINSTREAK", 0);
            prefEditor.commit();

            winamount.setText("");
            coins.setVisibility(View.GONE);
            winCongrats.setVisibility(View.GONE);
            ribbon.setBackgroundResource(R.drawable.result_gamelost);
            share.setImageResource(R.drawable.result_retry);
            nextstage.setImageResource(R.drawable.backtocampaign);
            SoundHelper.playlose(this, prefs);
        }

        //betted coins for level
        prefEditor.putLong("yourbet", apppref.getLong("yourbet", 0) + 5);
        prefEditor.commit();

        showprogress();

        // Stats are sent only when online and a non-empty game id is stored. When offline, a
        // dialog is shown and nothing is queued for later.
        if (Utilities.isOnline(ResultScreenOffline.this)) {
            if (prefs.getString("gameid", "").length() > 0) {
                new UpdateUser().execute();
            }
        } else {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(ResultScreenOffline.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(ResultScreenOffline.this);
            }
            builder.setTitle("No Internet")
                    .setMessage("Connect with Internet and try again!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(R.drawable.icon96)
                    .show();
        }
    }

    /**
     * Converts the accumulated bet into level progress. Above 100 percent, it raises the level,
     * clears the progress and bet, and opens LevelUpPopUp. Exactly 100 is stored as progress
     * without a level-up. Any exception is only printed, and in that case no progress is written.
     */
    private void showprogress() {
        try {
            int currentlevel = prefs.getInt("currentlevel", 0);
            int levelprogress = calculateProgress();
            if (levelprogress > 100) {

                prefEditor.putInt("currentlevel", currentlevel + 1);
                prefEditor.putInt("levelprogress", 0);
                //yourbet = 0
                prefEditor.putLong("yourbet", 0);
                prefEditor.commit();
                startActivity(new Intent(ResultScreenOffline.this, LevelUpPopUp.class));
            } else {
                prefEditor.putInt("levelprogress", levelprogress);
                prefEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Percentage of the current level's value covered by the bet. Example: a bet of 30 against a
     * level value of 200 gives 30 * 100 / 200 = 15. The multiplication happens before the
     * division, so the long result is truncated only once.
     */
    private int calculateProgress() {
        int level = apppref.getInt("currentlevel", 1);
        return (int) (apppref.getLong("yourbet", 0) * 100 / LevelHelper.getLevelValue(level));
    }

    private long mLastClickTime;

    /**
     * Taps less than 1000 ms after the last accepted tap are ignored, which keeps a double tap
     * from finishing or advancing twice.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        final Animation anim = AnimationUtils.loadAnimation(ResultScreenOffline.this, R.anim.animate);
        SoundHelper.playButtonClick(ResultScreenOffline.this, prefs);
        switch (view.getId()) {
            case ID_SHARE:
                share.startAnimation(anim);
                // After a win this button shares the reward. After a loss it shows the retry image
                // and returns gameoverbutton 1.
                if (type == 1) {
                    if (isLoggedIn()) {
                        publishFeed("I won " + OfflineStatus.winAmount[prefs.getInt("Group", 0)] + " coins in Word Cross Search");
                    } else {
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(ResultScreenOffline.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(ResultScreenOffline.this);
                        }
                        builder.setTitle("Not Logged In")
                                .setMessage("Connect with Facebook and try again!")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(R.drawable.icon96)
                                .show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("gameoverbutton", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case ID_NEXTSTAGE:
                nextstage.startAnimation(anim);
                // The stage only advances after a win that is not the last child of the last
                // group. Every other case returns 3, the same as the back key.
                if (type == 1 && !(group == OfflineStatus.heading.length - 1 && OfflineStatus.Gametype[group].length - 1 == child)) {
                    // Example: if Gametype[group] has 4 entries and child is 3, the next stage is
                    // child 0 of group + 1. Otherwise child simply increases by one.
                    if (OfflineStatus.Gametype[group].length - 1 == child) {
                        prefEditor.putInt("Group", group + 1);
                        prefEditor.putInt("child", 0);
                        prefEditor.commit();
                    } else {
                        prefEditor.putInt("child", child + 1);
                        prefEditor.commit();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("gameoverbutton", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("gameoverbutton", 3);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Moves hidden coin image number coinCounter from the coins view to the right edge of
     * winamountp1 with a spinning 1300 ms flight. The start offset of 200 * coinCounter + 300 ms
     * spreads the ten coins from 300 ms to 2100 ms.
     */
    private void player1CoinAnimation(int coinCounter) {
        int[] location1 = new int[2];
        final int[] location3 = new int[2];

        coins.getLocationOnScreen(location1);
        winamountp1.getLocationOnScreen(location3);

        int startLeft = location1[0];
        int startTop = location1[1];
        int startRight = location3[0] + winamountp1.getWidth();
        int startBottom = location3[1];

        if (coins != null) {
            final ImageView img = (ImageView) mainLayout.findViewById(Id_HiddenImage1 + coinCounter);
            if (img != null) {
                // The cast requires the coin image to sit in an AbsoluteLayout, so its x and y
                // place it at the coin icon's screen position.
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) img.getLayoutParams();
                params.x = startLeft;
                params.y = startTop + img.getHeight();
                img.setLayoutParams(params);
                img.setVisibility(View.VISIBLE);

                Animation rotation = new Rotate3dAnimation(1300, -6 * 360, 6 * 360, 0, 0, 0, 0, startLeft, startTop, startRight, startBottom);
                rotation.setStartOffset(200 * (coinCounter) + 300);
                rotation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        img.setVisibility(View.VISIBLE);
                        img.setBackgroundResource(R.drawable.single_coin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The coin is hidden when its flight ends, so it does not stay visible at
                        // the end point.
                        img.setVisibility(View.GONE);
                    }
                });

                img.startAnimation(rotation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears drawable callbacks and removes every child so the destroyed view tree no longer
        // holds its drawables.
        unbindDrawables(mainLayout);
        System.gc();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("gameoverbutton", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Walks the tree depth first. Children are unbound before their parent's removeAllViews
     * detaches them.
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

    /**
     * Sends the player's stats to the server as a PATCH on the session path plus the stored game
     * id. The response is not used.
     */
    public class UpdateUser extends AsyncTask<Void, String, String> {
        JsonObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The JSON is built on the UI thread in onPreExecute, so it captures the preferences
            // as committed by init before the request runs. Every value is sent as a string.
            json = new JsonObject();
            json.add("email", new JsonPrimitive("" + prefs.getString("useremail", "")));
            json.add("quizplayedonline", new JsonPrimitive("" + prefs.getLong("quizonline", 0L)));
            json.add("quizplayedoffline", new JsonPrimitive("" + prefs.getLong("quizoffline", 0L)));
            json.add("offlinegroup", new JsonPrimitive("" + prefs.getInt("lockedgroup", 0)));
            json.add("offlinechild", new JsonPrimitive("" + prefs.getInt("lockedchild", 0)));
            json.add("quizwononline", new JsonPrimitive("" + prefs.getLong("quizwononline", 0L)));
            json.add("quizwonoffline", new JsonPrimitive("" + prefs.getLong("quizwonoffline", 0L)));
            json.add("currentlevel", new JsonPrimitive("" + prefs.getInt("currentlevel", 0)));
            json.add("currentbalance", new JsonPrimitive("" + prefs.getLong("balance", 0L)));
            json.add("wordsanswered", new JsonPrimitive("" + prefs.getLong("WORDANSWERED", 0L)));
            json.add("isbuyer", new JsonPrimitive("" + prefs.getBoolean("isbuyer", false)));
            json.add("login_count", new JsonPrimitive("" + prefs.getLong("launch_count", 0L)));
            json.add("userid", new JsonPrimitive("" + prefs.getString("userid", "")));

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... voids) {
            /*PATCH*/
            return new WebService().patchRequest(WebService.USER_SESSION + prefs.getString("gameid", ""), json);
        }
    }
}
