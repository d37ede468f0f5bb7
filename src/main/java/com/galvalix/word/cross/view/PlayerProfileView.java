/*
 * Builds the player profile screen in code when initViews runs. After the superclass setup,
 * initBottomBar stacks a full-screen asset background, a clickable avatar with a small circular
 * level badge, a name line, a coin icon with an amount text, and a panel image carrying six
 * statistic rows. The avatar, level, name and coin amount use ids 1 to 4. Each statistic row pairs
 * a fixed right-aligned label with a left-aligned value view that starts empty and has an id from
 * 5 to 10. None of these views is held in a field, so any later update has to find them through
 * those ids.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class PlayerProfileView extends AbstractRelativeLayout {

    private SharedPreferences prefs;
    /**
     * Set only in initBottomBar, to the same object getContext() returns, so the views built with
     * either one share a context.
     */
    private Context mContext;

    public PlayerProfileView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Superclass setup first, so its children, if any, sit beneath these in draw order.
        super.initViews();
        initBottomBar();
    }

    private void initBottomBar() {

        mContext = getContext();

        //background image
        ImageView background_Image = new ImageView(mContext);
        // Added first so every later view paints over it.
        background_Image.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(background_Image);
        // fit() defers the load until the view has a measured size, so a request made right after
        // addView still completes once layout has run.
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(background_Image);

        // avatar
        ImageView avatarView = new ImageView(getContext());
        avatarView.setLayoutParams(getParamsRelative(160, 160, 276, 129));
        avatarView.setId(1);
        // Clickable, so the avatar consumes taps even though no listener is attached here.
        avatarView.setClickable(true);
        addView(avatarView);

        TextBoxRubikLight levelText = new TextBoxRubikLight(getContext());
        // Added after the avatar, so wherever their bounds overlap the badge draws over it.
        levelText.setLayoutParams(getParamsRelative(66, 66, 400, 230));
        levelText.setTextSize(9.0f);
        // The circle is set as a background, so it stretches to the badge's bounds with the level
        // text centred on it.
        levelText.setBackgroundResource(R.drawable.levelcircle);
        levelText.setTextColor(Color.parseColor("#FFFFFF"));
        levelText.setGravity(Gravity.CENTER);
        levelText.setId(2);
        addView(levelText);


        // name text
        TextBoxRubikMedium name = new TextBoxRubikMedium(mContext);
        name.setLayoutParams(getParamsRelative(750, 80, 0, 342));
        // Initial text only; it stays as is unless replaced through id 3.
        name.setText("p2 name");
        name.setTextSize(25.0f);
        name.setTextColor(Color.parseColor("#ffffff"));
        name.setGravity(Gravity.CENTER);
        name.setId(3);
        addView(name);


        ImageView coinsImageView = new ImageView(getContext());
        // The only view on this screen placed with getParamsEqual rather than getParamsRelative,
        // so a change to one helper does not move it along with the rest.
        coinsImageView.setLayoutParams(getParamsEqual(66, 60, 285, 420));
        coinsImageView.setBackgroundResource(R.drawable.coinplus);
        addView(coinsImageView);

        TextBoxRubikMedium membercoinsView = new TextBoxRubikMedium(getContext());
        membercoinsView.setTextColor(Color.WHITE);
        membercoinsView.setLayoutParams(getParamsRelative(405, 65, 352, 423));
        membercoinsView.setText("");
        // setPadding takes raw pixels, so this 10-pixel right gap is the same on every screen
        // density, while the view's own size comes from the helper.
        membercoinsView.setPadding(0, 0, 10, 0);
        membercoinsView.setTextSize(18.0f);
        membercoinsView.setGravity(Gravity.LEFT);
        membercoinsView.setId(4);
        addView(membercoinsView);

        //profile base image
        ImageView profile_base_Image = new ImageView(getContext());
        // Added before the six statistic rows so that their labels and values paint on top of it.
        profile_base_Image.setLayoutParams(getParamsRelative(700, 468, 25, 520));
        profile_base_Image.setBackgroundResource(R.drawable.profile_base);
        addView(profile_base_Image);
        //total earn text
        TextBoxRubikMedium totalearn = new TextBoxRubikMedium(mContext);
        // Each label is right-aligned and its value left-aligned. The two views of a pair get the
        // same last argument, here 560, so they line up as one row.
        totalearn.setLayoutParams(getParamsRelative(350, 60, 25, 560));
        totalearn.setText("Total Earned:");
        totalearn.setTextSize(13.0f);
        totalearn.setTextColor(Color.parseColor("#ffffff"));
        totalearn.setGravity(Gravity.RIGHT);
        addView(totalearn);
        //total earn value
        TextBoxRubikMedium totalearnval = new TextBoxRubikMedium(mContext);
        totalearnval.setLayoutParams(getParamsRelative(300, 60, 400, 560));
        totalearnval.setText("");
        totalearnval.setTextSize(13.0f);
        totalearnval.setTextColor(Color.parseColor("#ffffff"));
        totalearnval.setGravity(Gravity.LEFT);
        // The value views start empty and are the only views in the rows given ids, so the label
        // views cannot be looked up later.
        totalearnval.setId(5);
        addView(totalearnval);
        //campaign stage text
        TextBoxRubikMedium campStage = new TextBoxRubikMedium(mContext);
        // This row and its value are 80 high, where the other rows are 60.
        campStage.setLayoutParams(getParamsRelative(350, 80, 25, 632));
        campStage.setText("Campaign Stage:");
        campStage.setTextSize(13.0f);
        campStage.setTextColor(Color.parseColor("#ffffff"));
        campStage.setGravity(Gravity.RIGHT);
        addView(campStage);
        //campaign stage value
        TextBoxRubikMedium campStageval = new TextBoxRubikMedium(mContext);
        campStageval.setLayoutParams(getParamsRelative(300, 80, 400, 632));
        campStageval.setText("");
        campStageval.setTextSize(13.0f);
        campStageval.setTextColor(Color.parseColor("#ffffff"));
        campStageval.setGravity(Gravity.LEFT);
        campStageval.setId(6);
        addView(campStageval);
        //win Rate text
        TextBoxRubikMedium winRate = new TextBoxRubikMedium(mContext);
        winRate.setLayoutParams(getParamsRelative(350, 60, 25, 704));
        winRate.setText("Win Rate:");
        winRate.setTextSize(13.0f);
        winRate.setTextColor(Color.parseColor("#ffffff"));
        winRate.setGravity(Gravity.RIGHT);
        addView(winRate);
        //win rate value
        TextBoxRubikMedium winRateval = new TextBoxRubikMedium(mContext);
        winRateval.setLayoutParams(getParamsRelative(300, 60, 400, 704));
        winRateval.setText("");
        winRateval.setTextSize(13.0f);
        winRateval.setTextColor(Color.parseColor("#ffffff"));
        winRateval.setGravity(Gravity.LEFT);
        winRateval.setId(7);
        addView(winRateval);
        //win Streak text
        TextBoxRubikMedium winSreak = new TextBoxRubikMedium(mContext);
        // From this row on the label width is 354 instead of 350, while the value column keeps
        // width 300 and starting argument 400.
        winSreak.setLayoutParams(getParamsRelative(354, 60, 25, 776));
        winSreak.setText("Win Streak:");
        winSreak.setTextSize(13.0f);
        winSreak.setTextColor(Color.parseColor("#ffffff"));
        winSreak.setGravity(Gravity.RIGHT);
        addView(winSreak);
        //win streak value
        TextBoxRubikMedium winSreakval = new TextBoxRubikMedium(mContext);
        winSreakval.setLayoutParams(getParamsRelative(300, 60, 400, 776));
        winSreakval.setText("");
        winSreakval.setTextSize(13.0f);
        winSreakval.setTextColor(Color.parseColor("#ffffff"));
        winSreakval.setGravity(Gravity.LEFT);
        winSreakval.setId(8);
        addView(winSreakval);
        //total word text
        TextBoxRubikMedium totalWord = new TextBoxRubikMedium(mContext);
        totalWord.setLayoutParams(getParamsRelative(354, 60, 25, 848));
        totalWord.setText("Total Words Found:");
        totalWord.setTextSize(13.0f);
        totalWord.setTextColor(Color.parseColor("#ffffff"));
        totalWord.setGravity(Gravity.RIGHT);
        addView(totalWord);
        //total word value
        TextBoxRubikMedium totalWordval = new TextBoxRubikMedium(mContext);
        totalWordval.setLayoutParams(getParamsRelative(300, 60, 400, 848));
        totalWordval.setText("");
        totalWordval.setTextSize(13.0f);
        totalWordval.setTextColor(Color.parseColor("#ffffff"));
        totalWordval.setGravity(Gravity.LEFT);
        totalWordval.setId(9);
        addView(totalWordval);
        //avg time text
        TextBoxRubikMedium avgTime = new TextBoxRubikMedium(mContext);
        avgTime.setLayoutParams(getParamsRelative(354, 60, 25, 923));
        avgTime.setText("Average time / Word:");
        avgTime.setTextSize(13.0f);
        avgTime.setTextColor(Color.parseColor("#ffffff"));
        avgTime.setGravity(Gravity.RIGHT);
        addView(avgTime);
        //avgTime value
        TextBoxRubikMedium avgTimeval = new TextBoxRubikMedium(mContext);
        avgTimeval.setLayoutParams(getParamsRelative(300, 60, 400, 923));
        avgTimeval.setText("");
        avgTimeval.setTextSize(13.0f);
        avgTimeval.setTextColor(Color.parseColor("#ffffff"));
        avgTimeval.setGravity(Gravity.LEFT);
        // Last value view. Ids 5 to 10 run in row order from Total Earned down to Average time /
        // Word, and any code filling the rows must follow that order.
        avgTimeval.setId(10);
        addView(avgTimeval);
    }
}
