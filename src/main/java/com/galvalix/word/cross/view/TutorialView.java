/*
 * Builds the tutorial screen in code: a background, a title, a square word grid drawn as an image
 * with a GridTutorial overlaid on the same box, a RecyclerView under it, an arrow, an instruction
 * line, a hidden next button and a full-screen overlay holding two hidden pointer images. Sizes
 * and margins go through the inherited scaling helpers plus two local variants that scale some
 * values by width, keeping the grid square and the list below it. Children carry IDs by which
 * TutorialScreen can find them, and TutorialScreen handles taps on the next button.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.TutorialScreen;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.uihelper.GridTutorial;
import com.squareup.picasso.Picasso;

public class TutorialView extends AbstractRelativeLayout {
    private TutorialScreen mContext;
    private int screenHeight, screenWidth;

    public TutorialView(Context context) {
        super(context);
        // The cast ties this view to a TutorialScreen; any other Context throws ClassCastException
        // here.
        mContext = (TutorialScreen) context;
    }

    @Override
    public void initViews() {

        ImageView imgBackground = new ImageView(mContext);
        imgBackground.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(imgBackground);
        // Loaded asynchronously by Picasso; fit() defers until the view is measured, then scales
        // the image to that size without a fade.
        Picasso.with(mContext)
                .load("file:///android_asset/images/background.png")
                .fit()
                .noFade()
                .into(imgBackground);
        TextBoxRubikBold txtClueText = new TextBoxRubikBold(mContext);
        txtClueText.setLayoutParams(getParamsRelative(700, 120, 25, 0));
        txtClueText.setText("TUTORIAL");
        txtClueText.setTextSize(25f);
        txtClueText.setTextColor(Color.parseColor("#ffc12e"));
        txtClueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(txtClueText);

        ImageView imgGameGrid = new ImageView(mContext);
        // The grid image and the GridTutorial below get identical params, so the GridTutorial,
        // added second, is drawn exactly over the picture.
        imgGameGrid.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        imgGameGrid.setBackgroundResource(R.drawable.gamegrid);
        addView(imgGameGrid);
        GridTutorial gridTutorial = new GridTutorial(mContext);
        gridTutorial.setLayoutParams(getParamsEqualWidth(720, 720, 15, 143));
        gridTutorial.setId(2);
        addView(gridTutorial);
        RecyclerView recyclerTutorial = new RecyclerView(mContext);
        // The top of 880 lies past the grid's nominal bottom of 143 plus 720, which is 863, and is
        // scaled like the grid's size rather than by screen height.
        recyclerTutorial.setLayoutParams(getParamsHintTop(687, 200, 30, 880));
        recyclerTutorial.setId(1);
        recyclerTutorial.setVisibility(View.VISIBLE);
        recyclerTutorial.setScrollBarStyle(RecyclerView.SCROLLBARS_INSIDE_INSET);
        addView(recyclerTutorial);


        ImageView imgTutorialArrow = new ImageView(mContext);
        // The arrow's top of 1080 is exactly where the list ends, 880 plus 200.
        imgTutorialArrow.setLayoutParams(getParamsRelative(50, 68, 200, 1080));
        imgTutorialArrow.setId(29);
        imgTutorialArrow.setBackgroundResource(R.drawable.arrowtutorial);
        imgTutorialArrow.setVisibility(View.VISIBLE);
        addView(imgTutorialArrow);

        TextBoxRubikMedium txtInstruction = new TextBoxRubikMedium(mContext);
        // The text spans 1200 to 1470 down and 25 to 725 across, so the next button at left 500
        // and top 1250 overlaps its right side and, being added later, is drawn over it when
        // shown.
        txtInstruction.setLayoutParams(getParamsRelative(700, 270, 25, 1200));
        txtInstruction.setText("FIND WORD IN GRID BASED ON CLUE GIVEN ABOVE");
        txtInstruction.setTextSize(18f);
        txtInstruction.setId(26);
        txtInstruction.setTextColor(Color.parseColor("#ffc12e"));
        txtInstruction.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        addView(txtInstruction);

        ImageView imgbtnNext = new ImageView(mContext);
        imgbtnNext.setLayoutParams(getParamsRelative(200, 100, 500, 1250));
        imgbtnNext.setId(27);
        imgbtnNext.setOnClickListener(mContext);
        imgbtnNext.setBackgroundResource(R.drawable.nextbutton);
        // While GONE the button takes no space and gets no taps.
        imgbtnNext.setVisibility(View.GONE);
        addView(imgbtnNext);

        // Added after every other child, this overlay is drawn above them all; both of its
        // children start GONE, so it shows nothing at first.
        AbsoluteLayout rlayTutorial = new AbsoluteLayout(mContext);
        rlayTutorial.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                0,
                0));
        addView(rlayTutorial);
        ImageView imgHandPointer = new ImageView(mContext);
        imgHandPointer.setLayoutParams(getParamsRelative(84, 94, 0, 0));
        imgHandPointer.setId(25);
        imgHandPointer.setImageResource(R.drawable.handpointer);
        imgHandPointer.setVisibility(View.GONE);
        rlayTutorial.addView(imgHandPointer);
        ImageView imgSlidingPoint = new ImageView(mContext);
        imgSlidingPoint.setLayoutParams(getParamsRelative(280, 104, 0, 0));
        imgSlidingPoint.setId(28);
        imgSlidingPoint.setBackgroundResource(R.drawable.locationrevealtutorial);
        imgSlidingPoint.setVisibility(View.GONE);
        rlayTutorial.addView(imgSlidingPoint);
    }

    // Square params: both sides are the adjusted width, so the height argument is ignored.
    protected RelativeLayout.LayoutParams getParamsEqualWidth(int width,
                                                              int height,
                                                              int marginLeft,
                                                              int marginTop) {

        // Because both sides come from getAdjustedWidth(width), a 720 request stays square on any
        // screen shape; the top margin still uses height scaling, so the square's vertical
        // position follows screen height.
        LayoutParams params = new LayoutParams(getAdjustedWidth(width), getAdjustedWidth(width));
        params.setMargins(getAdjustedValue(marginLeft, true),
                getAdjustedValue(marginTop, false), 0, 0);
        return params;
    }

    // Top margin is scaled by width so the view stays aligned below the square grid.
    protected RelativeLayout.LayoutParams getParamsHintTop(int width,
                                                           int height,
                                                           int marginLeft,
                                                           int marginTop) {

        // The boolean matches the axis, true for width and left, false for height, so only the top
        // margin departs from per-axis scaling.
        LayoutParams params = new LayoutParams(
                getAdjustedValue(width, true),
                getAdjustedValue(height, false));
        params.setMargins(getAdjustedValue(marginLeft, true),
                getAdjustedWidth(marginTop), 0, 0);
        return params;
    }
}
