package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio group: one checked button among its children.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
