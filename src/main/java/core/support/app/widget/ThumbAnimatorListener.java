/*
 * Animator update listener that copies each animated integer into the switch view's thumb position
 * and asks the view to redraw.
 */
package core.support.app.widget;

import android.animation.ValueAnimator;

import com.ixtabex.roadtrip.custom_ui.SwitchButtonView;

/**
 * Moves the switch's thumb along with the animation.
 */
public class ThumbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SwitchButtonView view;

    public ThumbAnimatorListener(SwitchButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to give Integer values, as ValueAnimator.ofInt does;
        // invalidate then redraws the thumb at the new x.
        view.animationX = (int) animation.getAnimatedValue();
        view.invalidate();
    }
}
