/*
 * Shows a confirm dialog for spending a location hint and returns the decision to the calling
 * activity via setResult. onCreate reads the word position from the intent and the "prefname"
 * preferences, installs a RevealLocationView, and posts initViews then init, so the hint-count
 * label exists when init writes it. Taps on the areas with ids 1 and 2 reach onClick, which passes
 * the position back only when the hintlocation count is above zero and -1 in every other case.
 */
package com.galvalix.word.cross.popup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.popupview.RevealLocationView;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;

public class RevealLocationPopup extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RevealLocationPopup.class.getCanonicalName();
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
    private RevealLocationView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        // Uses -1 when the intent carries no position, the same marker onClick sends back for a
        // declined or unaffordable hint.
        pos = getIntent().getIntExtra("wordpos", -1);
        status = getIntent().getIntExtra("gamestatus", -1);
        room = prefs.getInt("tableno", 0);
        mainLayout = new RevealLocationView(this);
        setContentView(mainLayout);
        // Runs after setContentView; the order matters because init finds the label by id AMOUNT,
        // which exists only once initViews has added it, and a lookup before that yields null.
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
                SoundHelper.playHint(RevealLocationPopup.this, prefs);
                Intent resultIntent0 = new Intent();
                // Example: hintlocation 4 with wordpos 7 returns RESULT_OK and wordpos 7;
                // hintlocation 0 returns RESULT_OK with wordpos -1 and shows a toast. The stored
                // count is only read here, not reduced.
                if (prefs.getInt("hintlocation", 0) > 0) {
                    resultIntent0.putExtra("wordpos", pos);
                } else {
                    resultIntent0.putExtra("wordpos", -1);
                    showToast("Not enought boosters");
                }
                setResult(RESULT_OK, resultIntent0);
                finish();
                break;
            case DECLINE:
                SoundHelper.playButtonClick(RevealLocationPopup.this, prefs);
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


        group = prefs.getInt("Group", 0);
        child = prefs.getInt("child", 0);

        amount = (TextBoxRubikRegular) mainLayout.findViewById(AMOUNT);

        // With no stored hintlocation the default 0 gives the text "0 Hints left".
        amount.setText(prefs.getInt("hintlocation", 0) + " Hints left");

        SoundHelper.playPopUp(this,prefs);
    }


    @Override
    protected void onDestroy() {
        Utilities.unbindDrawables(mainLayout);
        System.gc();
        super.onDestroy();
    }
}
