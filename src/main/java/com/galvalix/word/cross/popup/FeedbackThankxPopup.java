/*
 * Shows a closing thank-you screen from FeebackThankxView and dismisses itself when its accept
 * control is clicked. Layout setup is deferred with post, and onDestroy passes the layout to
 * Utilities.unbindDrawables and requests garbage collection before the framework's own teardown.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.popupview.FeebackThankxView;
import com.galvalix.word.cross.util.Utilities;

/**
 * Show the user final thankx page after the feedback is provided
 */

public class FeedbackThankxPopup extends BaseActivity implements View.OnClickListener {


    // integer identifiers
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    public static final int AMOUNT = 3;

    private static final String TAG = FeedbackThankxPopup.class.getName();
    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private FeebackThankxView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout=new FeebackThankxView(this);
        setContentView(mainLayout);
        // The runnable runs after onCreate, once the view is attached, so initViews works on an
        // attached layout.
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Click handling relies on the view assigning id ACCEPT to its button; other ids leave the
        // screen open.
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
