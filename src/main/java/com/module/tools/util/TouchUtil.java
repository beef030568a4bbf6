/*
 * Tests whether a touch falls within a view on screen.
 */
package com.module.tools.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸
 */
public class TouchUtil {

    public static boolean isTouchingTheView(View view, MotionEvent event) {
        int[] location = new int[2];
        // Screen coordinates match getRawX/getRawY, so the test works whichever view got the
        // event.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges are inclusive, so a touch exactly on the border counts as inside.
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
