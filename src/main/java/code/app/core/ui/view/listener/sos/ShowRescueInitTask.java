/*
 * Runnable that puts a rescue, handed in as a Serializable, on the rescue map by calling the
 * activity's showRescueMarker when it runs.
 */
package code.app.core.ui.view.listener.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;

import java.io.Serializable;

/**
 * Puts the rescue that came with the intent on the map.
 */
public class ShowRescueInitTask implements Runnable {
    public final ShowRescueActivity activity;
    /**
     * Held as Serializable; it must really be a TB_PushRescue, or the cast in run throws
     * ClassCastException.
     */
    public final Serializable rescue;

    public ShowRescueInitTask(ShowRescueActivity activity, Serializable rescue) {
        this.activity = activity;
        this.rescue = rescue;
    }

    @Override
    public void run() {
        activity.showRescueMarker((TB_PushRescue) rescue);
    }
}
