package c.s.a.g;

import android.content.DialogInterface;

import com.ixtabex.roadtrip.fragment.RecordFragment;

/**
 * A dismissed action dialog of RecordFragment leaves its list, so its id can be shown again.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final RecordFragment fragment;

    public DialogDismissListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.dialogs != null) {
            fragment.dialogs.remove(dialog);
        }
    }
}
