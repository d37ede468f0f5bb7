/*
 * Builds a one-button screen for the EarnThankxPopup activity: an asset image in the background
 * and a single invisible click area with id 1 whose taps go to that activity's click handler.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.widget.ImageView;

import com.galvalix.word.cross.popup.EarnThankxPopup;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class EarnThankxView extends AbstractRelativeLayout {
    private EarnThankxPopup mContext;

    public EarnThankxView( Context context) {
        super(context);
        // The cast throws ClassCastException for any other context, so only an EarnThankxPopup can
        // host this view; initViews also uses it as the click listener.
        this.mContext = (EarnThankxPopup) context;
    }


    @Override
    public void initViews() {

        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        Picasso.with(mContext).load("file:///android_asset/images/earnthankx.png").fit().noFade().into(imgBg);

        ImageView okaybtn = new ImageView(mContext);
        okaybtn.setLayoutParams(getParamsRelative(486, 111, 132, 730));
        okaybtn.setId(1);
        okaybtn.setOnClickListener(mContext);

        addView(okaybtn);

    }
}
