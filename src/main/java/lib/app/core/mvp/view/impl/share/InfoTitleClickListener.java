/*
 * Click listener on the info window's title that asks the share activity to hide the info window
 * that is open.
 */
package lib.app.core.mvp.view.impl.share;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;

/**
 * The title of the information window closes it.
 */
public class InfoTitleClickListener implements View.OnClickListener {

    public final ShowShareActivity activity;

    public InfoTitleClickListener(ShowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideInfoWindow();
    }
}
