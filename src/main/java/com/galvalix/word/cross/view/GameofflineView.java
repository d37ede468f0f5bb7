/*
 * Builds the offline game screen in code as a stack of children placed by left and top margins: a
 * background, a game-name banner, the word grid with a paint layer over it, a hint list, a player
 * badge, timer, balance and score texts, and a hidden booster hint with its close button. The
 * children get small integer ids, all different within this view, so they can be looked up by id
 * once initViews has run. Sizes and positions come from the base class helpers or from the two
 * helpers below, which choose per edge between scaling by width and scaling per axis.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.GameScreenOffline;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.uihelper.GridPaintOffline;
import com.squareup.picasso.Picasso;

public class GameofflineView extends com.galvalix.word.cross.view.AbstractRelativeLayout {

    private int screenWidth, screenHeight;
    /**
     * Typed owner screen, handed to every child constructor and to Picasso.
     */
    private GameScreenOffline mContext;

    public GameofflineView(Context context) {
        super(context);
        // Throws ClassCastException when the view is built with any other context, so it can only
        // be hosted by GameScreenOffline.
        mContext = (GameScreenOffline) context;
    }

    @Override
    public void initViews() {

        // Added first, so it draws beneath every later child; RelativeLayout draws children in the
        // order they were added.
        ImageView background = new ImageView(mContext);
        background.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(background);
        // fit waits until the view has a measured size and scales the asset to those bounds, and
        // noFade skips Picasso's default fade-in.
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(background);


        TextBoxRubikLight gameName = new TextBoxRubikLight(mContext);
        gameName.setLayoutParams(getParamsRelative(350, 45, 200, 1));
        gameName.setText("game name");
        gameName.setTextSize(12f);
        gameName.setBackgroundResource(R.drawable.gamenamebg);
        gameName.setTextColor(Color.parseColor("#000000"));
        gameName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        gameName.setId(7);
        addView(gameName);

        ImageView gameGrid = new ImageView(mContext);
        gameGrid.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        gameGrid.setBackgroundResource(R.drawable.gamegrid);
        addView(gameGrid);

        GridPaintOffline gridPaint = new GridPaintOffline(mContext);
        // Same four values as the grid image, so the paint layer covers it exactly, and since it
        // is added later it draws over the grid.
        gridPaint.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        gridPaint.setId(2);
        addView(gridPaint);

        final RecyclerView rvHintList = new RecyclerView(mContext);
        // getParamsHintTop scales only the top margin by width, the same scaling that sizes the
        // grid's 720 side.
        rvHintList.setLayoutParams(getParamsHintTop(687, 480, 30, 900));
        rvHintList.setId(1);
        rvHintList.setVisibility(VISIBLE);
        rvHintList.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        addView(rvHintList);

        // No attribute set is passed, so the ring's colors and stroke widths come only from the
        // setters below.
        CircularProgressBar progressBar = new CircularProgressBar(mContext, null);
        progressBar.setLayoutParams(getParamsEqual(100, 100, 10, 30));
        progressBar.setColor(Color.parseColor("#ab63ff"));
        progressBar.setBackgroundColor(Color.parseColor("#ffffff"));
        progressBar.setProgressBarWidth(8f);
        progressBar.setBackgroundProgressBarWidth(5f);
        progressBar.setId(16);
        addView(progressBar);

        ImageView ivUserImage = new ImageView(mContext);
        // The 87-unit picture lies inside the ring's 100-unit box: 16 to 103 across within 10 to
        // 110, and 37 to 124 down within 30 to 130. Being added after the ring, it draws over the
        // ring's middle.
        ivUserImage.setLayoutParams(getParamsEqual(87, 87, 16, 37));
        ivUserImage.setImageResource(R.drawable.guest);
        ivUserImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ivUserImage.setId(23);
        addView(ivUserImage);

        TextBoxRubikMedium levelText = new TextBoxRubikMedium(mContext);
        // Spans 70 to 110 across and 100 to 140 down, so it overlaps the lower right of the ring
        // box and draws above the ring and the picture.
        levelText.setLayoutParams(getParamsRelative(40, 40, 70, 100));
        levelText.setTextSize(9f);
        levelText.setBackgroundResource(R.drawable.levelcircle);
        levelText.setTextColor(Color.parseColor("#FFFFFF"));
        levelText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        levelText.setId(17);
        addView(levelText);

        TextBoxRubikMedium tvUserName = new TextBoxRubikMedium(mContext);
        tvUserName.setLayoutParams(getParamsRelative(140, 30, 115, 50));
        tvUserName.setClickable(true);
        tvUserName.setTextSize(12f);
        tvUserName.setText("name");
        tvUserName.setTextColor(Color.parseColor("#ffffff"));
        tvUserName.setGravity(Gravity.LEFT);
        tvUserName.setId(24);
        addView(tvUserName);

        TextBoxRubikMedium tvTimer = new TextBoxRubikMedium(mContext);
        tvTimer.setLayoutParams(getParamsRelative(121, 60, 316, 61));
        tvTimer.setText("timer");
        tvTimer.setTextSize(13f);
        tvTimer.setTextColor(Color.parseColor("#ffffff"));
        tvTimer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvTimer.setId(3);
        addView(tvTimer);

        ImageView score = new ImageView(mContext);
        score.setLayoutParams(getParamsRelative(226, 60, 442, 61));
        addView(score);

        TextBoxRubikLight tvBalance = new TextBoxRubikLight(mContext);
        // Shares left edge 115 with the name label, and its top at 75 falls inside the name's 50
        // to 80 band. Color 88ffffff is white at alpha 0x88, which is 136 of 255, about half
        // opacity.
        tvBalance.setLayoutParams(getParamsRelative(226, 60, 115, 75));
        tvBalance.setText("");
        tvBalance.setTextSize(10f);
        tvBalance.setTextColor(Color.parseColor("#88ffffff"));
        tvBalance.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvBalance.setId(5);
        addView(tvBalance);

        TextBoxRubikMedium tvScore = new TextBoxRubikMedium(mContext);
        // Spans 600 to 715 across at the same top and height as the score image (442 to 668), so
        // it overlaps that image's right part and draws over it.
        tvScore.setLayoutParams(getParamsRelative(115, 60, 600, 61));
        tvScore.setId(6);
        tvScore.setGravity((Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        tvScore.setTextSize(13f);
        tvScore.setTextColor(Color.parseColor("#ffffff"));
        addView(tvScore);


        ImageView boosterHint = new ImageView(getContext());
        boosterHint.setLayoutParams(getParamsEqualWidth(750, 160, 0, 1184));
        boosterHint.setBackgroundResource(R.drawable.boosterhint);
        // GONE hides the hint and takes no space until its visibility is changed.
        boosterHint.setVisibility(View.GONE);
        boosterHint.setId(130);
        addView(boosterHint);

        ImageView closeBoosterHint = new ImageView(getContext());
        // The 50-unit button spans 1160 to 1210 down, straddling the hint's top edge at 1184.
        // Added after the hint, it stays on top when both are shown.
        closeBoosterHint.setLayoutParams(getParamsEqualWidth(50, 50, 720, 1160));
        closeBoosterHint.setBackgroundResource(R.drawable.close_boosterhint);
        closeBoosterHint.setVisibility(View.GONE);
        closeBoosterHint.setId(131);
        addView(closeBoosterHint);



    }



    /**
     * Both sides are scaled by the screen width through getAdjustedWidth, so equal sides stay a
     * square. The left margin passes true and the top margin false to getAdjustedValue.
     */
    protected RelativeLayout.LayoutParams getParamsEqualWidth(int width, int height, int leftMargin, int topMargin)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedWidth(width), getAdjustedWidth(height));
        // With no alignment rules set, RelativeLayout places the child at its parent's top-left,
        // so these two margins alone fix its position.
        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
        return params;
    }


    /**
     * The reverse of getParamsEqualWidth's choice: width and left margin go through
     * getAdjustedValue with true, height with false, and only the top margin is scaled by
     * getAdjustedWidth.
     */
    protected RelativeLayout.LayoutParams getParamsHintTop(int width, int height, int leftMargin, int topMargin)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedWidth(topMargin), 0, 0);
        return params;
    }
}
