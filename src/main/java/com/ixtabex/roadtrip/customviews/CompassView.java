/*
 * Draws a compass bitmap rotated by the angle passed to setRotationAngle, which stores the angle
 * and posts a redraw, so it can be called off the UI thread. The map view given to the
 * three-argument constructor is only stored here.
 */
package com.ixtabex.roadtrip.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.MapView;
import com.ixtabex.roadtrip.R;

public class CompassView extends View {
    public float angle = 0;
    public Paint paint;
    public MapView mapView;
    public Matrix matrix;//指南针图片变换
    public Bitmap compassBitmap;

    public CompassView(Context context, AttributeSet attrs, MapView mapView) {
        this(context, attrs);
        this.mapView = mapView;
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        matrix = new Matrix();
        compassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_compass);
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The reset is needed because postRotate composes with what is already in the matrix;
            // without it each frame would add its rotation to the previous one.
            matrix.reset();
            //图片变换中心点
            matrix.postRotate(-angle, (compassBitmap.getWidth() / 2), (compassBitmap.getHeight() / 2));
            canvas.drawBitmap(compassBitmap, matrix, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    public void setRotationAngle(double mAngle) {
        angle = (float) mAngle;
        this.postInvalidate();
    }
}
