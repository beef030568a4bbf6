/*
 * Draws a two-position switch: a rounded track with a centre divider, a label over each half, and
 * a white thumb on the half that matches status (0 is left, 1 is right). onTouchEvent turns taps
 * and drags into status changes and calls the StatusChangedListener. It then either animates the
 * thumb through a ValueAnimator or repaints. onDraw runs drawBackground, the divider, drawLabels
 * and drawThumb in that order with one shared textPaint. drawThumb stores thumbWidth, which touch
 * handling reads later.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import core.support.app.widget.ThumbAnimatorListener;

public class SwitchButtonView extends View {
    public TextPaint textPaint = null;
    public int strokeWidthDp = 1;

    public final int leftStatus;
    public final int rightStatus;
    public volatile int status;
    public int textSizeDp = 12;
    public volatile float downX = 0f;
    public volatile boolean dragging = false;
    public volatile float thumbX = 0f;

    public final String[] labels = {"网络", "蓝牙"};
    public int thumbMargin = 20;
    public int thumbWidth = 0;

    public StatusChangedListener statusListener;
    public boolean animating = false;
    public ValueAnimator animator = null;
    public int animationX = 0;
    public boolean moved = false;

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftStatus = 0;
        rightStatus = 1;
        status = leftStatus;
        initPaint();
        this.setClickable(true);
    }

    public final void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(dpToPx(strokeWidthDp));
        textPaint.setTextSize(dpToPx(textSizeDp));
        // The gap between each thumb and the centre of the track, converted to pixels once here.
        thumbMargin = (int) dpToPx(8);
    }

    /**
     * Fills the track, then strokes its outline over the same rectangle, which runs from
     * strokeWidth to w and h minus twice strokeWidth. The paint is left in STROKE style with the
     * outline colour, and the divider line in onDraw is drawn with that state.
     */
    public final void drawBackground(Canvas canvas, int w, int h, int strokeWidth, int radius) {
        int stroke2 = strokeWidth * 2;
        textPaint.setStyle(Paint.Style.FILL);
        int lastColor = textPaint.getColor();

        textPaint.setColor(Color.parseColor("#F2F2F2"));
        RectF rectF = new RectF(strokeWidth, strokeWidth, w - stroke2, h - stroke2);
        canvas.drawRoundRect(rectF, radius, radius, textPaint);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#FF736B"));
        rectF = new RectF(strokeWidth, strokeWidth, w - stroke2, h - stroke2);
        canvas.drawRoundRect(rectF, radius, radius, textPaint);
    }

    public final void drawLabels(Canvas canvas, int w, int centerY) {
        Rect bounds = new Rect();
        textPaint.setTextSize(dpToPx(textSizeDp));
        textPaint.getTextBounds(labels[0], 0, labels[0].length(), bounds);
        float yOffset = getTextCenterOffset(textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        int lastColor = textPaint.getColor();
        textPaint.setColor(Color.parseColor("#FF736B"));
        // Labels are centred on the quarter and three-quarter widths. Each uses its own width
        // for centring.
        canvas.drawText(labels[0], w / 4 - bounds.width() / 2f, centerY + yOffset, textPaint);
        textPaint.getTextBounds(labels[1], 0, labels[1].length(), bounds);
        canvas.drawText(labels[1], w * 3 / 4 - bounds.width() / 2f, centerY + yOffset, textPaint);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(lastColor);
    }

    /**
     * Gives the offset from the vertical centre to the baseline. With ascent -28 and descent 8 it
     * is 36 / 2 - 8 = 10, so a baseline at centerY + 10 puts the glyph box from centerY - 18 to
     * centerY + 18.
     */
    public static float getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) / 2 - fm.descent;
    }

    public final void drawThumb(Canvas canvas, int w, int h, int strokeWidth) {
        int lastColor = textPaint.getColor();
        textPaint.setColor(Color.parseColor("#FEFEFC"));
        textPaint.setStyle(Paint.Style.FILL);
        // Worked example with w 630, h 210, strokeWidth 3 and thumbMargin 24: thx = 4 is the top
        // and the left rest x, r = 102, thumbWidth = 312 - 4 - 24 = 284, the bottom is 210 - 6 - 1
        // = 203, and the right rest x is 312 + 24 + 3 = 339. While dragging, the thumb is drawn at
        // thumbX. Otherwise it is drawn at the rest position for status, or at animationX while
        // animating.
        int thx = strokeWidth + strokeWidth / 2;
        int r = (int) ((h - strokeWidth * 2) / 2f);
        thumbWidth = (int) ((w - strokeWidth * 2) / 2f - thx - thumbMargin);
        RectF rect = null;
        if (dragging) {
            rect = new RectF(thumbX, thx, thumbX + thumbWidth, h - strokeWidth * 2 - strokeWidth / 2);
            canvas.drawRoundRect(rect, r, r, textPaint);
        } else if (status == rightStatus) {
            int rthx = (int) ((w - strokeWidth * 2) / 2f + thumbMargin + strokeWidth);
            if (!animating) {
                rect = new RectF(rthx, thx, rthx + thumbWidth, h - strokeWidth * 2 - strokeWidth / 2);
                canvas.drawRoundRect(rect, r, r, textPaint);
            } else {
                rect = new RectF(animationX, thx, animationX + thumbWidth, h - strokeWidth * 2 - strokeWidth / 2);
                canvas.drawRoundRect(rect, r, r, textPaint);
            }
        } else {
            if (!animating) {
                rect = new RectF(thx, thx, thx + thumbWidth, h - strokeWidth * 2 - strokeWidth / 2);
                canvas.drawRoundRect(rect, r, r, textPaint);
            } else {
                rect = new RectF(animationX, thx, animationX + thumbWidth, h - strokeWidth * 2 - strokeWidth / 2);
                canvas.drawRoundRect(rect, r, r, textPaint);
            }
        }
        textPaint.setColor(lastColor);
    }

    /**
     * Cancels any running animation, then starts a 300 ms eased run from start to end whose
     * updates go to a ThumbAnimatorListener on this view. Callers set animating to true after this
     * returns.
     */
    public void animateThumb(final int start, final int end) {
        if (animator != null) {
            animating = false;
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(start, end).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ThumbAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until the view has a size.
        if (w <= 0 || h <= 0) {
            return;
        }
        int wh = w / 2;
        int hh = h / 2;
        int strokeWidth = (int) dpToPx(strokeWidthDp);
        int radius = (int) (getHeight() / 2f);
        drawBackground(canvas, w, h, strokeWidth, radius);
        // A divider at the horizontal centre reaching 0.4 of the half-height above and below the
        // middle, drawn with the paint state drawBackground left.
        canvas.drawLine(wh - textPaint.getStrokeWidth() / 2, (float) (hh - hh * 0.4) - strokeWidth / 2,
                wh - textPaint.getStrokeWidth() / 2, (float) (hh + hh * 0.4) - strokeWidth / 2, textPaint);
        drawLabels(canvas, w, hh);
        drawThumb(canvas, w, h, strokeWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec is honoured; any other mode, AT_MOST included, gets the 210 by 70
        // dp default.
        int width = specModeW == MeasureSpec.EXACTLY ? specSizeW : (int) dpToPx(210);
        int height = specModeH == MeasureSpec.EXACTLY ? specSizeH : (int) dpToPx(70);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float strokeWidth = dpToPx(strokeWidthDp);
        // w is the width inside the outline. thw is the thumbWidth stored by the last drawThumb,
        // which is 0 before the first draw.
        float w = getWidth() - strokeWidth * 2f;
        float thw = thumbWidth;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downX = event.getX();
                // A press on the half opposite the current status is turned at once into a
                // synthetic ACTION_UP, so the UP branch flips the status and animates on the press
                // itself. A press within strokeWidth of either edge is sent again as
                // ACTION_OUTSIDE, which runs the same branch.
                if (downX > w / 2 && downX < w - strokeWidth && status == leftStatus) {
                    MotionEvent upEvent = MotionEvent.obtain(event);
                    upEvent.setAction(MotionEvent.ACTION_UP);
                    dispatchTouchEvent(upEvent);
                    upEvent.recycle();
                } else if (downX > strokeWidth && downX < w / 2 && status == rightStatus) {
                    MotionEvent upEvent = MotionEvent.obtain(event);
                    upEvent.setAction(MotionEvent.ACTION_UP);
                    dispatchTouchEvent(upEvent);
                    upEvent.recycle();
                } else if (downX < strokeWidth || downX > w - strokeWidth) {
                    MotionEvent outsideEvent = MotionEvent.obtain(event);
                    outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
                    dispatchTouchEvent(outsideEvent);
                    outsideEvent.recycle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                dragging = false;
                float x = event.getX();
                // Left to right needs the release past w / 2; right to left needs it between
                // strokeWidth and w / 2. After a drag (moved) the status still flips but is not
                // animated, and drawThumb then draws the rest position for the new status.
                if (x > w / 2 && status == leftStatus) {
                    status = rightStatus;
                    notifyStatusChanged(status);
                    if (!moved) {
                        animateThumb((int) (strokeWidth + strokeWidth / 2), (int) (w / 2 + thumbMargin + strokeWidth));
                        animating = true;
                    }
                } else if (x > strokeWidth && x < w / 2 && status == rightStatus) {
                    status = leftStatus;
                    notifyStatusChanged(status);
                    if (!moved) {
                        animateThumb((int) (w / 2 + thumbMargin + strokeWidth), (int) (strokeWidth + strokeWidth / 2));
                        animating = true;
                    }
                }
                // A repaint is posted only when animating is false; while it is true, drawThumb
                // draws at animationX.
                if (!animating) {
                    postInvalidate();
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The thumb is centred on the finger. Below strokeWidth it snaps to the left rest
                // (1.5 × strokeWidth) with status left. Past the right rest x it is held there
                // with status right. The listener is notified on each such event, so it can
                // receive the same status repeatedly.
                thumbX = event.getX() - thw / 2;
                int rthx = (int) (w / 2f + thumbMargin + strokeWidth);
                if (thumbX < strokeWidth) {
                    thumbX = strokeWidth + strokeWidth / 2;
                    status = leftStatus;
                    notifyStatusChanged(status);
                } else if (thumbX > rthx) {
                    status = rightStatus;
                    notifyStatusChanged(status);
                    thumbX = rthx;
                }
                moved = true;
                postInvalidate();
                break;
            default:
                break;
        }
        // The constructor makes the view clickable, so super.onTouchEvent consumes the gesture and
        // the later move and up events keep arriving.
        return super.onTouchEvent(event);
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void notifyStatusChanged(int status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }

    /**
     * The new label shows at the next draw; no redraw is requested here.
     */
    public void setLeftText(String leftText) {
        labels[0] = leftText;
    }

    public void setRightText(String rightText) {
        labels[1] = rightText;
    }

    public void setOnStatusChangedListener(StatusChangedListener listener) {
        statusListener = listener;
    }

    interface StatusChangedListener {
        void onStatusChanged(int status);
    }
}
