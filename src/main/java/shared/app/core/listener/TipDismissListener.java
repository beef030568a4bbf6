package shared.app.core.listener;

import android.content.DialogInterface;

import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.fragment.RescueFragment;

/**
 * A closed tip leaves the fragment's list, so the same tip can come again.
 */
public class TipDismissListener implements DialogInterface.OnDismissListener {
    public final RescueFragment fragment;

    public TipDismissListener(RescueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.tipDialogs != null) {
            fragment.tipDialogs.remove((ActionDialog) dialog);
        }
    }
}
