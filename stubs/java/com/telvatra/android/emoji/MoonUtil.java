// Stand-in for the emoji picker's MoonUtil (com.telvatra.android.emoji): shows text containing
// emoji. The picker's codes are Unicode emoji, which the system font draws, so no code needs to
// be replaced by an image and the alignment and scale of such images do not apply.
package com.telvatra.android.emoji;

import android.content.Context;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value);
    }
}
