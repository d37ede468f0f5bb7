/*
 * Builds the settings screen in code as absolutely placed children on a full-size background: a
 * title, five equal-height option rows, two small toggle images inside the first two rows, and a
 * full-width bar at the bottom. Each position goes through the inherited getParamsRelative helper
 * as width, height, left and top numbers. Children get small integer IDs by which SettingScreen
 * can find them, and SettingScreen is the click listener for two of the rows.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.SettingScreen;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class SettingView extends AbstractRelativeLayout {

    private SettingScreen mContext;
    private int screenHeight, screenWidth;

    public SettingView(Context context) {
        super(context);
        // The cast ties this view to a SettingScreen; any other Context throws ClassCastException
        // at construction.
        mContext = (SettingScreen) context;
    }

    @Override
    public void initViews() {
        ImageView imgBackground = new ImageView(mContext);
        imgBackground.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBackground);
        // Picasso loads the asset asynchronously; fit() waits for the view's measured size and
        // scales the bitmap to it, and noFade() skips the fade-in.
        Picasso.with(mContext)
                .load("file:///android_asset/images/background.png")
                .fit()
                .noFade()
                .into(imgBackground);

        TextBoxRubikMedium txtSetting = new TextBoxRubikMedium(mContext);
        txtSetting.setLayoutParams(getParamsRelative(750, 90, 0, 10));
        txtSetting.setClickable(true);
        txtSetting.setTextSize(23f);
        txtSetting.setText("Settings");
        txtSetting.setTextColor(Color.parseColor("#ffffff"));
        txtSetting.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(txtSetting);
        ImageView imgbtnSound = new ImageView(mContext);
        // Rows are 171 tall with tops at 170, 350, 530, 710 and 890, a step of 180 that leaves 9
        // units between rows.
        imgbtnSound.setLayoutParams(getParamsRelative(705, 171, 24, 170));
        imgbtnSound.setBackgroundResource(R.drawable.sound_icon);
        addView(imgbtnSound);
        ImageView imgbtnNotification = new ImageView(mContext);
        imgbtnNotification.setLayoutParams(getParamsRelative(705, 171, 24, 350));
        imgbtnNotification.setBackgroundResource(R.drawable.notification_icon);
        addView(imgbtnNotification);
        ImageView imgbtnRating = new ImageView(mContext);
        imgbtnRating.setLayoutParams(getParamsRelative(705, 171, 24, 530));
        imgbtnRating.setId(5);
        // Passing mContext here requires SettingScreen to implement View.OnClickListener; it tells
        // this row from the tutorial row by IDs 5 and 6.
        imgbtnRating.setOnClickListener(mContext);
        imgbtnRating.setBackgroundResource(R.drawable.ratingnfeedback);
        addView(imgbtnRating);
        ImageView imgbtnTutorial = new ImageView(mContext);
        imgbtnTutorial.setLayoutParams(getParamsRelative(705, 171, 24, 710));
        imgbtnTutorial.setBackgroundResource(R.drawable.setting_tut);
        imgbtnTutorial.setId(6);
        imgbtnTutorial.setOnClickListener(mContext);
        addView(imgbtnTutorial);
        ImageView imgbtnfb = new ImageView(mContext);
        imgbtnfb.setLayoutParams(getParamsRelative(705, 171, 24, 890));
        imgbtnfb.setBackgroundResource(R.drawable.fb_connect);
        imgbtnfb.setId(1);
        addView(imgbtnfb);

        ImageView imgbtnSoundToggle = new ImageView(mContext);
        // The toggle lies inside the sound row: 603 plus 99 ends at 702, within the row's 24 to
        // 729, and top 237 falls between 170 and 341.
        imgbtnSoundToggle.setLayoutParams(getParamsRelative(99, 75, 603, 237));
        imgbtnSoundToggle.setId(3);
        addView(imgbtnSoundToggle);
        ImageView imgbtnNotificationToggle = new ImageView(mContext);
        imgbtnNotificationToggle.setLayoutParams(getParamsRelative(105, 65, 603, 421));
        imgbtnNotificationToggle.setId(4);
        addView(imgbtnNotificationToggle);
        ImageView imgbtnLogout = new ImageView(mContext);
        // Top 1233 plus height 100 ends at 1333, one unit short of the background's 1334.
        imgbtnLogout.setLayoutParams(getParamsRelative(750, 100, 0, 1233));
        imgbtnLogout.setBackgroundResource(R.drawable.logout_icon);
        imgbtnLogout.setId(2);
        addView(imgbtnLogout);

    }
}
