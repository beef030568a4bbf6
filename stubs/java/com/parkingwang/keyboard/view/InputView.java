// Stand-in for the parkingwang plate keyboard's InputView (com.parkingwang.keyboard.view): a
// single-line field holding the plate number in upper case.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputView extends EditText {

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }
}
