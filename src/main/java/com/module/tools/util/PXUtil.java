/*
 * Converts dip to pixels with the system display density.
 */
package com.module.tools.util;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class PXUtil {

    public static int dip2px(int dip) {
        // Adding 0.5 rounds: 10 dip at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
