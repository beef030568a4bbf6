package app.client.core.ui.view.impl.im;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * Loads a team chat's first history page once the screen has settled.
 */
public class ChatInitTask implements Runnable {

    public final IMP2PChatActivity activity;

    public ChatInitTask(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getPresenter().loadHistory(IMP2PChatActivity.chatType, true);
    }
}
