/*
 * Feedback form: when online, the submit image sends the text in the message box to the feedback
 * web service in an AsyncTask; offline, it shows a no-internet dialog. A reply whose "success" is
 * "true" opens the thank-you popup and closes this screen, and any other reply asks the user to
 * try again.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galvalix.word.cross.popup.FeedbackThankxPopup;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.FeedBackView;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackScreen extends BaseActivity implements View.OnClickListener {

    public static final int MSGBOX = 1;
    public static final int SUBMIT = 2;
    private long mLastClickTime = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private AbstractRelativeLayout mainLayout;
    private ImageView submit;
    private EditText msgbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Separate handle on the shared "prefname" file, read for the user name and game id sent
        // with the message.
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new FeedBackView(this);
        // Deferred so that init finds the submit and message views that initViews creates.
        mainLayout.post(new Runnable() {

            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });

        setContentView(mainLayout);
    }

    private void init() {
        submit = ((ImageView) mainLayout.findViewById(SUBMIT));
        msgbox = ((EditText) mainLayout.findViewById(MSGBOX));
        // A missing or unreadable font is only logged, and the box keeps its default font.
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Medium.ttf");
            msgbox.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps within 1500 ms of the last accepted one are ignored, so a double tap does not send
        // the feedback twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (Utilities.isOnline(this)) {
            new GetFeedBack().execute();
        } else {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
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
     * The JSON is built on the UI thread in onPreExecute, because that step reads the message box.
     * doInBackground only posts it, and onPostExecute runs back on the UI thread to open the popup
     * or show a toast.
     */
    public class GetFeedBack extends AsyncTask<Void, String, String> {
        String feedbackText;
        JsonObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json = new JsonObject();
            // Empty when no "username" is stored, for example before any Facebook login.
            json.add("name", new JsonPrimitive(prefs.getString("username", "")));
            // The text is sent as typed, an empty box included; location and language are always
            // empty strings.
            json.add("message", new JsonPrimitive(msgbox.getText().toString()));
            json.add("location", new JsonPrimitive(""));
            json.add("language", new JsonPrimitive(""));
            // The "gameid" preference is sent under the key "unused", and is empty when not
            // stored.
            json.add("unused", new JsonPrimitive(prefs.getString("gameid", "")));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject json = new JSONObject(s);
                // A reply without "success" throws JSONException. For it and any value other than
                // "true", the screen stays open and asks to try again.
                String result = json.getString("success");
                if (result.equals("true")) {
                    startActivity(new Intent(FeedBackScreen.this, FeedbackThankxPopup.class));
                    finish();
                } else {
                    showToast("Try again");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("Try again");
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            WebService mWebService = new WebService();
            // Blocking network call made off the UI thread; its string reply is parsed in
            // onPostExecute.
            return mWebService.postRequest(WebService.FEEDBACK, json);
        }
    }
}
