/*
 * Builds the feedback screen in design units: a full-screen background, a message image, a
 * multi-line text box with id 1 and a submit image with id 2. Views are added back to front.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.squareup.picasso.Picasso;

public class FeedBackView extends AbstractRelativeLayout {

    /**
     * These private fields hide the inherited public ones inside this class; the scaling helpers
     * read the base-class pair set by onSizeChanged.
     */
    private int screenWidth;
    private int screenHeight;
    private Context mContext;

    public FeedBackView(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void initViews() {

        ImageView imBg = new ImageView(mContext);
        imBg.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imBg);
        Picasso
                .with(mContext).load("file:///android_asset/images/background.png")
                .fit().noFade()
                .into(imBg);

        ImageView imgMessage = new ImageView(mContext);
        imgMessage.setLayoutParams(getParamsRelative(705, 171, 24, 170));
        imgMessage.setBackgroundResource(R.drawable.feebackmsg);
        addView(imgMessage);

        // Takes up the middle of the screen from y = 582 to 1047; the submit image below it starts
        // at 1104.
        EditText feedbackText = new EditText(mContext);
        feedbackText.setLayoutParams(getParamsRelative(639, 465, 57, 582));
        feedbackText.setBackgroundResource(R.drawable.feebackbox);
        // The leading spaces in the hint shift it right; the padding of 10 is in raw pixels, not
        // design units.
        feedbackText.setHint("      start typing here");
        feedbackText.setId(1);
        feedbackText.setPadding(10, 10, 10, 10);
        // Top-left gravity starts typed text in the corner rather than vertically centred.
        feedbackText.setGravity(Gravity.TOP | Gravity.LEFT);
        addView(feedbackText);

        ImageView imgSubmit = new ImageView(mContext);
        imgSubmit.setLayoutParams(getParamsRelative(210, 75, 270, 1104));
        imgSubmit.setBackgroundResource(R.drawable.feedbacksubmit);
        imgSubmit.setId(2);
        addView(imgSubmit);

    }
}
