/*
 * Builds the main menu shell. It is a full-screen background with an empty FrameLayout, id 1,
 * stacked above it for content the owning MainMenuScreen provides. The constructor casts its
 * context to MainMenuScreen.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.MainMenuScreen;
import com.squareup.picasso.Picasso;

public class MainMenuView extends com.galvalix.word.cross.view.AbstractRelativeLayout {

    MainMenuScreen mContext;

    public MainMenuView(Context context) {
        super(context);
        mContext = (MainMenuScreen) context;
    }

    @Override
    public void initViews() {

        ImageView background = new ImageView(mContext);
        background.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(background);
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(background);

        FrameLayout container = new FrameLayout(mContext);
        container.setLayoutParams(getParamsRelative(750, 1344, 0, 0));
        container.setId(1);
        addView(container);


    }
}
