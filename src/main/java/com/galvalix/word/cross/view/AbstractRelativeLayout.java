/*
 * Maps sizes and positions written for a 750 by 1334 design canvas onto the pixel size this view
 * actually gets. onSizeChanged records the real width and height, the getAdjusted scalers convert
 * design units with that pair, and the getParams helpers wrap the results in
 * RelativeLayout.LayoutParams that subclasses use when they build children in an overridden
 * initViews.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class AbstractRelativeLayout extends RelativeLayout {
    public AbstractRelativeLayout(Context context) {
        super(context);
        mContext = context;

    }

    private Context mContext;

     /**
      * Integer math multiplies before dividing and truncates, so on a 1080 pixel wide view 100
      * becomes 100 * 1080 / 750 = 144.
      */
     public int getAdjustedValue(int val, boolean byWidth) {
        return byWidth ? val * screenWidth / 750 : val * screenHeight / 1334;
    }
    /**
     * Uses height alone, so getParamsEqual can apply it to both sides and keep a square design
     * square.
     */
    public int getAdjustedSize(int val) {
        return val* screenHeight/ 1334;
    }
    protected int getAdjustedWidth(int width) {
        return width * screenWidth / 750;
    }

    /**
     * Both stay 0 until onSizeChanged runs, and every scaled value computed before then is 0.
     */
    public int screenWidth;
    public int screenHeight;
    public void initViews() {

    }


    public void initViews(Context context) {
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        screenHeight = h;
        screenWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected RelativeLayout.LayoutParams getParamsRelative(int width, int height,int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
        param.setMargins(getAdjustedValue(marginLeft, true), getAdjustedValue(marginTop, false), 0, 0);

        return param;
    }

    protected RelativeLayout.LayoutParams getParamsEqual(int width, int height,int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getAdjustedSize(width), getAdjustedSize(height));
        param.setMargins(getAdjustedValue(marginLeft, true), getAdjustedValue(marginTop,false), 0, 0);

        return param;
    }
}
