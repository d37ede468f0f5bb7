/*
 * Shown when the player lacks coins, offering a way to get more: accept opens EarnScreen, decline
 * just closes. The popup sound plays straight from onCreate, before the posted initViews has run.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.EarnScreen;
import com.galvalix.word.cross.popupview.NoCoinView;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.AbstractRelativeLayout;

/**
 * show the user no coin pop up and guide him to earn screen
 */

public class NoCoinPopUp extends BaseActivity implements View.OnClickListener {


    //integer identifiers
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;

    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private AbstractRelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        this.mainLayout = new NoCoinView(this);
        setContentView(mainLayout);
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
            }
        });
        // Unlike the view setup, the sound is not deferred, so it starts while onCreate is still
        // running.
        SoundHelper.playPopUp(this, prefs);
    }


    @Override
    public void onClick(View v) {
        // Ids must match ACCEPT and DECLINE as set by NoCoinView; other ids are ignored.
        switch (v.getId()) {
            case ACCEPT:
                // EarnScreen starts before finish, so the player lands there and Back skips this
                // popup.
                startActivity(new Intent(this, EarnScreen.class));
                finish();
                break;
            case DECLINE:
                finish();
                break;
        }

    }


}
