/*
 * Builds the earn screen from design units: a background, two large tiles, a row of three booster
 * tiles, a transaction list and a profile header, all inside an inner RelativeLayout. After that,
 * the hint-count boxes, icons and counters and the coin counter are added directly to this view.
 * They come after the inner layout, so they draw above it. The hosting EarnScreen is the context,
 * and it finds the views by the numeric ids set here, which are all distinct across both parents.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.EarnScreen;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class EarnView extends AbstractRelativeLayout {
    private EarnScreen mContext;

    public EarnView(Context context) {
        super(context);
        // Throws ClassCastException unless the context is an EarnScreen.
        mContext = (EarnScreen) context;
    }

    @Override
    public void initViews() {

        // Id 30; setFillViewport makes any content at least as tall as the scroll view itself.
        ScrollView mScrollView = new ScrollView(mContext);
        mScrollView.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        mScrollView.setId(30);
        mScrollView.setFillViewport(true);
        addView(mScrollView);

        // Every child from the background down to the level badge goes into this layout; the hint
        // boxes and counters further down go into the outer view instead.
        RelativeLayout mLayout = new RelativeLayout(mContext);
        mLayout.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(mLayout);

        // First child of mLayout, so it draws beneath the tiles and the list.
        ImageView imBg = new ImageView(mContext);
        imBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        mLayout.addView(imBg);
        Picasso.with(mContext)
                .load("file:///android_asset/images/background.png")
                .fit().noFade()
                .into(imBg);

        // The two top tiles are 220 wide at x = 100 and x = 426, so they span 100 to 320 and 426
        // to 646 on the 750-unit canvas.
        ImageView imgWatchAds = new ImageView(mContext);
        imgWatchAds.setImageResource(R.drawable.watchads);
        imgWatchAds.setLayoutParams(getParamsRelative(220, 254, 100, 105));
        imgWatchAds.setScaleType(ImageView.ScaleType.FIT_XY);
        imgWatchAds.setId(1);
        mLayout.addView(imgWatchAds);

        ImageView imgInviteFriends = new ImageView(mContext);
        imgInviteFriends.setImageResource(R.drawable.invitefriends);
        imgInviteFriends.setLayoutParams(getParamsRelative(220, 254, 426, 105));
        imgInviteFriends.setScaleType(ImageView.ScaleType.FIT_XY);
        imgInviteFriends.setId(2);
        mLayout.addView(imgInviteFriends);

        // The booster row is spaced evenly: 25 to 245, 270 to 490 and 515 to 735, which leaves 25
        // units between tiles and 15 at the right edge.
        ImageView imgBooster1 = new ImageView(mContext);
        imgBooster1.setImageResource(R.drawable.booster1);
        imgBooster1.setLayoutParams(getParamsRelative(220, 254, 25, 360));
        imgBooster1.setScaleType(ImageView.ScaleType.FIT_XY);
        imgBooster1.setId(5);
        mLayout.addView(imgBooster1);

        ImageView imgBooster2 = new ImageView(mContext);
        imgBooster2.setImageResource(R.drawable.booster2);
        imgBooster2.setLayoutParams(getParamsRelative(220, 254, 270, 360));
        imgBooster2.setScaleType(ImageView.ScaleType.FIT_XY);
        imgBooster2.setId(6);
        mLayout.addView(imgBooster2);

        ImageView imgBooster3 = new ImageView(mContext);
        imgBooster3.setImageResource(R.drawable.booster3);
        imgBooster3.setLayoutParams(getParamsRelative(220, 254, 515, 360));
        imgBooster3.setScaleType(ImageView.ScaleType.FIT_XY);
        imgBooster3.setId(7);
        mLayout.addView(imgBooster3);

        // Starts at y = 620, below the booster row, which ends at 360 + 254 = 614.
        ListView transactionList = new ListView(mContext);
        transactionList.setId(4);
        transactionList.setLayoutParams(getParamsRelative(705, 834, 25, 620));
        // Order matters: setDivider(null) resets the divider height to 0, so the 20 pixel gap
        // between rows holds only because setDividerHeight comes after it.
        transactionList.setDivider(null);
        transactionList.setDividerHeight(20);
        mLayout.addView(transactionList);

        // Added after the list, so within mLayout this top strip draws over anything the list
        // scrolls under it.
        ImageView imHintTop = new ImageView(mContext);
        imHintTop.setLayoutParams(getParamsRelative(750, 102, 0, 0));
        imHintTop.setBackgroundResource(R.drawable.hintbase);
        mLayout.addView(imHintTop);

        // Passing null attributes leaves every ring setting to the calls below; getParamsEqual
        // gives the same pixel count for width and height, so the ring stays circular; the bar
        // widths are raw values, not design units.
        CircularProgressBar ImCircularAvtar = new CircularProgressBar(mContext, null);
        ImCircularAvtar.setLayoutParams(getParamsEqual(75, 75, 10, 15));
        ImCircularAvtar.setColor(Color.parseColor("#ab63ff"));
        ImCircularAvtar.setBackgroundColor(Color.parseColor("#ffffff"));
        ImCircularAvtar.setProgressBarWidth(8);
        ImCircularAvtar.setBackgroundProgressBarWidth(5);
        ImCircularAvtar.setId(16);
        mLayout.addView(ImCircularAvtar);

        // Sits inside the 75-unit ring, with 6 units to its left, 8 to its right and 7 above and
        // below it (ring 10 to 85 and 15 to 90, avatar 16 to 77 and 22 to 83).
        ImageView imUserAvtar = new ImageView(mContext);
        imUserAvtar.setLayoutParams(getParamsEqual(61, 61, 16, 22));
        imUserAvtar.setId(23);
        mLayout.addView(imUserAvtar);

        // Clickable but given no listener here; "name" is placeholder text.
        TextBoxRubikMedium userName = new TextBoxRubikMedium(mContext);
        userName.setLayoutParams(getParamsRelative(168, 45, 93, 30));
        userName.setClickable(true);
        userName.setTextSize(14);
        userName.setText("name");
        userName.setTextColor(Color.parseColor("#ffffff"));
        userName.setGravity(Gravity.LEFT);
        userName.setId(24);
        mLayout.addView(userName);

        // Overlaps the lower-right part of the avatar (57 to 87 against an avatar that ends at 77
        // and 83).
        TextBoxRubikLight levelBadge = new TextBoxRubikLight(mContext);
        levelBadge.setLayoutParams(getParamsRelative(30, 30, 57, 57));
        levelBadge.setTextSize(9);
        levelBadge.setBackgroundResource(R.drawable.levelcircle);
        levelBadge.setTextColor(Color.parseColor("#FFFFFF"));
        levelBadge.setGravity(Gravity.CENTER);
        levelBadge.setId(17);
        mLayout.addView(levelBadge);

        // The three boxes are 104 wide at 428, 534 and 640, so each starts 2 units after the
        // previous one ends (428 + 104 = 532).
        ImageView imBoxDirect = new ImageView(mContext);
        imBoxDirect.setLayoutParams(getParamsRelative(104, 41, 428, 52));
        imBoxDirect.setBackgroundResource(R.drawable.boosterbox);
        addView(imBoxDirect);

        ImageView imBoxLetter = new ImageView(mContext);
        imBoxLetter.setLayoutParams(getParamsRelative(104, 41, 534, 52));
        imBoxLetter.setBackgroundResource(R.drawable.boosterbox);
        addView(imBoxLetter);

        ImageView imBoxLoc = new ImageView(mContext);
        imBoxLoc.setLayoutParams(getParamsRelative(104, 41, 640, 52));
        imBoxLoc.setBackgroundResource(R.drawable.boosterbox);
        addView(imBoxLoc);

        // Each icon sits near the left end of its box, and its counter follows to the right:
        // direction at 433 and 471, letter at 537 and 577, location at 646 and 687; getParamsEqual
        // keeps the 38-unit icons square.
        ImageView imDirect = new ImageView(mContext);
        imDirect.setLayoutParams(getParamsEqual(38, 38, 433, 53));
        imDirect.setBackgroundResource(R.drawable.hint_direction);
        addView(imDirect);

        // Ids 10, 11 and 12 mark the direction, letter and location counters; each starts as
        // "100".
        TextBoxRubikMedium directValue = new TextBoxRubikMedium(mContext);
        directValue.setLayoutParams(getParamsEqual(57, 34, 471, 55));
        directValue.setTextSize(12);
        directValue.setText("100");
        directValue.setTextColor(Color.parseColor("#ffffff"));
        directValue.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        directValue.setId(10);
        addView(directValue);

        ImageView imLetter = new ImageView(mContext);
        imLetter.setLayoutParams(getParamsEqual(38, 38, 537, 53));
        imLetter.setBackgroundResource(R.drawable.hint_letter);
        addView(imLetter);

        TextBoxRubikMedium letterValue = new TextBoxRubikMedium(mContext);
        letterValue.setLayoutParams(getParamsEqual(57, 34, 577, 55));
        letterValue.setTextSize(12);
        letterValue.setText("100");
        letterValue.setTextColor(Color.parseColor("#ffffff"));
        letterValue.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        letterValue.setId(11);
        addView(letterValue);

        ImageView imloc = new ImageView(mContext);
        imloc.setLayoutParams(getParamsEqual(38, 38, 646, 53));
        imloc.setBackgroundResource(R.drawable.hint_location);
        addView(imloc);

        TextBoxRubikMedium locvalue = new TextBoxRubikMedium(mContext);
        locvalue.setLayoutParams(getParamsEqual(57, 34, 687, 55));
        locvalue.setTextSize(12);
        locvalue.setText("100");
        locvalue.setTextColor(Color.parseColor("#ffffff"));
        locvalue.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        locvalue.setId(12);
        addView(locvalue);

        // Spans 428 to 748, nearly the full right side of the header above the hint boxes.
        ImageView imCoinDetailsBox = new ImageView(mContext);
        imCoinDetailsBox.setLayoutParams(getParamsRelative(320, 40, 428, 4));
        imCoinDetailsBox.setBackgroundResource(R.drawable.boosterbox);
        addView(imCoinDetailsBox);


        // Id 13; the 10-pixel right padding keeps the centred text clear of the box edge.
        TextBoxRubikMedium textCoin = new TextBoxRubikMedium(mContext);
        textCoin.setTextColor(Color.WHITE);
        textCoin.setLayoutParams(getParamsRelative(326, 40, 450, 4));
        textCoin.setText("");
        textCoin.setPadding(0, 0, 10, 0);
        textCoin.setTextSize(13);
        textCoin.setGravity(Gravity.CENTER);
        textCoin.setId(13);
        addView(textCoin);

        // Added last, so it draws over the left end of the coin box at 438.
        ImageView imPlusIcon = new ImageView(mContext);
        imPlusIcon.setLayoutParams(getParamsEqual(40, 40, 438, 2));
        imPlusIcon.setBackgroundResource(R.drawable.coinplus);
        addView(imPlusIcon);

    }
}
