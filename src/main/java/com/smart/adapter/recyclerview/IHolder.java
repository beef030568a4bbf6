/*
 * Declares a view-holder contract that looks up child views by id and sets their text, images,
 * colours, progress, rating, visibility, listeners and tags. Each setter returns the holder, so
 * several calls can be chained on one line.
 */
package com.smart.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IHolder {
    View getConvertView();

    <T extends View> T getView(int viewId);

    int getPosition();

    IHolder setText(int viewId, String text);

    IHolder setImageResource(int viewId, int resId);

    IHolder setTextColor(int viewId, int color);

    IHolder setTextColorRes(int viewId, int colorRes);

    IHolder setImageBitmap(int viewId, Bitmap bitmap);

    IHolder setImageDrawable(int viewId, Drawable drawable);

    IHolder setBackgroundColor(int viewId, int color);

    IHolder setBackgroundRes(int viewId, int backgroundRes);

    IHolder linkify(int viewId);

    /**
     * The typeface comes first so that any number of view ids can follow as varargs.
     */
    IHolder setTypeface(Typeface typeface, int... ids);

    IHolder setProgress(int viewId, int progress, int max);

    IHolder setProgress(int viewId, int progress);

    IHolder setMax(int viewId, int max);

    IHolder setRating(int viewId, float rating);

    IHolder setRating(int viewId, float rating, int max);

    IHolder setVisible(int viewId, boolean visible);

    IHolder setChecked(int viewId, boolean checked);

    /**
     * The annotation silences Android Lint's API-level warning for this declaration.
     */
    @SuppressLint("NewApi")
    IHolder setAlpha(int viewId, float alpha);

    IHolder setOnClickListener(int viewId, View.OnClickListener listener);

    IHolder setOnTouchListener(int viewId, View.OnTouchListener listener);

    IHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener);

    IHolder setTag(int viewId, Object obj);

    /**
     * Takes a key as well as the tag, like View.setTag(int, Object).
     */
    IHolder setTag(int viewId, int key, Object tag);
}
