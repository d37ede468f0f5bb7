/*
 * Shows a thank-you screen built by EarnThankxView and closes itself when the view's accept
 * control is clicked. onCreate builds the layout and defers its setup, and onDestroy hands the
 * layout to Utilities before normal teardown.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.popupview.EarnThankxView;
import com.galvalix.word.cross.util.Utilities;

/**
 * Show the user the thankx  page
 */

public class EarnThankxPopup extends BaseActivity implements View.OnClickListener {


    // integer identifiers
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    public static final int AMOUNT = 3;

    private static final String TAG = EarnThankxPopup.class.getName();
    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private EarnThankxView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new EarnThankxView(this);

        setContentView(mainLayout);
        // Posting defers initViews until after onCreate returns and the view is attached, so setup
        // runs on the UI thread once the layout exists.
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the constants above, so the view must give its
        // controls those ids; any id other than ACCEPT is ignored.
        switch (v.getId()) {
            case ACCEPT: {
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
