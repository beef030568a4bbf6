/*
 * An edit text that shows a clear icon on the right while it has text, clears the text when that
 * icon is tapped, and reports Enter presses to an OnSearchListener. The text watcher keeps
 * rightDrawable in step with the text. The focus listener sets showClearIcon. onDraw applies both
 * as compound drawables on each draw.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixtabex.roadtrip.R;

public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    public Drawable leftDrawable;
    public Drawable clearDrawable;
    public Drawable rightDrawable;

    public boolean showClearIcon = false;

    public int touchX;
    public int touchY;
    public Rect visibleRect;

    public boolean enterPressed = false;
    public OnSearchListener searchListener;

    public SearchEditText(Context context) {
        this(context, null);
        registerListeners();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        loadAttributes(context, attrs);
        registerListeners();
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the SearchEditText styleable is read as the clear icon; clearDrawable stays
        // null when the attribute is not given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
        if (a != null) {
            clearDrawable = a.getDrawable(0);
            a.recycle();
        }
    }

    public final void registerListeners() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        addTextChangedListener(this);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        registerListeners();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // rightDrawable is null while the field is empty and is the clear icon otherwise; onDraw
        // shows it only while showClearIcon is true.
        if (length() < 1) {
            rightDrawable = null;
        } else {
            rightDrawable = this.clearDrawable;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showClearIcon) {
            if (length() < 1) {
                rightDrawable = null;
            }
            // Compound drawables are set again on every draw while showClearIcon is true; when it
            // is false they are left as last set.
            this.setCompoundDrawablesWithIntrinsicBounds(
                    leftDrawable, null,
                    rightDrawable, null);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // showClearIcon follows focus only while the field is empty and the last key was not
        // Enter; while there is text it keeps its previous value.
        if (!enterPressed && TextUtils.isEmpty(getText().toString())) {
            showClearIcon = hasFocus;
        }
    }

    @Override

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every key event rewrites enterPressed, so any later key clears it. Returning false
        // leaves the event unconsumed, so normal key handling still runs.
        enterPressed = (keyCode == KeyEvent.KEYCODE_ENTER);
        if (enterPressed && searchListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            searchListener.onSearch(v, getText().toString());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getRawX();
            this.touchY = (int) event.getRawY();
            if (this.visibleRect == null) {
                this.visibleRect = new Rect();
            }
            getGlobalVisibleRect(this.visibleRect);
            // The hit area is the rightmost strip of the visible rect, as wide as the icon: a rect
            // ending at 1000 with a 48-pixel icon gives 952 to 1000. Clearing the text makes
            // afterTextChanged drop rightDrawable.
            this.visibleRect.left = this.visibleRect.right - rightDrawable.getIntrinsicWidth();
            if (this.visibleRect.contains(this.touchX, this.touchY)) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnSearchClickListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public interface OnSearchListener {
        void onSearch(View view, String data);
    }
}
