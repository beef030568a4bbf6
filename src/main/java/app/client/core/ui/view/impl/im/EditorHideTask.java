package app.client.core.ui.view.impl.im;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * After the editor's panels closed: the list keeps its last message in sight.
 */
public class EditorHideTask implements Runnable {

    public final IMP2PChatActivity activity;

    public EditorHideTask(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
