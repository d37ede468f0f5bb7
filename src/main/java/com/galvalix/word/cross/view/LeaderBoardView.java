/*
 * Builds the leaderboard screen in code from a background, a title, a time-left label, a score
 * list and a back button, each placed through getParamsRelative. The constructor casts its context
 * to LeaderBoardScreen, which also receives the back button's clicks, so this view cannot be
 * hosted by any other context.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.galvalix.word.cross.LeaderBoardScreen;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.squareup.picasso.Picasso;

public class LeaderBoardView extends com.galvalix.word.cross.view.AbstractRelativeLayout {

    private LeaderBoardScreen mContext;

    public LeaderBoardView(Context context) {
        super(context);
        mContext = (LeaderBoardScreen) context;
    }

    @Override
    public void initViews() {

        ImageView imgBgGradient = new ImageView(mContext);
        imgBgGradient.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBgGradient);
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(imgBgGradient);

        TextBoxRubikBold tvLeaderBoard = new TextBoxRubikBold(mContext);
        tvLeaderBoard.setLayoutParams(getParamsRelative(750, 100, 0, 0));
        tvLeaderBoard.setText("LeaderBoard");
        tvLeaderBoard.setTextSize(15f);
        tvLeaderBoard.setTextColor(Color.parseColor("#ffffff"));
        tvLeaderBoard.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        addView(tvLeaderBoard);

        TextBoxRubikLight tvTimeLeft = new TextBoxRubikLight(mContext);
        tvTimeLeft.setLayoutParams(getParamsRelative(750, 100, 0, 100));
        tvTimeLeft.setText("timeLeft");
        tvTimeLeft.setTextSize(15f);
        tvTimeLeft.setTextColor(Color.parseColor("#ffffff"));
        tvTimeLeft.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Ids 2, 3 and 4 let the owning screen find the time label, list and button by id. The
        // title gets no id.
        tvTimeLeft.setId(2);
        addView(tvTimeLeft);


        final RecyclerView rvScoreList = new RecyclerView(mContext);
        // 700 wide at left 25 leaves 25 on each side of the 750-wide background, which centers the
        // list. The list ends at 1000, above the back button's top at 1144.
        rvScoreList.setLayoutParams(getParamsRelative(700, 800, 25, 200));
        rvScoreList.setId(3);
        rvScoreList.setVisibility(VISIBLE);
        rvScoreList.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        addView(rvScoreList);

        ImageView backButton = new ImageView(mContext);
        backButton.setLayoutParams(getParamsRelative(366, 114, 190, 1144));
        backButton.setImageResource(R.drawable.matchingback);
        backButton.setId(4);
        backButton.setClickable(true);
        // Clicks go to the owning screen, so LeaderBoardScreen has to implement
        // View.OnClickListener.
        backButton.setOnClickListener(mContext);
        addView(backButton);

    }
}
