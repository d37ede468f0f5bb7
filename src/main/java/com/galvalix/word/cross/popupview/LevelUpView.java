/*
 * Builds the layout for LevelUpPopUp: an asset background, two empty white centred text labels
 * with ids 1 and 3, and one invisible click area with id 2 whose taps go to the activity. The
 * labels display nothing until their text is set through those ids after initViews has run.
 */
package com.galvalix.word.cross.popupview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.popup.LevelUpPopUp;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.squareup.picasso.Picasso;

public class LevelUpView extends AbstractRelativeLayout {
    private LevelUpPopUp mContext;

    public LevelUpView( Context context) {
        super(context);
        this.mContext = (LevelUpPopUp) context;
    }


    @Override
    public void initViews() {


        ImageView imgBg = new ImageView(mContext);
        imgBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBg);

        Picasso.with(mContext).load("file:///android_asset/images/leveluppopup.png").fit().noFade().into(imgBg);


        // Here id 1 belongs to a label, not a button, and the button takes id 2, so any lookup or
        // click check by id has to follow this numbering.
        TextBoxRubikMedium levelLable = new TextBoxRubikMedium(mContext);
        levelLable.setLayoutParams(getParamsRelative(400, 50, 174, 650));
        levelLable.setTextSize(18f);
        levelLable.setId(1);
        levelLable.setTextColor(Color.parseColor("#FFFFFF"));
        levelLable.setGravity(Gravity.CENTER);
        levelLable.setText("");
        addView(levelLable);

        // Smaller text (14 against 18) and a larger last position value (710 against 650) than the
        // first label; id 3 is how it can be found later.
        TextBoxRubikRegular levelUpLable= new TextBoxRubikRegular(mContext);
        levelUpLable.setLayoutParams(getParamsRelative(400, 50, 174, 710));
        levelUpLable.setTextSize(14f);
        levelUpLable.setId(3);
        levelUpLable.setTextColor(Color.parseColor("#FFFFFF"));
        levelUpLable.setGravity(Gravity.CENTER);
        levelUpLable.setText("");
        addView(levelUpLable);


        // Has no image of its own, so it is an invisible click area; setting it as listener target
        // routes the tap to LevelUpPopUp.
        ImageView okaybtn = new ImageView(mContext);
        okaybtn.setLayoutParams(getParamsRelative(204, 80, 273, 760));
        okaybtn.setId(2);
        okaybtn.setOnClickListener(mContext);

        addView(okaybtn);

    }
}
