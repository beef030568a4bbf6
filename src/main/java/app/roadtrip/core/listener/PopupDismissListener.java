package app.roadtrip.core.listener;

import android.content.DialogInterface;

import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * A closed alert popup leaves the list, so the same alert can come again.
 */
public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final NavFragment fragment;

    public PopupDismissListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.popupDialogs != null) {
            fragment.popupDialogs.remove(dialog);
        }
    }
}
