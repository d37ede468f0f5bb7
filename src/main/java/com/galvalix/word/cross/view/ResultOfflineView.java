/*
 * Lays out the offline result screen in code. The views are a full-screen result background, an
 * empty image at id 5, a container of twenty hidden image slots, a "YOU WON!" heading, a boxed
 * coins label, a hidden coin icon, a coins amount text, and two tappable images whose clicks go to
 * the hosting ResultScreenOffline. The constructor requires that host as its context and opens its
 * private "prefname" preferences. initViews then adds the widgets after the superclass setup.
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
import com.galvalix.word.cross.ResultScreenOffline;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.squareup.picasso.Picasso;

public class ResultOfflineView extends AbstractRelativeLayout {


    private SharedPreferences prefs;
    private ResultScreenOffline mContext;
    private int casinono;

    public ResultOfflineView(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is created with any context other than
        // ResultScreenOffline. The host also serves as the click listener for the two buttons
        // below.
        mContext = (ResultScreenOffline) context;
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
    }

    @Override
    public void initViews() {
        super.initViews();
        initBottomBar();
    }

    private void initBottomBar() {

        // result base image 1334
        ImageView baseImg = new ImageView(mContext);
        baseImg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        baseImg.setId(4);
        addView(baseImg);
        Picasso.with(mContext).load("file:///android_asset/images/resultbg.png").fit().noFade().into(baseImg);

        // result base image 261
        ImageView doneImage = new ImageView(mContext);
        // No drawable is set here, so this view shows nothing until one is assigned through id 5.
        doneImage.setLayoutParams(getParamsRelative(672, 261, 48, 858));
        doneImage.setId(5);
        addView(doneImage);

        //background for adding answer image
        AbsoluteLayout absolLayout = new AbsoluteLayout(mContext);
        absolLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
        addView(absolLayout);

        for (int i = 0; i < 20; i++) {
            ImageView imageObject = new ImageView(mContext);
            imageObject.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            // Twenty hidden slots with ids 10 to 29, above every single-digit id on this screen
            // and below 51, so no id repeats.
            imageObject.setId(10 + i);
            imageObject.setVisibility(View.GONE);
            absolLayout.addView(imageObject);
        }

        //win text
        TextBoxRubikBold youWinText = new TextBoxRubikBold(mContext);
        youWinText.setLayoutParams(getParamsRelative(516, 87, 117, 870));
        youWinText.setId(7);
        youWinText.setTextSize(28.0f);
        youWinText.setText("YOU WON!");
        youWinText.setGravity(Gravity.CENTER);
        youWinText.setTextColor(Color.WHITE);
        addView(youWinText);

        TextBoxRubikBold coinsLabText = new TextBoxRubikBold(getContext());
        coinsLabText.setLayoutParams(getParamsRelative(280, 60, 45, 250));
        coinsLabText.setId(51);
        coinsLabText.setTextSize(16.0f);
        // The box drawable is a background, so it stretches to the label's bounds. No text is set
        // here.
        coinsLabText.setBackgroundResource(R.drawable.result_coinbox);
        coinsLabText.setGravity(Gravity.CENTER);
        coinsLabText.setTextColor(Color.WHITE);
        addView(coinsLabText);

        ImageView coinsImageView = new ImageView(mContext);
        coinsImageView.setLayoutParams(getParamsRelative(60, 60, 405, 966));
        coinsImageView.setId(6);
        coinsImageView.setBackgroundResource(R.drawable.coinplus);
        // Starts GONE, so it takes no space and is not drawn until made visible.
        coinsImageView.setVisibility(View.GONE);
        addView(coinsImageView);

        TextBoxRubikRegular coinsText = new TextBoxRubikRegular(mContext);
        coinsText.setLayoutParams(getParamsRelative(340, 60, 57, 963));
        coinsText.setId(3);
        coinsText.setTextSize(22.0f);
        coinsText.setGravity(Gravity.RIGHT);
        coinsText.setTextColor(Color.WHITE);
        addView(coinsText);

        //back to menu imageview
        ImageView backtomenu = new ImageView(mContext);
        backtomenu.setLayoutParams(getParamsRelative(315, 102, 51, 1152));
        backtomenu.setClickable(true);
        // Both images share the host's listener, so their ids 1 and 2 are what tell a tap on one
        // from a tap on the other.
        backtomenu.setOnClickListener(mContext);
        backtomenu.setId(1);
        addView(backtomenu);

        //Play next imageview
        ImageView playnext = new ImageView(mContext);
        playnext.setLayoutParams(getParamsRelative(315, 102, 393, 1152));
        // setOnClickListener also makes the view clickable, so this one needs no separate
        // setClickable call.
        playnext.setOnClickListener(mContext);
        playnext.setId(2);
        addView(playnext);
    }
}
