/*
 * Draws a vertical index strip on the right or left edge and reports the item under the finger,
 * enlarging and pushing out the items near the touch in a wave. onMeasure derives item height, the
 * widest item, the touchable bounds and the first baseline from the paint, and both onDraw and
 * onTouchEvent depend on those values. onTouchEvent maps the touch Y to selectedIndex and touchY,
 * and getItemScale turns these into each item's size, alpha and offset during onDraw. With
 * lazyRespond the listener fires only on release; otherwise it fires on press and on every move.
 */
package com.ixtabex.roadtrip.customviews.contants;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixtabex.roadtrip.R;

import java.util.Arrays;

public class WaveSideBarView extends View {

    /**
     * Receives the string at selectedIndex, which getIndexAt clamps into the array's range.
     */
    public interface OnSelectIndexItemListener {
        void onIndexItemSelected(String index);
    }

    /**
     * The 27 default entries: "#" followed by A to Z.
     */
    public static final String[] DEFAULT_INDEX_ITEMS = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O",  "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Index under the finger, or -1 when not touching; -1 makes getItemScale return 0, so every
     * item draws at base size.
     */
    public int selectedIndex = -1;
    /**
     * Touch Y relative to the top of the vertically centered list, set by getIndexAt.
     */
    public float touchY = -1;

    public DisplayMetrics displayMetrics;
    /**
     * Touchable strip computed in onMeasure; a press outside it is not consumed.
     */
    public RectF bounds = new RectF();
    public Paint paint;
    public float totalHeight;
    public float itemHeight;
    public float maxTextWidth;
    /**
     * Baseline of the first item, placed so its text is vertically centered in its itemHeight
     * slot.
     */
    public float firstItemY;
    public float textSize;
    public boolean touching = false;
    public boolean lazyRespond = false;
    public String[] indexItems;
    public OnSelectIndexItemListener listener;


    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = context.getResources().getDisplayMetrics();

        // Attributes are read by index within the WaveSideBarView styleable; defaults are gray
        // text, an 80dp maximum offset, right position and centered text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBarView);

        lazyRespond = ta.getBoolean(0, false);
        textColor = ta.getColor(4, Color.GRAY);
        maxOffset = ta.getDimension(1, dipToPx(80));

        position = ta.getInt(2, POSITION_RIGHT);
        textAlign = ta.getInt(3, TEXT_ALIGN_CENTER);

        ta.recycle();

