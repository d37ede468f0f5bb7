/*
 * Builds a matchmaking screen in code. It layers a background, a full-size card layer holding
 * forty hidden cards, title and size texts, a searching message, a pot with its count, two player
 * panels split by a Vs label, a wheel behind the second player's picture, and a cancel button.
 * Unlike the other views here, the context is not cast to a screen type; it is read through
 * getContext in initViews. Each child has a distinct id for lookup. A shared static Random backs
 * getRandomNumber.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.wheel.WheelView;
import com.squareup.picasso.Picasso;

import java.util.Random;

/**
 * Matchmaking screen with two player panels side by side, two sets of hidden cards, a hidden pot
 * and a pot count. Every child is created in initViews, not in the constructor.
 */
public class MatchingBotView extends com.galvalix.word.cross.view.AbstractRelativeLayout {
    private SharedPreferences prefs;

    /**
     * One generator shared by all instances, created when the class loads and seeded with the
     * clock at that moment.
     */
    protected static final Random RANDOM = new Random(System.currentTimeMillis());

    public MatchingBotView(Context context) {
        super(context);

    }

    private Context mContext;

    @Override
    public void initViews() {
        super.initViews();
        // Must be set before initBottomBar, which passes mContext to every child constructor.
        // Until initViews runs, the field is null.
        mContext = getContext();

        initBottomBar();

    }

    private void initBottomBar() {
        ImageView imgbg = new ImageView(mContext);
        imgbg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgbg);
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(imgbg);

        AbsoluteLayout cardContainer = new AbsoluteLayout(mContext);
        // -1 is MATCH_PARENT, so the card layer fills this view from x 0, y 0. It is added right
        // after the background, so every card draws below the texts and panels.
        cardContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
        addView(cardContainer);

        int i;
        // Two loops of 20 give card ids 100 to 119 and 200 to 219, clear of the other ids here (1
        // to 13 and 50 to 55). Each card starts GONE.
        for (i = 0; i < 20; i++) {
            ImageView card = new ImageView(mContext);
            card.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            card.setId(i+100);
            card.setVisibility(View.GONE);
            cardContainer.addView(card);

        }

        for (i = 0; i < 20; i++) {
            ImageView card = new ImageView(mContext);
            card.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            card.setId(i+200);
            card.setVisibility(View.GONE);
            cardContainer.addView(card);

        }


        TextBoxRubikRegular title = new TextBoxRubikRegular(mContext);
        title.setLayoutParams(getParamsRelative(750, 94, 0, 61));
        title.setText("O'Henry");
        title.setTextSize(35f);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setGravity(Gravity.CENTER);
        title.setId(1);
        addView(title);

        TextBoxRubikLight potSizeText = new TextBoxRubikLight(mContext);
        potSizeText.setLayoutParams(getParamsRelative(750, 54, 0, 170));
        potSizeText.setText("timer");
        potSizeText.setTextSize(14f);
        // Alpha 0x44 is 68 of 255, so these labels show white at roughly a quarter opacity.
        potSizeText.setTextColor(Color.parseColor("#44ffffff"));
        potSizeText.setGravity(Gravity.CENTER);
        potSizeText.setId(2);
        addView(potSizeText);

        TextBoxRubikLight gridSizeText = new TextBoxRubikLight(mContext);
        gridSizeText.setLayoutParams(getParamsRelative(750, 54, 0, 210));
        gridSizeText.setText("timer");
        gridSizeText.setTextSize(14f);
        gridSizeText.setTextColor(Color.parseColor("#44ffffff"));
        gridSizeText.setGravity(Gravity.CENTER);
        gridSizeText.setId(3);
        addView(gridSizeText);

        TextBoxRubikRegular findingText = new TextBoxRubikRegular(mContext);
        findingText.setLayoutParams(getParamsRelative(750, 70, 0, 300));
        findingText.setText("Finding your match...");
        findingText.setTextSize(24f);
        findingText.setTextColor(Color.parseColor("#ffffff"));
        findingText.setGravity(Gravity.CENTER);
        findingText.setId(12);
        addView(findingText);

        ImageView pot = new ImageView(mContext);
        pot.setLayoutParams(getParamsRelative(160, 140, 295, 1100));
        pot.setId(13);
        // INVISIBLE keeps the pot's space. The pot count below is GONE and takes none.
        pot.setVisibility(View.INVISIBLE);
        pot.setBackgroundResource(R.drawable.matchingpot);
        addView(pot);

        TextBoxRubikMedium potText = new TextBoxRubikMedium(mContext);
        // A full-width strip just below the pot, whose box ends at 1100 + 140 = 1240.
        potText.setLayoutParams(getParamsRelative(750, 74, 0, 1250));
        potText.setTextSize(24f);
        potText.setVisibility(View.GONE);
        potText.setTextColor(Color.parseColor("#ffffff"));
        potText.setGravity(Gravity.CENTER);
        potText.setId(53);
        potText.setText("");
        addView(potText);

        ImageView redFrame = new ImageView(mContext);
        // The 220 frame at 60,544 holds the 180 picture at 80,564, a 20-unit inset on each side.
        // Player two repeats this with the frame at 450,546 and the picture at 470,566.
        redFrame.setLayoutParams(getParamsRelative(220, 220, 60, 544));
        redFrame.setImageResource(R.drawable.player1_bg);
        redFrame.setId(50);
        redFrame.setClickable(true);
        addView(redFrame);

