package app.client.core.ui.view.impl.im;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * Hides the soft keyboard after a touch outside the text field.
 */
public class KeyboardHideTask implements Runnable {

    public final IMP2PChatActivity activity;

    public KeyboardHideTask(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getCurrentFocus() != null) {
            IMP2PChatActivity.hideKeyboard(activity.getCurrentFocus());
        }
    }
}