        textSize = spToPx(14);
        indexItems = DEFAULT_INDEX_ITEMS;
        // Must come after the attribute reads, because initPaint takes textColor and textAlign
        // from the fields set above.
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        switch (textAlign) {
            case TEXT_ALIGN_LEFT:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_ALIGN_CENTER:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_RIGHT:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }
    }

    private static final int POSITION_RIGHT = 0;
    private static final int POSITION_LEFT = 1;

    public int position;

    private static final int TEXT_ALIGN_CENTER = 0;
    private static final int TEXT_ALIGN_LEFT = 1;
    private static final int TEXT_ALIGN_RIGHT = 2;

    public int textAlign;//字体对齐

    public float maxOffset; //最大偏移
    public int textColor;//字体颜色

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0, length = indexItems.length; i < length; i++) {
            // y is a baseline; items are spaced itemHeight apart starting from firstItemY.
            float y = firstItemY + itemHeight * i;
            float itemScale = getItemScale(i);

            // The selected item stays opaque while its neighbours fade as they grow; e.g. a scale
            // of 0.75 gives alpha (int)(255 * 0.25) = 63.
            int alpha = i == selectedIndex ? 255 : (int)(255 * (1 - itemScale));
            paint.setAlpha(alpha);

            Paint pt = paint;
            // Items grow up to double size: scale 0 keeps textSize, and scale 1 gives 2 ×
            // textSize.
            float curTextSize = textSize + textSize * itemScale;
            pt.setTextSize(curTextSize);

            float x = 0f;
            // On the left side, enlarged items are pushed right by up to maxOffset; the
            // maxTextWidth fraction moves the anchor to suit the paint alignment, so text stays
            // within the widest item's column.
            if (position == POSITION_LEFT) {
                switch (textAlign) {
                    case TEXT_ALIGN_LEFT:
                        x = getPaddingLeft() + maxTextWidth * 0 + maxOffset * itemScale;
                        break;
                    case TEXT_ALIGN_CENTER:
                        x = getPaddingLeft() + maxTextWidth * 0.5f + maxOffset * itemScale;
                        break;
                    case TEXT_ALIGN_RIGHT:
                        x = getPaddingLeft() + maxTextWidth * 1 + maxOffset * itemScale;
                        break;
                }
            } else {
                // On the right side, the anchor is taken from the right edge and enlarged items
                // are pushed left, toward the content.
                switch (textAlign) {
                    case TEXT_ALIGN_LEFT:
                        x = getWidth() - getPaddingRight() - maxTextWidth * 1 - maxOffset * itemScale;
                        break;
                    case TEXT_ALIGN_CENTER:
                        x = getWidth() - getPaddingRight() - maxTextWidth * 0.5f - maxOffset * itemScale;
                        break;
                    case TEXT_ALIGN_RIGHT:
                        x = getWidth() - getPaddingRight() - maxTextWidth * 0 - maxOffset * itemScale;
                        break;
                }
            }
            canvas.drawText(indexItems[i], x, y, pt);
        }
        // Restore base alpha and size, because onMeasure reads font metrics and text widths from
        // this same paint.
        paint.setAlpha(255);
        paint.setTextSize(textSize);
    }

    /**
     * Returns 1 for an item centered on the touch, falling off with the square of the distance in
     * item heights and reaching 0 at four items away; e.g. itemHeight 20 and touchY 50 put item
     * 0's center (10) two items away, so the scale is 1 - 4/16 = 0.75.
     */
    public final float getItemScale(int itemIndex) {
        float scale = 0;
        if (selectedIndex != -1) {
            scale = Math.abs(touchY - (itemHeight * itemIndex + itemHeight / 2)) / itemHeight;
            scale = 1 - scale * scale / 16;
            scale = Math.max(scale, 0);
        }
        return scale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Heights and widths are taken at base textSize, which onDraw restores when it finishes.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        itemHeight = fontMetrics.bottom - fontMetrics.top;
        totalHeight = itemHeight * indexItems.length;
        for (String item : indexItems) {
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(item));//字体宽度
        }

        float left = 0f;
        // On the right, the strip runs from the widest item plus right padding in from the edge to
        // the full width; on the left, it runs from 0 to the widest item plus left padding.
        if (position != POSITION_LEFT) left = width - maxTextWidth - getPaddingRight();
        float right = position == POSITION_LEFT ? maxTextWidth + left + getPaddingLeft() : MeasureSpec.getSize(widthMeasureSpec);
        float top = height / 2 - totalHeight / 2;
        bounds.set(left, top, right, totalHeight + top);

        // Start at the list top, add half the gap between the slot height and the text height
        // (descent - ascent), then subtract ascent (which is negative) to move from the text top
        // down to the baseline.
        firstItemY = height / 2 - indexItems.length * itemHeight / 2 + (itemHeight / 2 - (fontMetrics.descent - fontMetrics.ascent) / 2)
                - fontMetrics.ascent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is nothing to select, and the listener calls below index
        // indexItems[selectedIndex].
        if (indexItems.length == 0) return super.onTouchEvent(event);

        float x = event.getX();
        float y = event.getY();

        // Computed for every action; it also updates touchY, which drives the wave drawn in
        // onDraw.
        selectedIndex = getIndexAt(y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside bounds starts a drag; returning true makes this view receive
                // the MOVE and UP events that follow.
                if (bounds.contains(x, y)) {
                    touching = true;
                    if (!lazyRespond && listener != null)
                        listener.onIndexItemSelected(indexItems[selectedIndex]);
                    invalidate();
                    return true;
                } else {
                    // Clearing the index keeps the wave from being drawn, and returning false
                    // leaves the press to other views.
                    selectedIndex = -1;
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Reports the item under the finger on every move, even when it has not changed,
                // unless lazyRespond defers reporting.
                if (touching && !lazyRespond && listener != null)
                    listener.onIndexItemSelected(indexItems[selectedIndex]);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In lazy mode the single report is the item under the finger at release; it stays
                // valid after dragging past either end because getIndexAt clamps it.
                if (lazyRespond && listener != null)
                    listener.onIndexItemSelected(indexItems[selectedIndex]);
                selectedIndex = -1;
                touching = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a view Y to an item index, clamping above the list to 0 and below it to the last item;
     * e.g. a view height of 600 with 27 items of height 20 gives a list top of 30, so y = 75
     * yields touchY 45 and index 2 ("B").
     */
    public final int getIndexAt(float y) {
        touchY = y - (getHeight() / 2 - totalHeight / 2);
        if (touchY <= 0) {
            return 0;
        } else {
            int index = (int) (touchY / itemHeight);
            return index >= indexItems.length ? indexItems.length - 1 : index;
        }
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setMaxOffset(int maxOffset) {
        // This only changes drawing, so a redraw is enough.
        this.maxOffset = maxOffset;
        invalidate();
    }

    public void setIndexItems(String... indexItems) {
        // Arrays.copyOf means later edits to the caller's array do not reach the view; a layout is
        // requested because onMeasure derives totalHeight, bounds and the first baseline from the
        // items.
        this.indexItems = Arrays.copyOf(indexItems, indexItems.length);
        requestLayout();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        if (position != POSITION_LEFT && position != POSITION_RIGHT) {
            throw new IllegalArgumentException("the position must be POSITION_RIGHT or POSITION_LEFT");
        }
        this.position = position;
        // Bounds depend on the side chosen, and onMeasure computes them, so a layout pass is
        // needed.
        requestLayout();
    }

    public void setTextAlign(int textAlign) {
        // The paint alignment is set before the field, so an unknown value throws and leaves both
        // unchanged.
        if (this.textAlign == textAlign) return;
        switch (textAlign) {
            case TEXT_ALIGN_LEFT:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_ALIGN_CENTER:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_RIGHT:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                throw new IllegalArgumentException("the alignment must be TEXT_ALIGN_CENTER, TEXT_ALIGN_LEFT or TEXT_ALIGN_RIGHT");
        }
        this.textAlign = textAlign;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
        invalidate();
    }

    /**
     * Uses the display metrics captured in the constructor; it supplies the 80dp default offset,
     * and spToPx supplies the 14sp text size.
     */
    public final float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    public final float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }
}
