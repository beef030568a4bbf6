package app.client.core.ui.view.impl.im;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * A box was connected from the chat: the connect prompt goes and the screen hears of the change.
 */
public class ReconnectTask implements Runnable {

    public final IMP2PChatActivity activity;

    public ReconnectTask(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.blueConnectLayout.setVisibility(View.GONE);
        IMP2PChatActivity.notifyStatusChangedOf(activity);
    }
}
