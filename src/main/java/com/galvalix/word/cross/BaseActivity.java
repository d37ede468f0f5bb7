/*
 * Base screen that the game's activities extend. In onCreate it opens the shared preference file
 * and starts crash reporting. It wires Facebook login, sharing and game requests to one
 * CallbackManager, and sets up interstitial and rewarded video ads. Login, share and request
 * results come back through onActivityResult, which hands them to that CallbackManager and so to
 * the callbacks registered here. The coin balance lives in preferences under "balance" and is read
 * and written by the balance helpers; a finished rewarded video credits it. Public helpers let a
 * screen show an interstitial at most every four minutes, offer a reward video, share a score or
 * show toasts.
 */
package com.galvalix.word.cross;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;

import io.fabric.sdk.android.Fabric;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements RewardedVideoAdListener{

    enum moves{startgame,matchfound,stop,smove,rematch}

    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Opened in onCreate on the "prefname" file; the balance, login profile, last ad time and the
     * "removeadd" flag read by this class are kept here.
     */
    public SharedPreferences apppref;
    /**
     * One editor is reused for every write in this class, and each write is followed by commit, so
     * the value is stored before the method returns.
     */
    public SharedPreferences.Editor prefEditor;
    /**
     * Indexed by exp / 3 - 1 in formatBalance: exp 3 gives K, 6 gives M, 9 gives B and 12 gives T.
     */
    private static String suffix[] = new String[]{"K", "M", "B", "T"};
    private static int MAX_LENGTH = 4;
    Random rndm = new Random();
    Activity activity = this;
    ProgressDialog pd = null;
    /**
     * Static, so it outlives each activity: onCreate creates it once, and every later onCreate
     * only replaces its listener.
     */
    private static InterstitialAd mInterstitialAd;
    public RewardedVideoAd mRewardedVideoAd;
    public GameRequestDialog requestDialog;
    public Toast mToast;
    private FacebookCallback<Sharer.Result> callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below Android O; from O on, the orientation is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        apppref = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = apppref.edit();
        Fabric.with(this, new Crashlytics());
        // Share result handler: only success reacts, with a toast; cancel and error do nothing.
        callback = new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                showToast("Shared on facebook.");

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        };
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Created before anything registers on it, because the game request, share and login
        // callbacks below all attach to this manager.
        callbackManager = CallbackManager.Factory.create();
        requestDialog = new GameRequestDialog(this);
        // Callback registration
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                // Handle success
                Log.e("result", "" + result.toString());

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e("error", "" + error.toString());

            }
        });
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, callback);
        // On login the profile is fetched with a Graph "me" request. Its completion stores email,
        // name, id and a large-picture URL built from the id, then commits.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // Missing fields are saved as empty strings by optString. A null
                                // object throws on the first putString, before commit, and is
                                // shown as "Try again".
                                try {
                                    prefEditor.putString("useremail", object.optString("email"));
                                    prefEditor.putString("username", object.optString("name"));
                                    prefEditor.putString("userid", object.optString("id"));
                                    prefEditor.putString("imgurl", "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large");
                                    prefEditor.commit();
                                    Answers.getInstance().logCustom(new CustomEvent("Login")
                                            .putCustomAttribute("type", "fb"));
                                    SoundHelper.playButtonClick(BaseActivity.this, apppref);
                                } catch (Exception e) {
                                    showToast("Try again");
                                }

                            }
                        });
                // Runs asynchronously, so the login callback returns before the profile is saved.
                request.executeAsync();
            }

            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });

        // interstitial ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // One interstitial for the whole app, so an ad requested on one screen can be shown on a later one.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        // Set on every onCreate, so the most recently created activity's listener gets the shared
        // ad's events; closing an ad requests the next one.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
               loadInterstitialAd();
                Log.e("ads", "loading again");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("ads", "failed");
            }

            @Override
            public void onAdLoaded() {
                Log.e("ads loading", "complete" + mInterstitialAd.isLoaded());
            }
        });

        // reward videos ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives the rewarded ad events, and a load starts at once so that a video
        // may be ready when playZeroVideos or canPlayRewardedVideos is called.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        // Being offline at start only shows the popup; no other setup is skipped.
        if (!Utilities.isOnline(BaseActivity.this)) {
            NoInternetPopup();
        }
    }

    /**
     * Private and called only from decidetype and the ad-closed listener. Nothing in onCreate
     * loads an interstitial, so the first request always comes from one of those two.
     */
    private void loadInterstitialAd() {
        if (!mInterstitialAd.isLoaded() || !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("ads", "requested");
        }

    }

    /**
     * Shows the interstitial only when online, when "removeadd" is not set and when more than four
     * minutes have passed since AD_LAST_APPEARANCE. If no ad is ready, it only requests one and
     * shows nothing this time.
     */
    public void decidetype() {
        if (Utilities.isOnline(BaseActivity.this) &&
                !apppref.getBoolean("removeadd", false)) {
            long now = System.currentTimeMillis();
            long appearanceTime = apppref.getLong("AD_LAST_APPEARANCE", 0);
            long FOUR_MIN = 1000L * 60L * 4L;
            long meLater = appearanceTime + FOUR_MIN;
            // Positive once 4 min have passed since the last appearance
            long sleepTime = now - meLater;
            Log.e("ads", "before time interval" + mInterstitialAd.isLoaded());
            // Example: last shown at 1,000,000 ms and now 1,300,000 ms gives meLater 1,240,000 and
            // sleepTime 60,000, so an ad may show. With no stored time, the default 0 makes
            // sleepTime positive on the first call.
            if (sleepTime > 0) {
                if (mInterstitialAd.isLoaded()) {
                    Log.e("ads", "inside");
                    mInterstitialAd.show();
                    // The timestamp is written only when an ad is actually shown, so a pending
                    // load does not restart the four-minute wait.
                    prefEditor.putLong("AD_LAST_APPEARANCE", System.currentTimeMillis());
                    prefEditor.commit();
                } else {
                    Log.e("ads", "load again");
                    loadInterstitialAd();
                }
            }
        }

    }

    /**
     * Clears any current session, then starts a login asking for profile, friends and email. The
     * outcome arrives through onActivityResult and the LoginManager callback from onCreate.
     */
    public void Loginfb() {
        if (Utilities.isOnline(BaseActivity.this)) {
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
        } else {
            showToast("No Internet connection.");
        }
    }

    /**
     * Opens the share dialog with a link to this app's store page and scoretext as the
     * description. When link content cannot be shown, nothing happens and no event is logged.
     */
    public void publishFeed(String scoretext) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("Word Cross Search")
                    .setContentDescription(scoretext)
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
                    .build();
            shareDialog.show(linkContent);
            Answers.getInstance().logCustom(new CustomEvent("Share clicked")
                    .putCustomAttribute("facebook share", "shared"));
        }
    }

    /**
     * Every result goes to callbackManager first, which routes login, share and game request
     * results to the callbacks from onCreate. Its exceptions are swallowed, so super still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True whenever the SDK holds any current access token.
     */
    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null;
    }

    /**
     * Cancels the previous toast, so a new message replaces it instead of waiting behind it.
     */
    public void showToast(String toperformtask) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(activity, toperformtask, Toast.LENGTH_LONG);

        mToast.show();
    }

    /**
     * Reads, adds and commits in one step; with no stored balance the start is 0.
     */
    public void addBalance(long currencyadd) {
        long oldcash = apppref.getLong("balance", 0);
        long newcash = oldcash + currencyadd;
        prefEditor.putLong("balance", newcash);
        prefEditor.commit();
    }

    /**
     * Subtracts without checking the result, so a caller that must not go below zero checks
     * canCollectBalance first.
     */
    public void collectBalance(long balanceused) {
        long oldcash = apppref.getLong("balance", 0);
        long newcash = oldcash - balanceused;
        prefEditor.putLong("balance", newcash);
        prefEditor.commit();
    }

    /**
     * Example: balance 300 and cost 500 give -200, so false; a cost of 300 gives 0, so true.
     */
    public boolean canCollectBalance(long balancetobecut) {
        long oldbalance = apppref.getLong("balance", 0);
        long newbalance = oldbalance - balancetobecut;
        if (newbalance >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Example: 1,234,567 has log10 6.09, so exp is 6 and mantisa 1,000,000; 1.234567 rounded to
     * two places gives "1.23M". 45,600 gives exp 4, lowered to 3, and "45.6K". Values below 1,000,
     * and 0, come back as plain digits.
     */
    public String formatBalance(long coinbalance) {
        int exp = (coinbalance != 0 ? (int) Math.log10(coinbalance) : 0);
        // Lowers exp to a multiple of 3, so each suffix covers a thousandfold range.
        if (exp >= 3)
            while (exp % 3 != 0)
                exp--;
        double mantisa = Math.pow(10, exp);
        String balance;
        if (exp >= 3) {
            balance = Math.round((double) coinbalance / mantisa * 100.0d) / 100.0d + suffix[((exp / 3) - 1)];
        } else {
            balance = "" + coinbalance;
        }
        return balance;
    }

    /**
     * Groups digits with US separators, so 1234567 becomes "1,234,567"; on any exception the plain
     * number is returned.
     */
    public String formatBalanceWithComma(long coinbalance) {
        try {
            NumberFormat myFormat = NumberFormat.getNumberInstance(Locale.US);
            return myFormat.format(coinbalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + coinbalance;
    }

    /**
     * Requests a video only when none is loaded yet.
     */
    public void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Loading the next video as soon as one closes gives later playZeroVideos calls a video to
     * show.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        Log.e("video", "callback closed");
    }

    /**
     * Each completed reward credits a fixed 1000 coins; the amount in reward only appears in the
     * toast.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount(), Toast.LENGTH_SHORT).show();
        Answers.getInstance().logCustom(new CustomEvent("Video")
                .putCustomAttribute("Video", "finished"));
        // Reward the user.
        addBalance(1000);
        Log.e("video", "callback reward");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * True only when online and a video is already loaded; it never starts a load.
     */
    public boolean canPlayRewardedVideos() {
        if (Utilities.isOnline(BaseActivity.this)) {
            if (mRewardedVideoAd.isLoaded())
                return true;
        }
        return false;
    }

    /**
     * Logs the attempt, then shows a loaded video. If none is ready, it only starts a load, so a
     * later call can show it.
     */
    public void playZeroVideos() {

        if (Utilities.isOnline(BaseActivity.this)) {
            Answers.getInstance().logCustom(new CustomEvent("Video")
                    .putCustomAttribute("Video", "init"));
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                loadRewardedVideoAd();
            }
        } else {
            showToast("Check connection setting!!!");
        }
    }

    /**
     * Lifecycle events are passed to the rewarded ad, which was created with this activity.
     */
    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Uses the Material alert theme from Lollipop on and the default builder below it; OK only
     * dismisses.
     */
    public void NoInternetPopup() {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Internet Not Found")
                .setMessage("Please check your connection and try again")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setIcon(R.drawable.icon96)
                .show();
    }

}
