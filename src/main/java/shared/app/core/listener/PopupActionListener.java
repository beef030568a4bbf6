package shared.app.core.listener;

import com.ixtabex.roadtrip.fragment.RescueFragment;

import shared.app.core.widget.PopupDialog2;

/**
 * Hands the action chosen in the rescue popup to the fragment.
 */
public class PopupActionListener implements PopupDialog2.ActionListener {
    public final RescueFragment fragment;

    public PopupActionListener(RescueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int actionId, Object data) {
        fragment.onActionClick(actionId, data);
    }
}
