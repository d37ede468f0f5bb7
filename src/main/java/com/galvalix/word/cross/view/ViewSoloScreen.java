/*
 * Builds the solo room-choice screen in code: the same top bar as the home screen, with gift,
 * timer, level ring, avatar, name, level badge, three hint boxes and coins box, then a caption and
 * a tall pager filling the rest. SoloModeScreen is the click listener for the two gift images, the
 * coins text and the coins block, and tells them apart by ID. Child order sets both drawing and
 * touch order: a later child is drawn above and gets taps first where views overlap, which decides
 * which ID a tap on the top bar reports.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.SoloModeScreen;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class ViewSoloScreen extends AbstractRelativeLayout {
    private SoloModeScreen mContext;
    private int screenHeight, screenWidth;

    public ViewSoloScreen(Context context) {
        super(context);
        // The cast ties this view to a SoloModeScreen, which must also implement
        // View.OnClickListener for the listeners set below; any other Context throws
        // ClassCastException.
        mContext = (SoloModeScreen) context;
    }

    @Override
    public void initViews() {

        ImageView imgBackground = new ImageView(mContext);
        imgBackground.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBackground);
        // Picasso loads the asset asynchronously and scales it to the measured view with no fade.
        Picasso.with(mContext)
                .load("file:///android_asset/images/background.png")
                .fit()
                .noFade()
                .into(imgBackground);

        TextBoxRubikMedium txtChoseyourRoom = new TextBoxRubikMedium(mContext);
        // The caption at 105 to 155 sits between the bar base, which ends at 102, and the pager
        // starting at 180.
        txtChoseyourRoom.setLayoutParams(getParamsRelative(750, 50, 0, 105));
        txtChoseyourRoom.setClickable(true);
        txtChoseyourRoom.setTextSize(18f);
        txtChoseyourRoom.setText("Chose Your Room");
        txtChoseyourRoom.setTextColor(Color.parseColor("#ffffff"));
        txtChoseyourRoom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(txtChoseyourRoom);
        ImageView imghintBase = new ImageView(mContext);
        imghintBase.setLayoutParams(getParamsRelative(750, 102, 0, 0));
        imghintBase.setId(22);
        imghintBase.setBackgroundResource(R.drawable.hintbase);
        addView(imghintBase);


        ImageView imgGiftCoins = new ImageView(mContext);
        imgGiftCoins.setLayoutParams(getParamsRelative(75, 63, 298, 4));
        imgGiftCoins.setId(28);
        // Both gift images share one box and report to SoloModeScreen; the closed gift, added
        // later, is drawn on top and takes the tap while both are visible, so ID 30 is reported
        // rather than 28.
        imgGiftCoins.setOnClickListener(mContext);
        imgGiftCoins.setScaleType(ImageView.ScaleType.FIT_XY);
        imgGiftCoins.setImageResource(R.drawable.home_gift_open);
        addView(imgGiftCoins);

        ImageView imgGiftClosed = new ImageView(mContext);
        imgGiftClosed.setLayoutParams(getParamsRelative(75, 63, 298, 4));
        imgGiftClosed.setId(30);
        imgGiftClosed.setOnClickListener(mContext);
        imgGiftClosed.setScaleType(ImageView.ScaleType.FIT_XY);
        imgGiftClosed.setImageResource(R.drawable.home_gift_closed);
        addView(imgGiftClosed);

        TextBoxRubikMedium countingTimer = new TextBoxRubikMedium(mContext);
        // Centred under the gift: 280 plus 57 is 337 against 298 plus 37.5, 335.5, and the top of
        // 70 is just below the gift's bottom at 67. It starts empty.
        countingTimer.setLayoutParams(getParamsRelative(114, 30, 280, 70));
        countingTimer.setTextSize(10);
        countingTimer.setText("");
        countingTimer.setTextColor(Color.parseColor("#9B9B9B"));
        countingTimer.setGravity(Gravity.CENTER);
        countingTimer.setId(29);
        addView(countingTimer);

        CircularProgressBar progressBarLevel = new CircularProgressBar(mContext, null);
        // The 75-square ring at (10,15) frames the 61-square avatar at (16,22): 7 units spare
        // above and below, 6 on the left and 8 on the right.
        progressBarLevel.setLayoutParams(getParamsEqual(75, 75, 10, 15));
        progressBarLevel.setColor(Color.parseColor("#ab63ff"));
        progressBarLevel.setBackgroundColor(Color.parseColor("#ffffff"));
        progressBarLevel.setProgressBarWidth(8f);
        progressBarLevel.setBackgroundProgressBarWidth(5f);
        progressBarLevel.setId(16);
        addView(progressBarLevel);

        ImageView imgUser = new ImageView(mContext);
        imgUser.setLayoutParams(getParamsEqual(61, 61, 16, 22));
        imgUser.setId(23);
        addView(imgUser);

        TextBoxRubikMedium txtUserName = new TextBoxRubikMedium(mContext);
        txtUserName.setLayoutParams(getParamsRelative(168, 45, 93, 30));
        txtUserName.setClickable(true);
        txtUserName.setTextSize(14f);
        txtUserName.setText("name");
        txtUserName.setTextColor(Color.parseColor("#ffffff"));
        txtUserName.setGravity(Gravity.LEFT);
        txtUserName.setId(24);
        addView(txtUserName);
        TextBoxRubikLight levels = new TextBoxRubikLight(mContext);
        // The badge at 57 to 87 overlaps the ring's lower right and is added after it, so it is
        // drawn on top.
        levels.setLayoutParams(getParamsRelative(30, 30, 57, 57));
        levels.setTextSize(9f);
        levels.setBackgroundResource(R.drawable.levelcircle);
        levels.setTextColor(Color.parseColor("#FFFFFF"));
        levels.setGravity(Gravity.CENTER);
        levels.setId(17);
        addView(levels);
        ImageView imgHintBox = new ImageView(mContext);
        // The boxes start 106 apart at 428, 534 and 640, each 104 wide, with 2 units between; the
        // icons and counts added later draw over them.
        imgHintBox.setLayoutParams(getParamsRelative(104, 41, 428, 52));
        imgHintBox.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox.setId(25);
        addView(imgHintBox);

        ImageView imgHintBox1 = new ImageView(mContext);
        imgHintBox1.setLayoutParams(getParamsRelative(104, 41, 534, 52));
        imgHintBox1.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox1.setId(25);
        addView(imgHintBox1);

        ImageView imgHintBox2 = new ImageView(mContext);
        imgHintBox2.setLayoutParams(getParamsRelative(104, 41, 640, 52));
        imgHintBox2.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox2.setId(25);
        addView(imgHintBox2);

        ImageView imgDirection = new ImageView(mContext);
        imgDirection.setLayoutParams(getParamsEqual(38, 38, 433, 53));
        imgDirection.setBackgroundResource(R.drawable.hint_direction);
        addView(imgDirection);

        TextBoxRubikMedium txtDirection = new TextBoxRubikMedium(mContext);
        // The count begins at the icon's right edge, 433 plus 38, which is 471, and starts at 100.
        txtDirection.setLayoutParams(getParamsEqual(57, 34, 471, 55));
        txtDirection.setTextSize(12f);
        txtDirection.setText("100");
        txtDirection.setTextColor(Color.parseColor("#ffffff"));
        txtDirection.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtDirection.setId(70);
        addView(txtDirection);

        ImageView imgLetter = new ImageView(mContext);
        imgLetter.setLayoutParams(getParamsEqual(38, 38, 537, 53));
        imgLetter.setBackgroundResource(R.drawable.hint_letter);
        addView(imgLetter);

        TextBoxRubikMedium txtLetter = new TextBoxRubikMedium(mContext);
        txtLetter.setLayoutParams(getParamsEqual(57, 34, 577, 55));
        txtLetter.setTextSize(12f);
        txtLetter.setText("100");
        txtLetter.setTextColor(Color.parseColor("#ffffff"));
        txtLetter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtLetter.setId(71);
        addView(txtLetter);

        ImageView imgLocation = new ImageView(mContext);
        imgLocation.setLayoutParams(getParamsEqual(38, 38, 646, 53));
        imgLocation.setBackgroundResource(R.drawable.hint_location);
        addView(imgLocation);

        TextBoxRubikMedium txtLocation = new TextBoxRubikMedium(mContext);
        txtLocation.setLayoutParams(getParamsEqual(57, 34, 687, 55));
        txtLocation.setTextSize(12f);
        txtLocation.setText("100");
        txtLocation.setTextColor(Color.parseColor("#ffffff"));
        txtLocation.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtLocation.setId(72);
        addView(txtLocation);

        ImageView imgCoinsBox = new ImageView(mContext);
        // The coins box runs 428 to 748 across from top 4, above the hint boxes at 52.
        imgCoinsBox.setLayoutParams(getParamsRelative(320, 40, 428, 4));
        imgCoinsBox.setBackgroundResource(R.drawable.boosterbox);
        addView(imgCoinsBox);


        TextBoxRubikMedium txtCoins = new TextBoxRubikMedium(mContext);
        txtCoins.setTextColor(Color.WHITE);
        txtCoins.setLayoutParams(getParamsRelative(326, 40, 450, 4));
        txtCoins.setText("");
        // setPadding is in pixels; 10 on the right moves the centred number 5 pixels left of the
        // view's centre.
        txtCoins.setPadding(0,0,10,0);
        txtCoins.setTextSize(13f);
        txtCoins.setGravity(Gravity.CENTER);
        txtCoins.setId(1);
        // The block added below spans 430 to 756 across and 0 to 100 down, covering this text's
        // 450 to 776 except its last 20 units, so most taps here reach the block's ID 21 first.
        txtCoins.setOnClickListener(mContext);
        addView(txtCoins);

        ImageView imgCoins = new ImageView(mContext);
        // The icon spans 438 to 478, overlapping the left of the coins text that starts at 450.
        imgCoins.setLayoutParams(getParamsEqual(40, 40, 438, 2));
        imgCoins.setBackgroundResource(R.drawable.coinplus);
        addView(imgCoins);

        // Transparent touch area covering the whole coins block, added on top
        ImageView imgCoinsBlock = new ImageView(mContext);
        imgCoinsBlock.setLayoutParams(getParamsRelative(326, 100, 430, 0));
        imgCoinsBlock.setId(21);
        // As the last clickable top-bar child, the block also takes taps over the hint boxes,
        // which lie at 52 to 93 down and 428 to 744 across, nearly all inside its area.
        imgCoinsBlock.setOnClickListener(mContext);
        addView(imgCoinsBlock);


        ViewPager mPromotionPGR = new ViewPager(mContext);
        // The pager spans 180 to 1230; added last, it is drawn above whatever it overlaps, which
        // here is only the background.
        mPromotionPGR.setLayoutParams(getParamsRelative(750, 1050, 0, 180));
        mPromotionPGR.setId(20);
        addView(mPromotionPGR);
    }
}
