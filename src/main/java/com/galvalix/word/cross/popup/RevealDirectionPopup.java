/*
 * Shows a confirm dialog for spending a direction hint and hands the choice back to the starting
 * activity through setResult. onCreate reads the word position from the launching intent and the
 * hint count from the "prefname" preferences, installs a RevealDirectionView, and posts the view
 * build followed by init so the hint label exists before it is filled. A tap on the area with id 1
 * or 2 lands in onClick, which returns the word position only when the stored hintdirection count
 * is above zero, and -1 otherwise.
 */
package com.galvalix.word.cross.popup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.popupview.RevealDirectionView;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;

public class RevealDirectionPopup extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RevealDirectionPopup.class.getCanonicalName();
    public static final int ACCEPT = 1;
    public static final int DECLINE = 2;
    public static final int AMOUNT = 3;

    private ImageView accept;
    private ImageView decline;
    private TextBoxRubikRegular amount;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private int group, child;
    private int pos;
    private int room;

    int status;
    private RevealDirectionView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        // Defaults to -1 when the caller sends no position, the same value onClick returns for a
        // cancelled or refused hint.
        pos = getIntent().getIntExtra("wordpos", -1);
        status = getIntent().getIntExtra("gamestatus", -1);
        room = prefs.getInt("tableno", 0);
        mainLayout = new RevealDirectionView(this);
        setContentView(mainLayout);
        // Posting runs this after setContentView has attached the layout; init must come after
        // initViews because it finds the label with id AMOUNT, which only initViews creates, and
        // would get null before that.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ACCEPT:
                SoundHelper.playHint(RevealDirectionPopup.this, prefs);
                Intent resultIntent0 = new Intent();
                // Example: with hintdirection at 2 and wordpos 5 the caller gets RESULT_OK with
                // wordpos 5; at 0 it still gets RESULT_OK, but with wordpos -1, plus a toast. The
                // count is only read here, never changed.
                if (prefs.getInt("hintdirection", 0) > 0) {
                    resultIntent0.putExtra("wordpos", pos);
                } else {
                    resultIntent0.putExtra("wordpos", -1);
                    showToast("Not enought booster");
                }
                setResult(RESULT_OK, resultIntent0);
                finish();
                break;
            case DECLINE:
                SoundHelper.playButtonClick(RevealDirectionPopup.this, prefs);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("wordpos", -1);
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            default:
                Intent resultIntent2 = new Intent();
                resultIntent2.putExtra("wordpos", -1);
                setResult(RESULT_CANCELED, resultIntent2);
                finish();
                break;
        }

    }


    private void init() {


        amount = (TextBoxRubikRegular) mainLayout.findViewById(AMOUNT);
        group = prefs.getInt("Group", 0);
        child = prefs.getInt("child", 0);

        // A missing key reads as 0, so the label then shows "0 Hints left".
        amount.setText(prefs.getInt("hintdirection", 0) + " Hints left");

        SoundHelper.playPopUp(this,prefs);


    }

    @Override
    protected void onDestroy() {
        Utilities.unbindDrawables(mainLayout);
        System.gc();
        super.onDestroy();
    }
}
