/*
 * Watches the remark field of SetRemarkActivity and sets the activity's clear button directly;
 * only afterTextChanged acts.
 */
package app.roadtrip.main.ui.view.impl.center;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.center.SetRemarkActivity;

/**
 * The clear button shows while there is a remark to clear.
 */
public class RemarkTextWatcher implements TextWatcher {

    public final SetRemarkActivity activity;

    public RemarkTextWatcher(SetRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text gives INVISIBLE, which keeps the button's space so the layout does not shift;
        // typing "a" makes it VISIBLE.
        activity.ibtnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
