/*
 * Hides or shows the soft keyboard and decides whether a touch lies outside a text field.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        // Nothing happens when no view holds focus, since no window token is then available.
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when v is a text field and the touch is outside it (the keyboard may go).
     */
    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = new int[2];
            v.getLocationInWindow(l);
            // Bounds are strict, so a touch on the edge counts as outside; a field at x 100 with
            // width 200 keeps the keyboard at 150 but not at 100.
            return !(event.getX() > l[0] && event.getX() < l[0] + v.getWidth()
                    && event.getY() > l[1] && event.getY() < l[1] + v.getHeight());
        }
        return false;
    }

    public static void showKeyboard(View view) {
        // Focus is requested first so the keyboard is attached to this view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
