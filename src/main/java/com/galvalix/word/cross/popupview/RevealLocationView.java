/*
 * Builds the hint-confirm screen for RevealLocationPopup: a background from the assets, an empty
 * hint-count label and two imageless click areas. The ids 1, 2 and 3 set here must stay equal to
 * the popup's ACCEPT, DECLINE and AMOUNT constants, which it uses to find the label and route
 * taps.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.popup.RevealLocationPopup;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class RevealLocationView extends AbstractRelativeLayout {
    private RevealLocationPopup mContext;

    public RevealLocationView( Context context) {
        super(context);
        // The cast throws ClassCastException unless a RevealLocationPopup hosts this view.
        this.mContext = (RevealLocationPopup) context;
    }


    @Override
    public void initViews() {

        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        // Asset lookup is case-sensitive, so this name must match the file exactly.
        Picasso.with(mContext).load("file:///android_asset/images/RevealGridLocation.png").fit().noFade().into(imgBg);

        // Id 3 is RevealLocationPopup.AMOUNT; init there finds this label by id and writes a count
        // such as "0 Hints left".
        TextBoxRubikRegular hintsLable= new TextBoxRubikRegular(mContext);
        hintsLable.setLayoutParams(getParamsRelative(438, 64, 156, 1112));
        hintsLable.setTextSize(18f);
        hintsLable.setId(3);
        hintsLable.setTextColor(Color.parseColor("#FFFFFF"));
        hintsLable.setGravity(Gravity.CENTER);
        hintsLable.setText("");
        addView(hintsLable);

        // Id 1 reaches the ACCEPT branch and id 2 below the DECLINE branch of the popup's onClick;
        // neither view has an image.
        ImageView Btnyes = new ImageView(mContext);
        Btnyes.setLayoutParams(getParamsRelative(236, 98, 140, 1176));
        Btnyes.setId(1);
        Btnyes.setOnClickListener(mContext);
        addView(Btnyes);


        ImageView BtnNo = new ImageView(mContext);
        BtnNo.setLayoutParams(getParamsRelative(236,98, 378, 1176));
        BtnNo.setId(2);
        BtnNo.setOnClickListener(mContext);

        addView(BtnNo);

    }
}
