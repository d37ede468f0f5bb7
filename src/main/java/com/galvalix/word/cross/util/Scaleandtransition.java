/*
 * Slides a view in a straight line by the vector from (mCenterX, mCenterY) to the destination
 * point, over the duration given to the constructor. The framework calls initialize first, then
 * applyTransformation once per frame with progress from 0 to 1.
 */
package com.galvalix.word.cross.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Scaleandtransition extends Animation {
    private Camera mCamera;
    private final float mCenterX;
    private final float mCenterY;
    private final int Destination_location_x;
    private final int Destination_location_y;
    private final int time;

    public Scaleandtransition(int time , float mCenterX, float mCenterY,
                              int Destination_location_x , int Destination_location_y) {
        this.time = time;
        this.mCenterX = mCenterX;
        this.mCenterY = mCenterY;
        this.Destination_location_x = Destination_location_x ;
        this.Destination_location_y = Destination_location_y ;
        this.setDuration(time);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The offset grows linearly with progress. A center of 50 and a destination of 250 give
        // 150 px at interpolatedTime 0.75.
        float offsetX = (this.Destination_location_x - this.mCenterX) * interpolatedTime;
        float offsetY = (this.Destination_location_y - this.mCenterY) * interpolatedTime;

        final Matrix matrix = t.getMatrix();
        // setTranslate replaces the whole matrix, so each frame's offset is measured from the
        // start position and never accumulates.
        matrix.setTranslate(offsetX, offsetY);

    }
}
