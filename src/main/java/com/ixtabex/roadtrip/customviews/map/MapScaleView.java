/*
 * Draws a map scale bar: a distance label centred over a horizontal line with end ticks, sized to
 * the current AMap camera. updateScale picks a distance from scaleDistances and turns it into a
 * pixel width using the map's metres per pixel. It stores that width and label, then asks for a
 * new layout and a redraw. onMeasure sizes the view from the width and the text bounds and records
 * height, which onDraw reads to place the label and the bar along the bottom edge.
 */
package com.ixtabex.roadtrip.customviews.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.autonavi.amap.mapcore.IPoint;

public class MapScaleView extends View {

    /**
     * An empty label makes onDraw draw nothing, so the bar does not appear until updateScale
     * succeeds once.
     */
    public String scaleText = "";
    /**
     * Bar length in pixels; it also sets the measured width when the width spec is not exact.
     */
    public int scaleWidth = 50;
    /**
     * Screen density rounded to a whole number by computeDensity; it scales the height of the end
     * ticks.
     */
    public float density = 0;
    /**
     * Measured height, stored by onMeasure and read by onDraw.
     */
    public int height;
    /**
     * Starts 10 px tall so measureHeight has a text height before the first draw fills in the real
     * bounds.
     */
    public Rect textBounds;
    public Paint textPaint;
    public Paint linePaint;
    public IPoint centerPoint;
    // 比例尺的数值，单位为米，按缩放级别索引
    public final int[] scaleDistances = new int[] { 10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000,
            50000, 30000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10,
            5 };

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public static int computeDensity(Context ctx) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // Rounds to the nearest integer, for example density 2.75 plus 0.5 gives 3.25, which
        // truncates to 3.
        return (int) (displayMetrics.density * 1.0f + 0.5f);
    }

    public static String formatDistance(int distance) {
        // Values below 1000 stay in metres. Larger values use integer division, so 2000 becomes
        // "2km"; every table entry of 1000 or more is a multiple of 1000.
        if (distance < 1000) {
            return distance + "m";
        }
        return distance / 1000 + "km";
    }

    public final void initPaints(Context context) {
        textBounds = new Rect(0, 0, 0, 10);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1.8f);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24.3f);
        density = computeDensity(context);
        centerPoint = new IPoint();
    }

    public void updateScale(AMap aMap) {
        if (aMap == null) {
            return;
        }
        try {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            // The truncated zoom is the starting index into scaleDistances, and a higher index
            // means a shorter distance.
            int i = (int) cameraPosition.zoom;
            float cameraZoom = cameraPosition.zoom;
            aMap.getP20MapCenter(centerPoint);
            if (centerPoint == null) {
                return;
            }
            double per20Distance = aMap.getScalePerPixel();
            // Pixel width is metres divided by metres per pixel. At zoom 15.7, index 15 gives 200
            // m, which is 200 px at 1.0 per pixel. That is over 150, so the loop moves to index 16
            // (100 m, 100 px), stops, and the label is "100m".
            int mapScaleWidth = (int) (scaleDistances[i] / (per20Distance * 1.0f));
            String newScaleText = formatDistance(scaleDistances[i]);
            float zoomLevel = cameraZoom;
            // Steps to shorter distances until the bar is at most 150 px or the zoom reaches 19.
            // Casting after adding 1 lands on the next whole index.
            while (mapScaleWidth > 150 && zoomLevel < 19) {
                zoomLevel = (int) (zoomLevel + 1);
                int index = (int) zoomLevel;
                mapScaleWidth = (int) (scaleDistances[index] / (per20Distance * 1.0f));
                newScaleText = formatDistance(scaleDistances[index]);
            }
            scaleWidth = mapScaleWidth;
            scaleText = newScaleText;
            // The width feeds onMeasure, so a new layout pass is needed as well as a redraw.
            requestLayout();
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (scaleText == null || scaleText.equals("") || scaleWidth == 0) {
            return;
        }
        // 绘制比例尺文字
        textPaint.getTextBounds(scaleText, 0, scaleText.length(), textBounds);
        // The baseline sits the text height minus 5 above the bottom. x centres the label over the
        // bar and goes negative when the text is wider than the bar.
        int x, y = height - textBounds.height() + 5;
        x = (scaleWidth - textBounds.width()) / 2;
        canvas.drawText(scaleText, x, y, textPaint);
        // y now equals height again, so the bar runs along y-1 and the ticks rise 3*density above
        // it.
        y = y + textBounds.height() - 5;
        int mx = 1;
        canvas.drawLine(mx, y - 3 * density, mx, y + 0.9f, linePaint);
        canvas.drawLine(mx, y - 1, scaleWidth, y - 1, linePaint);
        canvas.drawLine(scaleWidth, y - 3 * density, scaleWidth, y + 0.9f, linePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = scaleWidth;
            widthSize = Math.max(widthSize, textBounds.width());
            widthSize += 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec));
            }
        }

        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, height);
    }

    public final int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // With text height 10 and density 3, this is 10+5+9+0.9 = 24.9, which truncates to 24.
        int h = (int) (textBounds.height() + 5 + density * 3 + 0.9f);
        switch (specMode) {
            // UNSPECIFIED takes the larger of the content height and the spec size, and AT_MOST
            // returns the content height as it is.
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(h, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = h;
                break;
        }
        return result;
    }
}
