package com.trip.app.tool;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Draws attention to one view of a guide: attach selects it and makes it pulse, detach stops that.
 */
public class ViewHelper {

    public static void attach(View view) {
        Animation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.setSelected(true);
        view.startAnimation(pulse);
    }

    public static void detach(View view) {
        view.clearAnimation();
        view.setSelected(false);
    }
}
