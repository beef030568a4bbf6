/*
 * Wraps the intent's serialized rescue extra so that setRescue can run whenever the runnable is
 * posted or called.
 */
package app.main.core.mvp.view.impl.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;

import java.io.Serializable;

/**
 * Shows the rescue order that came with the intent.
 */
public class ShowBeanRunnable implements Runnable {
    public final SosTipActivity activity;
    public final Serializable bean;

    public ShowBeanRunnable(SosTipActivity activity, Serializable bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException for any other type, and a null bean reaches setRescue
        // as null.
        activity.setRescue((TB_PushRescue) bean);
    }
}
