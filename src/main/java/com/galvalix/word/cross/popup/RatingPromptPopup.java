/*
 * Asks the player to rate the app and, on acceptance, opens its store listing and pays a one-time
 * 3000-coin reward. The accept path needs a connection: offline it calls NoInternetPopup instead
 * and grants nothing. Both paths log an Answers event and finish the popup; EnjoyingPopup's accept
 * branch opens this screen.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.popupview.RatingpromtView;
import com.galvalix.word.cross.util.Utilities;

/**Give the user an option to rate the game on google play
 *
 */
public class RatingPromptPopup extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RatingPromptPopup.class.getName();
    // integer identifiers
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    public static final int AMOUNT = 3;

    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private RatingpromtView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout=new RatingpromtView(this);

        setContentView(mainLayout);
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();

            }
        });

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case ACCEPT: {
                Answers.getInstance().logCustom(new CustomEvent("Rating Prompt")
                        .putCustomAttribute("yes ","clicked"));
                // isOnline gates both the store launch and the reward, so an offline tap never
                // changes the balance.
                if (Utilities.isOnline(this)) {
                    final String appPackageName = this.getPackageName();
                    try {
                        // The market scheme is tried first so the installed store app opens; if
                        // nothing handles it, the web listing is opened instead. Both addresses
                        // use getPackageName, so they point to this app's own listing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                    // ratingdone makes the reward one-time: the first accepted tap with a
                    // connection sets it, and later taps skip the block. Example: a balance of
                    // 1200 becomes 4200 and stays there on repeat visits.
                    if(!prefs.getBoolean("ratingdone", false)){
                        long temp_coin = prefs.getLong("balance", 0);
                        temp_coin = temp_coin + 3000;
                        prefEditor.putLong("balance",temp_coin);
                        prefEditor.putBoolean("ratingdone", true);
                        prefEditor.commit();
                    }
                }else{
                    // The popup still finishes after NoInternetPopup is called.
                    NoInternetPopup();
                }

                this.finish();

                break;
            }
            case DECLINE: {
                Answers.getInstance().logCustom(new CustomEvent("Rating Prompt")
                        .putCustomAttribute("no ","clicked"));

                this.finish();
                break;
            }




        }

    }

    @Override
    protected void onDestroy() {
        Utilities.unbindDrawables(mainLayout);
        System.gc();
        super.onDestroy();
    }


}
