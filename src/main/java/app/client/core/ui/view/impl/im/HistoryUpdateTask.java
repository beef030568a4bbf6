package app.client.core.ui.view.impl.im;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * Every 30 s while a box message waits (pendingText): the rows are drawn again with their sending
 * states.
 */
public class HistoryUpdateTask implements Runnable {

    public final IMP2PChatActivity activity;

    public HistoryUpdateTask(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
