/*
 * Builds the bonus popup from design units: a full-screen background, ten hidden coin images, a
 * gift box, a hidden gold coin image, two white text lines and a coin counter. The hosting
 * BonusScreen serves as both context and click listener for the tappable views. It finds the
 * children through the numeric ids set here. Children are added in back-to-front order, so the
 * background stays beneath everything.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.BonusScreen;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

public class BonusView extends AbstractRelativeLayout {
    private BonusScreen mContext;

    public BonusView(Context context) {
        super(context);
        // The cast throws ClassCastException for any other context, and
        // setOnClickListener(mContext) below compiles only because BonusScreen is a
        // View.OnClickListener.
        mContext = (BonusScreen) context;
    }

    @Override
    public void initViews() {
        ImageView imBg = new ImageView(mContext);
        imBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        // Added first so every later child draws on top of it; Picasso's fit() waits until the
        // view is measured and then scales the asset image to its size.
        addView(imBg);
        Picasso
                .with(mContext).load("file:///android_asset/images/bonuspopupbg.png")
                .fit().noFade()
                .into(imBg);

        // Fills the whole popup and holds only the coin images, which are added to it rather than
        // to this layout.
        AbsoluteLayout absoluteLayout1 = new AbsoluteLayout(mContext);
        absoluteLayout1.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        addView(absoluteLayout1);
        // Ids run from 5 to 14 (i + 5), clear of the ids 1 to 4, 50 and 51 used below; GONE views
        // take no space until shown.
        for (int i = 0; i < 10; i++) {
            ImageView imCoins = new ImageView(mContext);
            imCoins.setLayoutParams(getParamsRelative(50, 40, 0, 0));
            imCoins.setId(i + 5);
            imCoins.setVisibility(View.GONE);
            absoluteLayout1.addView(imCoins);

        }
        // INVISIBLE rather than GONE, so it keeps its laid-out span of 290 to 470 design units,
        // which sits inside the gift box span of 246 to 526.
        ImageView imGold = new ImageView(mContext);
        imGold.setLayoutParams(getParamsRelative(180, 126, 290, 630));
        imGold.setBackgroundResource(R.drawable.bonus_coin_image);
        imGold.setOnClickListener(mContext);
        imGold.setVisibility(View.INVISIBLE);
        imGold.setId(50);
        addView(imGold);


        ImageView imGiftBox = new ImageView(mContext);
        imGiftBox.setLayoutParams(getParamsRelative(280, 261, 246, 631));
        imGiftBox.setBackgroundResource(R.drawable.bonus_gift_box);
        imGiftBox.setOnClickListener(mContext);
        imGiftBox.setId(1);
        addView(imGiftBox);

        // Starts empty; text sizes here are passed unscaled, unlike positions and sizes, which go
        // through the design-unit conversion.
        TextBoxRubikLight bonusCount = new TextBoxRubikLight(mContext);
        bonusCount.setLayoutParams(getParamsRelative(750, 100, 0, 800));
        bonusCount.setText("");
        bonusCount.setTextSize(30);
        bonusCount.setTextColor(Color.parseColor("#ffffff"));
        bonusCount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        bonusCount.setId(2);
        addView(bonusCount);

        TextBoxRubikLight tapOpen = new TextBoxRubikLight(mContext);
        tapOpen.setLayoutParams(getParamsRelative(750, 100, 0, 895));
        tapOpen.setText("Tap to Open");
        tapOpen.setTextSize(15);
        tapOpen.setTextColor(Color.parseColor("#ffffff"));
        tapOpen.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tapOpen.setId(3);
        addView(tapOpen);

        // Has no image or background, so it is an invisible tap target over the top-right area,
        // from 554 to 749 across.
        ImageView imCoinDetailsBox = new ImageView(mContext);
        imCoinDetailsBox.setLayoutParams(getParamsRelative(195, 125, 554, 267));
        imCoinDetailsBox.setId(4);
        imCoinDetailsBox.setOnClickListener(mContext);
        addView(imCoinDetailsBox);


        // Same placement as the coin counter in EarnView; the right padding of 10 is in raw
        // pixels, not design units.
        TextBoxRubikMedium textCoin = new TextBoxRubikMedium(mContext);
        textCoin.setTextColor(Color.WHITE);
        textCoin.setLayoutParams(getParamsRelative(326, 40, 450, 4));
        textCoin.setText("");
        textCoin.setPadding(0, 0, 10, 0);
        textCoin.setTextSize(13);
        textCoin.setGravity(Gravity.CENTER);
        textCoin.setId(51);
        textCoin.setOnClickListener(mContext);
        addView(textCoin);

    }
}
