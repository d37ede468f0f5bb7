/*
 * Announces a new level and credits a coin bonus for it. After the layout is attached, init reads
 * the stored level, shows it with its bonus, adds the bonus through addBalance inherited from
 * BaseActivity, plays the popup sound and clears the ratingshown flag. Any click closes the popup.
 */
package com.galvalix.word.cross.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galvalix.word.cross.BaseActivity;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.popupview.LevelUpView;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.AbstractRelativeLayout;

/**
 * show the level up popup to the user after completing a level
 */

public class LevelUpPopUp extends BaseActivity implements View.OnClickListener {


    public static final int LEVELNO = 1;
    public static final int ACCEPT = 2;
    public static final int BONUS = 3;
    private AbstractRelativeLayout mainLayout;
    private SharedPreferences prefs; // shared preferences
    private SharedPreferences.Editor prefEditor;
    private TextBoxRubikMedium showlevel;
    private TextBoxRubikRegular showbonus;
    private boolean recreated; // the bonus was credited when the popup was first created

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreated = savedInstanceState != null;

        // get shared preferences
        prefs = getSharedPreferences("prefname", Activity.MODE_PRIVATE);
        prefEditor = prefs.edit();
        this.mainLayout = new LevelUpView(this);
        setContentView(mainLayout);
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                // init must follow initViews, since it looks up the level and bonus text views by
                // id.
                init();
            }
        });

    }

    private void init() {

        showlevel = (TextBoxRubikMedium) mainLayout.findViewById(LEVELNO);
        showbonus = (TextBoxRubikRegular) mainLayout.findViewById(BONUS);
        int curerntlevel = prefs.getInt("currentlevel", 0);

        showlevel.setText("" + curerntlevel);

        // The bonus is 500 coins per level past the first: level 3 gives (3-1)*500 = 1000, and
        // level 1 gives 0.
        long bonus = (curerntlevel-1)*500;
        showbonus.setText("+" + bonus + " coins");
        // Skipping the credit when the activity is rebuilt, such as after rotation, keeps one
        // level-up from paying twice.
        if (!recreated) {
            addBalance(bonus);
        }
        SoundHelper.playPopUp(this, prefs);
        // commit writes synchronously, so ratingshown is false in storage before init returns.
        prefEditor.putBoolean("ratingshown", false);
        prefEditor.commit();
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }


}
