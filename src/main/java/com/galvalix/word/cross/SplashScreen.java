/*
 * Shows a splash image for 3.5 seconds, then routes the user based on connectivity and the
 * "prefname" preferences. On a first online launch it seeds default game values, schedules a
 * repeating alarm for MyAlarmService and records the first-launch time, while GetUserId posts a
 * guest request, stores the returned id as "gameid" and opens the tutorial. On later launches
 * CheckuserID validates the stored id, clearing it and requesting a new one if the server rejects
 * it, and the user is sent to the main menu or the login screen. When offline, a dialog leads to
 * the login screen. onDestroy removes the delayed run from the shared Handler.
 */
package com.galvalix.word.cross;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galvalix.word.cross.model.User;
import com.galvalix.word.cross.service.MyAlarmService;
import com.galvalix.word.cross.util.ParseEditData;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity {
    private AlarmManager mAlarmManager;
    private PendingIntent pendingIntent;
    private ProgressDialog progress;
    private ImageView img;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences prefs;
    /**
     * Holds the single delayed routing run posted in onCreate, so onDestroy can cancel it by
     * clearing this handler.
     */
    private final Handler handler = new Handler();

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        img=(ImageView)findViewById(R.id.img);
         if (prefs.getBoolean("firstlogin", true)) {
            Picasso.with(this)
                    .load("file:///android_asset/images/splash.png")
                    .fit()
                    .noFade()
                    .into(img);
        } else {
            Picasso.with(this)
                    .load("file:///android_asset/images/splash.png")
                    .fit()
                    .noFade()
                    .into(img);
        }
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (Utilities.isOnline(SplashScreen.this)) {
                    // This check is separate from the first-login branch, so an empty id on a
                    // later launch also fetches a new id while the else branch below still routes
                    // the user.
                    if(prefs.getString("gameid", "").length()==0) {
                        new GetUserId().execute();
                    }
                      // Defaults are written once, because firstlogin is set to false here and
                      // later launches take the else branch. This branch does not navigate itself;
                      // leaving the splash depends on GetUserId's onPostExecute.
                      if (prefs.getBoolean("firstlogin", true)) {
                        prefEditor.putBoolean("firstlogin", false);
                        prefEditor.putInt("lockedgroup", 0);
                        prefEditor.putInt("lockedchild", 0);

                        prefEditor.putInt("hintdirection", 10);
                        prefEditor.putInt("hintletter", 8);
                        prefEditor.putInt("hintlocation", 5);
                        prefEditor.putLong("balance", 2500);
                        prefEditor.putInt("currentlevel", 1);
                        prefEditor.putInt("levelprogress", 0);
                        prefEditor.putBoolean("removeadd", false);

                        prefEditor.putBoolean("issoundon", true);
                        prefEditor.putBoolean("isnotificationenabled",true);
                        // The default notification interval is six hours, 6 × 3,600,000 =
                        // 21,600,000 ms, which startAlarmService reads back as its repeat period.
                        prefEditor.putLong("notificationinterval",AlarmManager.INTERVAL_HOUR * 6);
                        prefEditor.commit();

                        // This runs after the commit above so that startAlarmService reads the
                        // interval just stored.
                        startAlarmService();

                        // The first-launch time is written only when absent (stored as 0), so an
                        // existing value is never overwritten.
                        Long date_firstlaunch = prefs.getLong("date_firstlaunch", 0);
                        if (date_firstlaunch == 0) {
                            date_firstlaunch = System.currentTimeMillis();
                            prefEditor.putLong("date_firstlaunch", date_firstlaunch);
                            prefEditor.commit();
                        }

                    } else {
                        // goto home screen and check online Users
                    if(prefs.getString("gameid", "").length()>0) {
                        new CheckuserID().execute();
                    }
                        // The count increments only on non-first launches, so the first launch
                        // leaves it at 0 and the second stores 1.
                        long launch_count = prefs.getLong("launch_count", 0);
                        launch_count++;
                        prefEditor.putLong("launch_count", launch_count);
                        prefEditor.commit();

                        // The destination depends on isLoggedIn; both paths finish the splash so
                        // Back does not return to it.
                        if (isLoggedIn()) {
                            startActivity(new Intent(SplashScreen.this,
                                    MainMenuScreen.class));
                            finish();
                        } else {
                            startActivity(new Intent(SplashScreen.this,
                                    LoginScreen.class));
                            finish();
                        }
                    }

                } else {
                    // Offline, no preferences are read or written beyond the firstlogin check done
                    // for the image.
                    NoInternetPopup();
                }
            }
        }, 3500);
    }

    @SuppressLint("NewApi")
    @Override
    public void NoInternetPopup() {
        AlertDialog.Builder alertDialogBuilder;
        // The Material alert theme is available only from API 21, so older devices use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {

            alertDialogBuilder = new AlertDialog.Builder(this);
        }
                 alertDialogBuilder.setTitle("Internet Not Found")
                .setMessage("Please check your connection and try again")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Pressing OK always opens the login screen and finishes the splash, whatever
                    // the stored login state is.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(SplashScreen.this,
                                LoginScreen.class));
                        finish();
                    }
                }).setIcon(R.drawable.icon96)
                .show();
    }

    /**
     * Computes the "SHA" (SHA-1) digest of each signing certificate and logs it Base64-encoded;
     * Base64.DEFAULT appends a trailing newline. Failures are only logged.
     */
    private void getAppKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("Hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends drops the pending start.
        handler.removeCallbacksAndMessages(null);

        System.gc();
    }

    /**
     * The first alarm fires at 14:00:00 local time, today if that time is still ahead and tomorrow
     * otherwise. For example, at 09:00 it targets 14:00 today, and at 15:30 the 14:00 time is
     * already past, so one day is added.
     */
    private void startAlarmService() {
        long interval=prefs.getLong("notificationinterval", AlarmManager.INTERVAL_HOUR * 6);
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(currentDate);
        calendar.setTime(currentDate);

        calendarCurrent.setTime(currentDate);
        calendar.setTime(currentDate);
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // A time exactly equal to now is not "before", so it keeps today's date.
        if (calendar.before(calendarCurrent)) {
            calendar.add(Calendar.DATE, 1);
        }


        setAlarmManager(calendar,interval);

    }

    /**
     * Registers a wake-up alarm on wall-clock time that first fires at the given calendar time and
     * then repeats every interval milliseconds.
     */
    private void setAlarmManager(Calendar calendar,long interval) {

        Intent intent = new Intent(getApplicationContext(), MyAlarmService.class);
        // Request code 0 and flags 0 make a repeated call match the same PendingIntent, so
        // setRepeating replaces the earlier alarm rather than adding a second one.
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);

        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);


    }

    /**
     * Creates a guest account on the server and, on success, saves its id and hands off to the
     * tutorial screen.
     */
    public class GetUserId extends AsyncTask<Void, String, String> {
        JsonObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The request body is built on the UI thread before the background call and is always
            // {"username":"Guest"}.
            json = new JsonObject();
            json.add("username", new JsonPrimitive("Guest"));

        }

        @Override
        protected String doInBackground(Void... voids) {

            // The id is checked again off the UI thread, so a run that starts after another has
            // already stored an id skips the network call.
            if (prefs.getString("gameid", "").length() > 0) {
                return null;
            }

            String URL = WebService.USER_CREATE;

            return new WebService().postRequest(URL, json);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // org.json's getString coerces a boolean true to "true", so both a boolean and a
                // string flag from the server match the check below.
                String success = jsonObject.getString("success");

                if (success.equals("true")) {
                    User user = ParseEditData.JsonParserUser(s);

                    // Saving the id means later launches take the CheckuserID path instead of
                    // creating another guest.
                    prefEditor.putString("gameid",user.getId());
                    prefEditor.commit();


                    Intent intent = new Intent(SplashScreen.this, TutorialScreen.class);
                    intent.putExtra("tutorialsplash", true);
                    startActivity(intent);
                    finish();
                    // The analytics event is logged only after a successful creation.
                    Answers.getInstance().logCustom(new CustomEvent("Initial Login")
                            .putCustomAttribute("Login", "type1"));
                } else {
                    // A failed creation only shows this toast; the finally block still finishes
                    // the splash.
                    showToast("Gift is not Sent. Try again.");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs after success, failure or a JSON parse error, so the splash is finished in
                // all three cases.
                finish();
            }
        }
    }
    /**
     * Asks the server whether the stored id still has a valid session, and replaces the id when it
     * does not.
     */
    public class CheckuserID extends AsyncTask<Void, String, String> {
        JsonObject json;

        @Override
        protected String doInBackground(Void... voids) {

            // The stored id is appended directly to the session endpoint path.
            String URL = WebService.USER_SESSION + prefs.getString("gameid", "");

            return new WebService().getRequest(URL);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String success = jsonObject.getString("success");

                // session not valid: request a new user id
                if (!success.equals("true")) {
                    // The id is cleared before GetUserId starts, because its background guard
                    // skips the request while an id is stored.
                    prefEditor.putString("gameid", "").commit();
                    new GetUserId().execute();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The splash is finished whatever the response, separately from the navigation
                // already started by onCreate.
                finish();
            }
        }
    }
}
