/*
 * Asks whether the player enjoys the game and routes the answer: yes opens RatingPromptPopup, no
 * opens FeedbackPromptPopup, and either way this screen closes. Each click logs an Answers custom
 * event and plays the button sound first. The layout comes from EnjoyingPopUpView, whose controls
 * must use the ids ACCEPT and DECLINE for onClick to react.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.popupview.EnjoyingPopUpView;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;

/**
 * get the user feedback that if he is enjoying the game or not
 */

public class EnjoyingPopup extends BaseActivity implements View.OnClickListener {

    private static final String TAG = EnjoyingPopup.class.getName();
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private EnjoyingPopUpView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout=new EnjoyingPopUpView(this);
        setContentView(mainLayout);
        // initViews is posted so it runs on the UI thread after onCreate has finished and the
        // content view is attached.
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
                // The event name and attribute keys, trailing spaces included, must stay exactly
                // as written to keep reports under the same event.
                Answers.getInstance().logCustom(new CustomEvent("Enjoying ")
                        .putCustomAttribute("yes ","clicked"));
                SoundHelper.playButtonClick(this, prefs);
                Intent goStart = new Intent(this, RatingPromptPopup.class);
                startActivity(goStart);
                // Finishing after starting the next popup removes this one from the back stack, so
                // Back does not return to the question.
                this.finish();

                break;
            }
            case DECLINE: {

                Answers.getInstance().logCustom(new CustomEvent("Enjoying ")
                        .putCustomAttribute("no ","clicked"));
                SoundHelper.playButtonClick(this, prefs);
                Intent goStart = new Intent(this, FeedbackPromptPopup.class);
                startActivity(goStart);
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
