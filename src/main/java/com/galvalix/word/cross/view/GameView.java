/*
 * Lays out the two-player game screen: a background, a square puzzle grid with a drawing layer on
 * top, a title, a scrolling list below the grid, mirrored player panels on each side of a central
 * timer and scores, and a hidden hint banner with a close control. Positions use the 750 by 1334
 * design units. Two local helpers scale some sizes and margins by width alone, so the square grid
 * and the list under it grow together. Numeric ids are distinct so the owning screen can find each
 * view.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.uihelper.GridPaintOnline;
import com.squareup.picasso.Picasso;

public class GameView extends AbstractRelativeLayout{
    public GameView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Uses getContext() throughout, so any Context works here and no field holds it.
        ImageView imBg = new ImageView(getContext());
        imBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imBg);
        Picasso
                .with(getContext()).load("file:///android_asset/images/background.png")
                .fit().noFade()
                .into(imBg);

        // Width and height are both scaled by width, so the grid stays square: at 1080 pixels wide
        // it is 720 * 1080 / 750 = 1036 pixels on each side.
        ImageView imgPuzzle = new ImageView(getContext());
        imgPuzzle.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        imgPuzzle.setBackgroundResource(R.drawable.gamegrid);
        addView(imgPuzzle);

        // Same bounds as the grid image and added after it, so this id-2 layer draws over the grid
        // art.
        GridPaintOnline paint = new GridPaintOnline(getContext());
        paint.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        paint.setId(2);
        addView(paint);

        TextBoxRubikLight tvTitle = new TextBoxRubikLight(getContext());
        tvTitle.setLayoutParams(getParamsRelative(350, 45, 200, 1));
        tvTitle.setText("game name");
        tvTitle.setTextSize(14);
        tvTitle.setBackgroundResource(R.drawable.gamenamebg);
        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tvTitle.setId(17);
        addView(tvTitle);

        // Its top is scaled by width like the grid height: at 1080 by 1920 the grid ends at 205 +
        // 1036 = 1241 and the list starts at 880 * 1080 / 750 = 1267.
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(getParamsHintTop(687, 480, 30, 880));
        recyclerView.setId(1);
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        addView(recyclerView);

        // Player 1 uses right-aligned text at x = 25, ending at 145 beside an avatar at 150;
        // player 2 mirrors this with an avatar at 500 and left-aligned text from 600.
        ImageView imPlayer1 = new ImageView(getContext());
        imPlayer1.setLayoutParams(getParamsRelative(90, 90, 150, 50));
        imPlayer1.setBackgroundResource(R.drawable.guest);
        imPlayer1.setScaleType(ImageView.ScaleType.FIT_XY);
        imPlayer1.setId(18);
        addView(imPlayer1);

        TextBoxRubikMedium user1Name = new TextBoxRubikMedium(getContext());
        user1Name.setLayoutParams(getParamsRelative(120, 40, 25, 60));
        user1Name.setText("name1");
        user1Name.setTextColor(Color.WHITE);
        user1Name.setTextSize(13);
        user1Name.setGravity(Gravity.RIGHT);
        user1Name.setId(7);
        addView(user1Name);


        // Both color calls set opaque white, so the second one has no visible effect.
        TextBoxRubikLight user1Balance = new TextBoxRubikLight(getContext());
        user1Balance.setTextColor(Color.WHITE);
        user1Balance.setLayoutParams(getParamsRelative(120, 40, 25, 80));
        user1Balance.setText("balance1");
        user1Balance.setTextColor(android.graphics.Color.parseColor("#ffffff"));
        user1Balance.setTextSize(12);
        user1Balance.setGravity(Gravity.RIGHT);
        user1Balance.setId(11);
        addView(user1Balance);

        // The second setTextColor wins; alpha 0x88 makes the level text translucent white.
        TextBoxRubikLight user1Level = new TextBoxRubikLight(getContext());
        user1Level.setTextColor(Color.WHITE);
        user1Level.setLayoutParams(getParamsRelative(120, 40, 25, 100));
        user1Level.setText("level1");
        user1Level.setTextSize(10);
        user1Level.setTextColor(Color.parseColor("#88ffffff"));
        user1Level.setGravity(Gravity.RIGHT);
        user1Level.setId(12);
        addView(user1Level);

        // Spans 290 to 458, centred at 374 on the 750-unit canvas, between the scores at 245 and
        // 460.
        TextBoxRubikMedium timer = new TextBoxRubikMedium(getContext());
        timer.setTextColor(Color.WHITE);
        timer.setLayoutParams(getParamsRelative(168, 51, 290, 70));
        timer.setText("timer");
        timer.setGravity(Gravity.CENTER);
        timer.setId(3);
        addView(timer);

        ImageView imPlayer2 = new ImageView(getContext());
        imPlayer2.setLayoutParams(getParamsRelative(90, 90, 500, 50));
        imPlayer2.setScaleType(ImageView.ScaleType.FIT_XY);
        imPlayer2.setId(19);
        addView(imPlayer2);

        TextBoxRubikMedium user2Name = new TextBoxRubikMedium(getContext());
        user2Name.setTextColor(Color.WHITE);
        user2Name.setLayoutParams(getParamsRelative(120, 42, 600, 60));
        user2Name.setText("name2");
        user2Name.setTextSize(12);
        user2Name.setGravity(Gravity.LEFT);
        user2Name.setId(8);
        addView(user2Name);

        TextBoxRubikLight user2Balance = new TextBoxRubikLight(getContext());
        user2Balance.setTextColor(Color.WHITE);
        user2Balance.setLayoutParams(getParamsRelative(120, 42, 600, 80));
        user2Balance.setText("balance2");
        user2Balance.setTextSize(11);
        user2Balance.setTextColor(Color.parseColor("#b5b6b9"));
        user2Balance.setGravity(Gravity.LEFT);
        user2Balance.setId(15);
        addView(user2Balance);

        TextBoxRubikLight user2Level = new TextBoxRubikLight(getContext());
        user2Level.setTextColor(Color.WHITE);
        user2Level.setLayoutParams(getParamsRelative(120, 42, 600, 100));
        user2Level.setText("level3");
        user2Level.setTextSize(10);
        user2Level.setTextColor(Color.parseColor("#88ffffff"));
        user2Level.setGravity(Gravity.LEFT);
        user2Level.setId(16);
        addView(user2Level);

        // Player 1's score starts at "0", while player 2's starts empty.
        TextBoxRubikMedium userScore = new TextBoxRubikMedium(getContext());
        userScore.setLayoutParams(getParamsRelative(35, 40, 245, 70));
        userScore.setText("0");
        userScore.setTextSize(16);
        userScore.setTextColor(Color.WHITE);
        userScore.setGravity(Gravity.CENTER);
        userScore.setId(9);
        addView(userScore);

        TextBoxRubikMedium user2Score = new TextBoxRubikMedium(getContext());
        user2Score.setLayoutParams(getParamsRelative(35, 40, 460, 70));
        user2Score.setText("");
        user2Score.setTextSize(16);
        user2Score.setTextColor(Color.WHITE);
        user2Score.setGravity(Gravity.CENTER);
        user2Score.setId(10);
        addView(user2Score);

        // Ids 130 and 131 start GONE and take no space; both sizes use width scaling, while the
        // top margins use height scaling.
        ImageView mHintView = new ImageView(getContext());
        mHintView.setLayoutParams(getParamsEqualWidth(750, 160, 0, 1184));
        mHintView.setBackgroundResource(R.drawable.boosterhint);
        mHintView.setVisibility(View.GONE);
        mHintView.setId(130);
        addView(mHintView);

        ImageView mCloseHint = new ImageView(getContext());
        mCloseHint.setLayoutParams(getParamsEqualWidth(50, 50, 720, 1160));
        mCloseHint.setBackgroundResource(R.drawable.close_boosterhint);
        mCloseHint.setVisibility(View.GONE);
        mCloseHint.setId(131);
        addView(mCloseHint);
    }

    // width and height both scaled by screen width
    protected RelativeLayout.LayoutParams getParamsEqualWidth(int width, int height, int marginLeft, int marginTop) {
        // getAdjustedWidth applies to both sides, so the aspect ratio is kept: on a 1080-wide view
        // a 720 by 720 design becomes 1036 by 1036, whatever the height.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getAdjustedWidth(width), getAdjustedWidth(height));
        param.setMargins(getAdjustedValue(marginLeft, true), getAdjustedValue(marginTop, false), 0, 0);

        return param;
    }

    // top margin scaled by screen width
    protected RelativeLayout.LayoutParams getParamsHintTop(int width, int height, int marginLeft, int marginTop) {
        // Only the top margin changes against getParamsRelative: 880 on a 1080-wide view gives 880
        // * 1080 / 750 = 1267 pixels.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
        param.setMargins(getAdjustedValue(marginLeft, true), getAdjustedWidth(marginTop), 0, 0);

        return param;
    }
}
