/*
 * Offers the player a chance to send feedback; EnjoyingPopup's decline branch opens it. Accept
 * logs an Answers event and opens FeedBackScreen, decline only logs; both then finish this
 * activity. Unlike EnjoyingPopup, no click sound is played here.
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
import com.galvalix.word.cross.FeedBackScreen;
import com.galvalix.word.cross.popupview.FeedbackpromtView;
import com.galvalix.word.cross.util.Utilities;

/**Give the user an option to provide feedback to the developers
 *
 */
public class FeedbackPromptPopup extends BaseActivity implements View.OnClickListener {


    // integer identifiers
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    public static final int AMOUNT = 3;

    private static final String TAG = FeedbackPromptPopup.class.getName();
    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private FeedbackpromtView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout=new FeedbackpromtView(this);
        setContentView(mainLayout);
        // Posting initViews delays it until the view is attached, after onCreate returns.
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only ids 1 and 2 are handled; AMOUNT and any other id fall through with no effect.
        switch (v.getId()) {
            case ACCEPT: {
                Answers.getInstance().logCustom(new CustomEvent("Feedback ")
                        .putCustomAttribute("yes ","clicked"));
                // FeedBackScreen is started before finish, so it opens on top while this popup
                // leaves the stack.
                Intent gofeedback=new Intent(this,FeedBackScreen.class);
                startActivity(gofeedback);
                this.finish();

                break;
            }
            case DECLINE: {

                // Declining records its own attribute under the same event name, so yes and no
                // counts sit side by side.
                Answers.getInstance().logCustom(new CustomEvent("Feedback ")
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
