/*
 * Builds the home screen in code as layered children on a full-screen background: a pager in the
 * middle; a top bar with a gift, a timer, a level ring with avatar, a name, a level badge, three
 * hint boxes with counts and a coins box; and settings, campaign and store images along the
 * bottom. It needs no particular Context type and attaches no click listeners, so any behaviour is
 * left to code that finds children by the IDs given here. Later children are drawn over earlier
 * ones, and the layout uses this wherever boxes, icons and labels overlap.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class ViewHomeScreen extends AbstractRelativeLayout {
    public ViewHomeScreen(Context context) {
        // No typed context is kept; each child is built from getContext().
        super(context);
    }

    @Override
    public void initViews() {


        ImageView imgBackground = new ImageView(getContext());
        imgBackground.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBackground);
        Picasso.with(getContext())
                .load("file:///android_asset/images/background.png")
                .fit()
                .noFade()
                .into(imgBackground);
        ViewPager mPromotionPGR = new ViewPager(getContext());
        // The pager spans 220 to 1021, between the top bar ending at 100 and the bottom row
        // starting at 1152.
        mPromotionPGR.setLayoutParams(getParamsRelative(750, 801, 0, 220));
        mPromotionPGR.setId(62);
        addView(mPromotionPGR);

        ImageView imghintBase = new ImageView(getContext());
        // Added after the pager and before every header item, so each of those items is drawn over
        // this base.
        imghintBase.setLayoutParams(getParamsRelative(750, 100, 0, 0));
        imghintBase.setId(50);
        imghintBase.setBackgroundResource(R.drawable.hintbase);
        addView(imghintBase);

        ImageView imgGiftCoins = new ImageView(getContext());
        imgGiftCoins.setLayoutParams(getParamsRelative(75, 63, 298, 4));
        imgGiftCoins.setId(28);
        imgGiftCoins.setScaleType(ImageView.ScaleType.FIT_XY);
        imgGiftCoins.setImageResource(R.drawable.home_gift_open);
        addView(imgGiftCoins);

        ImageView imgGiftClosed = new ImageView(getContext());
        // Same box as the open gift; the closed gift, added later, covers it whenever both are
        // visible.
        imgGiftClosed.setLayoutParams(getParamsRelative(75, 63, 298, 4));
        imgGiftClosed.setId(30);
        imgGiftClosed.setScaleType(ImageView.ScaleType.FIT_XY);
        imgGiftClosed.setImageResource(R.drawable.home_gift_closed);
        addView(imgGiftClosed);

        TextBoxRubikMedium countingTimer = new TextBoxRubikMedium(getContext());
        // Centred under the gift: 280 plus 57 is 337 against the gift's 298 plus 37.5, 335.5, and
        // its top of 70 sits just below the gift's bottom at 4 plus 63, 67. It starts empty.
        countingTimer.setLayoutParams(getParamsRelative(114, 30, 280, 70));
        countingTimer.setTextSize(10);
        countingTimer.setText("");
        countingTimer.setTextColor(Color.parseColor("#9B9B9B"));
        countingTimer.setGravity(Gravity.CENTER);
        countingTimer.setId(29);
        addView(countingTimer);

        CircularProgressBar progressBarLevel = new CircularProgressBar(getContext(), null);
        // The 75-square ring at (10,15) frames the 61-square avatar at (16,22), leaving 7 units
        // above and below, 6 on the left and 8 on the right.
        progressBarLevel.setLayoutParams(getParamsEqual(75, 75, 10, 15));
        progressBarLevel.setColor(Color.parseColor("#ab63ff"));
        progressBarLevel.setBackgroundColor(Color.parseColor("#ffffff"));
        progressBarLevel.setProgressBarWidth(8f);
        progressBarLevel.setBackgroundProgressBarWidth(5f);
        progressBarLevel.setId(16);
        addView(progressBarLevel);

        ImageView imgUser = new ImageView(getContext());
        imgUser.setLayoutParams(getParamsEqual(61, 61, 16, 22));
        imgUser.setId(23);
        addView(imgUser);

        TextBoxRubikMedium txtUserName = new TextBoxRubikMedium(getContext());
        txtUserName.setLayoutParams(getParamsRelative(168, 45, 93, 30));
        txtUserName.setClickable(true);
        txtUserName.setTextSize(14f);
        txtUserName.setText("name");
        txtUserName.setTextColor(Color.parseColor("#ffffff"));
        txtUserName.setGravity(Gravity.LEFT);
        txtUserName.setId(24);
        addView(txtUserName);
        TextBoxRubikLight levels = new TextBoxRubikLight(getContext());
        // The badge at 57 to 87 overlaps the ring's lower right, where the ring ends at 85 across
        // and 90 down, and is added later, so it sits on top.
        levels.setLayoutParams(getParamsRelative(30, 30, 57, 57));
        levels.setTextSize(9f);
        levels.setBackgroundResource(R.drawable.levelcircle);
        levels.setTextColor(Color.parseColor("#FFFFFF"));
        levels.setGravity(Gravity.CENTER);
        levels.setId(17);
        addView(levels);
        ImageView imgHintBox = new ImageView(getContext());
        // The hint boxes start 106 apart at 428, 534 and 640, each 104 wide, leaving 2 units
        // between them; their icons and counts come later so they draw over the boxes.
        imgHintBox.setLayoutParams(getParamsRelative(104, 41, 428, 52));
        imgHintBox.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox.setId(73);
        addView(imgHintBox);

        ImageView imgHintBox1 = new ImageView(getContext());
        imgHintBox1.setLayoutParams(getParamsRelative(104, 41, 534, 52));
        imgHintBox1.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox1.setId(73);
        addView(imgHintBox1);

        ImageView imgHintBox2 = new ImageView(getContext());
        imgHintBox2.setLayoutParams(getParamsRelative(104, 41, 640, 52));
        imgHintBox2.setBackgroundResource(R.drawable.boosterbox);
        imgHintBox2.setId(73);
        addView(imgHintBox2);

        ImageView imgDirection = new ImageView(getContext());
        imgDirection.setLayoutParams(getParamsEqual(38, 38, 433, 53));
        imgDirection.setBackgroundResource(R.drawable.hint_direction);
        addView(imgDirection);

        TextBoxRubikMedium txtDirection = new TextBoxRubikMedium(getContext());
        // The count starts at the icon's right edge, 433 plus 38, which is 471, and shows 100 at
        // first.
        txtDirection.setLayoutParams(getParamsEqual(57, 34, 471, 55));
        txtDirection.setTextSize(12f);
        txtDirection.setText("100");
        txtDirection.setTextColor(Color.parseColor("#ffffff"));
        txtDirection.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtDirection.setId(70);
        addView(txtDirection);

        ImageView imgLetter = new ImageView(getContext());
        imgLetter.setLayoutParams(getParamsEqual(38, 38, 537, 53));
        imgLetter.setBackgroundResource(R.drawable.hint_letter);
        addView(imgLetter);

        TextBoxRubikMedium txtLetter = new TextBoxRubikMedium(getContext());
        txtLetter.setLayoutParams(getParamsEqual(57, 34, 577, 55));
        txtLetter.setTextSize(12f);
        txtLetter.setText("100");
        txtLetter.setTextColor(Color.parseColor("#ffffff"));
        txtLetter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtLetter.setId(71);
        addView(txtLetter);

        ImageView imgLocation = new ImageView(getContext());
        imgLocation.setLayoutParams(getParamsEqual(38, 38, 646, 53));
        imgLocation.setBackgroundResource(R.drawable.hint_location);
        addView(imgLocation);

        TextBoxRubikMedium txtLocation = new TextBoxRubikMedium(getContext());
        txtLocation.setLayoutParams(getParamsEqual(57, 34, 687, 55));
        txtLocation.setTextSize(12f);
        txtLocation.setText("100");
        txtLocation.setTextColor(Color.parseColor("#ffffff"));
        txtLocation.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        txtLocation.setId(72);
        addView(txtLocation);

        ImageView imgCoinsBox = new ImageView(getContext());
        // The coins box runs 428 to 748 across from top 4, above the hint boxes that start at 52.
        imgCoinsBox.setLayoutParams(getParamsRelative(320, 40, 428, 4));
        imgCoinsBox.setBackgroundResource(R.drawable.boosterbox);
        addView(imgCoinsBox);


        TextBoxRubikMedium txtCoins = new TextBoxRubikMedium(getContext());
        txtCoins.setTextColor(Color.WHITE);
        txtCoins.setLayoutParams(getParamsRelative(326, 40, 450, 4));
        txtCoins.setText("");
        // setPadding works in pixels; 10 on the right shrinks the area the centred number uses,
        // moving its centre 5 pixels left.
        txtCoins.setPadding(0,0,10,0);
        txtCoins.setTextSize(13f);
        txtCoins.setGravity(Gravity.CENTER);
        txtCoins.setId(1);
        addView(txtCoins);

        ImageView imgCoinsBlock = new ImageView(getContext());
        // This 326 by 100 block spans 430 to 756 and 0 to 100, over the hint boxes and the coins
        // text, with no image or listener set here; it comes before the coin icon, which is still
        // drawn above it.
        imgCoinsBlock.setLayoutParams(getParamsRelative(326, 100, 430, 0));
        imgCoinsBlock.setId(51);
        addView(imgCoinsBlock);


        ImageView imgCoins = new ImageView(getContext());
        // The icon spans 438 to 478, overlapping the left of the coins text, which starts at 450.
        imgCoins.setLayoutParams(getParamsEqual(40, 40, 438, 2));
        imgCoins.setBackgroundResource(R.drawable.coinplus);
        addView(imgCoins);

        ImageView imgSetting = new ImageView(getContext());
        // Settings is 46 square at 1188, while campaign and store both start at 1152; the store's
        // 152 height ends at 1304, within the 1334 background.
        imgSetting.setLayoutParams(getParamsRelative(46, 46, 50, 1188));
        imgSetting.setBackgroundResource(R.drawable.setting_icon);
        imgSetting.setId(25);
        addView(imgSetting);

        ImageView imgCampaign = new ImageView(getContext());
        imgCampaign.setLayoutParams(getParamsRelative(400, 118, 176, 1152));
        imgCampaign.setImageResource(R.drawable.playcampaign);
        imgCampaign.setScaleType(ImageView.ScaleType.FIT_XY);
        imgCampaign.setId(26);
        addView(imgCampaign);

        ImageView imgStore = new ImageView(getContext());
        imgStore.setLayoutParams(getParamsRelative(120, 152, 620, 1152));
        imgStore.setImageResource(R.drawable.storeicon);
        imgStore.setId(27);
        addView(imgStore);
    }
}
