/*
 * Builds a screen for NoCoinPopUp with an asset background and two invisible click areas of
 * different sizes, ids 1 and 2, whose taps are passed to that activity's click handler.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.widget.ImageView;

import com.galvalix.word.cross.popup.NoCoinPopUp;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class NoCoinView extends AbstractRelativeLayout {
    private NoCoinPopUp mContext;

    public NoCoinView( Context context) {
        super(context);
        this.mContext = (NoCoinPopUp) context;
    }


    @Override
    public void initViews() {

        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        Picasso.with(mContext).load("file:///android_asset/images/nocoins.png").fit().noFade().into(imgBg);

        ImageView okaybtn = new ImageView(mContext);
        okaybtn.setLayoutParams(getParamsRelative(266, 109, 239, 746));
        okaybtn.setId(1);
        okaybtn.setOnClickListener(mContext);

        addView(okaybtn);


        // Like the first area it has no image and only catches taps; its id 2 is what the
        // activity's handler uses to tell it from id 1.
        ImageView btnBuy = new ImageView(mContext);
        btnBuy.setLayoutParams(getParamsRelative(167, 80, 517, 458));
        btnBuy.setId(2);
        btnBuy.setOnClickListener(mContext);

        addView(btnBuy);

    }
}
