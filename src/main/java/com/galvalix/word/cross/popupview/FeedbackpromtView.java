/*
 * Lays out a two-choice screen for FeedbackPromptPopup: a background image from the assets plus
 * two click areas, ids 1 and 2, that share size values and report to that activity's click
 * handler.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.widget.ImageView;

import com.galvalix.word.cross.popup.FeedbackPromptPopup;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class FeedbackpromtView extends AbstractRelativeLayout {
    private FeedbackPromptPopup mContext;

    public FeedbackpromtView( Context context) {
        super(context);
        this.mContext = (FeedbackPromptPopup) context;
    }


    @Override
    public void initViews() {

        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        Picasso.with(mContext).load("file:///android_asset/images/feedbackprompt.png").fit().noFade().into(imgBg);

        // No image is set on this view, so it draws nothing and only catches taps over what the
        // background shows at that spot.
        ImageView noThanks = new ImageView(mContext);
        noThanks.setLayoutParams(getParamsRelative(236, 98, 132, 760));
        noThanks.setId(1);
        noThanks.setOnClickListener(mContext);

        addView(noThanks);


        ImageView ok = new ImageView(mContext);
        ok.setLayoutParams(getParamsRelative(236, 98, 378, 760));
        ok.setId(2);
        ok.setOnClickListener(mContext);

        addView(ok);

    }
}
