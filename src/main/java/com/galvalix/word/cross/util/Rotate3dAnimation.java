/*
 * Rotates a view about its own centre on the X, Y and Z axes while sliding it toward a destination
 * point. The Animation framework calls initialize before any frame; that call creates the Camera
 * and records half the view's size. Each applyTransformation call then linearly interpolates the
 * three angles and the slide offset by the frame's progress.
 */
package com.galvalix.word.cross.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float time;
    private final float fromXDegrees;
    private final float toXDegrees;
    private final float fromYDegrees;
    private final float toYDegrees;
    private final float fromZDegrees;
    private final float toZDegrees;
    private final float mCenterX;
    private final float mCenterY;
    /**
     * The slide target, paired with mCenterX and mCenterY as the start. A center of 100 and a
     * destination of 300 give an x offset of 100 at progress 0.5.
     */
    private final int Destination_location_x;
    private final int Destination_location_y;
    private int width = 0;
    private int height = 0;
    private Camera camera;

    public Rotate3dAnimation(int time , float fromXDegrees, float toXDegrees,
                             float fromYDegrees, float toYDegrees, float fromZDegrees, float toZDegrees,
                             float mCenterX, float mCenterY, int Destination_location_x , int Destination_location_y) {
        this.time = time;
        this.fromXDegrees = fromXDegrees;
        this.toXDegrees = toXDegrees;
        this.fromYDegrees = fromYDegrees;
        this.toYDegrees = toYDegrees;
        this.fromZDegrees = fromZDegrees;
        this.toZDegrees = toZDegrees;
        this.mCenterX = mCenterX;
        this.mCenterY = mCenterY;
        this.Destination_location_x = Destination_location_x ;
        this.Destination_location_y = Destination_location_y ;
        this.setDuration(time);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Half the view's width and height serve as the pivot for the rotation.
        this.width = width / 2;
        this.height = height / 2;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromXDegrees = this.fromXDegrees;
        final float fromYDegrees = this.fromYDegrees;
        final float fromZDegrees = this.fromZDegrees;

        // Linear interpolation: from 0 to 180 degrees at interpolatedTime 0.25 gives 45 degrees.
        float rotateX = fromXDegrees + ((this.toXDegrees - fromXDegrees) * interpolatedTime);
        float rotateY = fromYDegrees + ((this.toYDegrees - fromYDegrees) * interpolatedTime);
        float rotateZ = fromZDegrees + ((this.toZDegrees - fromZDegrees) * interpolatedTime);

        float offsetX = (this.Destination_location_x - this.mCenterX) * interpolatedTime;
        float offsetY = (this.Destination_location_y - this.mCenterY) * interpolatedTime;

        final Matrix matrix = transformation.getMatrix();

        // Camera is reused across frames. Saving before and restoring after keeps each frame's
        // rotations from stacking on the previous frame's.
        camera.save();
        camera.rotateX(rotateX);
        camera.rotateY(rotateY);
        camera.rotateZ(rotateZ);
        // Writes the camera's rotation into the transformation's matrix, replacing its previous
        // contents.
        camera.getMatrix(matrix);
        camera.restore();



        // Rotates about the view's centre, then moves it by the offsets.
        matrix.preTranslate(-this.width, -this.height);
        // Undoes the pivot shift and adds the slide offset. The rotation happens with the view's
        // centre at the origin, so it turns in place instead of about the top-left corner.
        matrix.postTranslate(this.width + offsetX, this.height + offsetY);

    }
}
