/*
 * Lays out a two-choice screen for RatingPromptPopup: an asset background with two click areas on
 * top, ids 1 and 2, sharing size values and both sending taps to that activity.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.widget.ImageView;

import com.galvalix.word.cross.popup.RatingPromptPopup;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class RatingpromtView extends AbstractRelativeLayout {
    private RatingPromptPopup mContext;

    public RatingpromtView( Context context) {
        super(context);
        // Any context that is not a RatingPromptPopup makes this cast throw ClassCastException;
        // the activity also serves as the click listener.
        this.mContext = (RatingPromptPopup) context;
    }


    @Override
    public void initViews() {

        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        Picasso.with(mContext).load("file:///android_asset/images/ratingprompt.png").fit().noFade().into(imgBg);

        ImageView noThanks = new ImageView(mContext);
        noThanks.setLayoutParams(getParamsRelative(236, 98, 132, 760));
        noThanks.setId(1);
        noThanks.setOnClickListener(mContext);

        addView(noThanks);


        // Same size values as the id 1 area with only the third value changed (378 against 132);
        // no image is set, so it is visible only through the background.
        ImageView ok = new ImageView(mContext);
        ok.setLayoutParams(getParamsRelative(236, 98, 378, 760));
        ok.setId(2);
        ok.setOnClickListener(mContext);

        addView(ok);

    }
}