        ImageView p1ProlilePic = new ImageView(mContext);
        p1ProlilePic.setLayoutParams(getParamsRelative(180, 180, 80, 564));
        p1ProlilePic.setClickable(true);
        p1ProlilePic.setId(4);
        addView(p1ProlilePic);

        TextBoxRubikMedium p1UserName = new TextBoxRubikMedium(mContext);
        // Name and stake labels are 340 wide from left 0, covering the left part. Player two's
        // labels start at 390.
        p1UserName.setLayoutParams(getParamsRelative(340, 100, 0, 790));
        p1UserName.setText("timer");
        p1UserName.setTextSize(25f);
        p1UserName.setTextColor(Color.parseColor("#ffffff"));
        p1UserName.setGravity(Gravity.CENTER);
        p1UserName.setId(5);
        addView(p1UserName);

        TextBoxRubikLight p1Level = new TextBoxRubikLight(mContext);
        p1Level.setLayoutParams(getParamsRelative(220, 54, 60, 890));
        p1Level.setText("timer");
        p1Level.setTextSize(16f);
        p1Level.setTextColor(Color.parseColor("#44ffffff"));
        p1Level.setGravity(Gravity.CENTER);
        p1Level.setId(6);
        addView(p1Level);

        TextBoxRubikMedium p1Stake = new TextBoxRubikMedium(mContext);
        p1Stake.setLayoutParams(getParamsRelative(340, 100, 0, 940));
        p1Stake.setText("");
        p1Stake.setTextSize(20f);
        p1Stake.setTextColor(Color.parseColor("#ffffff"));
        p1Stake.setGravity(Gravity.CENTER);
        p1Stake.setId(54);
        addView(p1Stake);

        ImageView blueFrame = new ImageView(mContext);
        blueFrame.setLayoutParams(getParamsRelative(220, 220, 450, 546));
        blueFrame.setImageResource(R.drawable.player2_bg);
        blueFrame.setId(51);
        blueFrame.setClickable(true);
        addView(blueFrame);

        WheelView wheel = new WheelView(mContext);
        // The 200-square wheel sits 20 in from the blue frame's left and 10 below its top. Its
        // fully transparent background lets the frame show through, and the picture added next
        // draws over it.
        wheel.setLayoutParams(getParamsRelative(200, 200, 470, 556));
        wheel.setId(11);
        wheel.setBackgroundColor(Color.parseColor("#00000000"));
        addView(wheel);

        ImageView p2ProlilePic = new ImageView(mContext);
        p2ProlilePic.setLayoutParams(getParamsRelative(180, 180, 470, 566));
        p2ProlilePic.setId(7);
        addView(p2ProlilePic);

        TextBoxRubikMedium p2UserName = new TextBoxRubikMedium(mContext);
        p2UserName.setLayoutParams(getParamsRelative(340, 100, 390, 790));
        p2UserName.setText("p2 name");
        p2UserName.setTextSize(25f);
        p2UserName.setTextColor(Color.parseColor("#ffffff"));
        p2UserName.setGravity(Gravity.CENTER);
        p2UserName.setId(8);
        addView(p2UserName);

        TextBoxRubikLight p2Level = new TextBoxRubikLight(mContext);
        p2Level.setLayoutParams(getParamsRelative(220, 54, 450, 890));
        p2Level.setText("level 2");
        p2Level.setTextSize(16f);
        p2Level.setTextColor(Color.parseColor("#44ffffff"));
        p2Level.setGravity(Gravity.CENTER);
        p2Level.setId(9);
        addView(p2Level);

        TextBoxRubikMedium p2Stake = new TextBoxRubikMedium(mContext);
        p2Stake.setLayoutParams(getParamsRelative(340, 100, 390, 940));
        p2Stake.setText("");
        p2Stake.setTextSize(20f);
        p2Stake.setTextColor(Color.parseColor("#ffffff"));
        p2Stake.setGravity(Gravity.CENTER);
        p2Stake.setId(55);
        addView(p2Stake);

        TextBoxRubikRegular vs = new TextBoxRubikRegular(mContext);
        // Spans 336 to 396 across, in the gap between the frames at 60 to 280 and 450 to 670.
        vs.setLayoutParams(getParamsRelative(60, 60, 336, 633));
        vs.setText("Vs");
        vs.setTextSize(14f);
        vs.setTextColor(Color.parseColor("#ffffff"));
        vs.setGravity(Gravity.CENTER);
        addView(vs);

        ImageView cancelButton = new ImageView(mContext);
        // Unlike the leaderboard's back button, no click listener is set here.
        cancelButton.setLayoutParams(getParamsRelative(366, 114, 190, 1044));
        cancelButton.setImageResource(R.drawable.matchingback);
        cancelButton.setId(10);
        cancelButton.setClickable(true);
        addView(cancelButton);


    }
    /**
     * Returns a random number of n + 1 digits whose first digit is 1 to 8. nextInt(m) fills the
     * low n digits, and m times (1 to 8) sets the top digit. For n = 2, m is 100; draws of 42 and
     * 3 give 42 + 100 * 4 = 442. n = 0 yields one digit, 1 to 8. A negative n truncates 10^n to m
     * = 0, and nextInt(0) throws IllegalArgumentException.
     */
    protected String getRandomNumber(int n) {
        int m = (int) Math.pow(10, n);
        return Integer.toString(RANDOM.nextInt(m) + m * (RANDOM.nextInt(8) + 1));
    }

}
