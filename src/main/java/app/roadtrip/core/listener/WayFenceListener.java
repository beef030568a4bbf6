/*
 * Writes the off-route switch to the fragment, the preferences (key V_WAY_FENCH) and FenceSettings
 * in one step.
 */
package app.roadtrip.core.listener;

import android.widget.CompoundButton;

import com.module.tools.util.SharedPreferenceUtil;
import com.ixtabex.roadtrip.fragment.NavFragment;
import com.ixtabex.roadtrip.tool.FenceSettings;

/**
 * The way-fence alert switch: kept in the preferences and in FenceSettings, read by the presenter.
 */
public class WayFenceListener implements CompoundButton.OnCheckedChangeListener {
    public final NavFragment fragment;

    public WayFenceListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.wayFenceEnabled = isChecked;
        SharedPreferenceUtil.saveBoolean("V_WAY_FENCH", isChecked);
        // With the key off, checkAlerts dismisses the ll_fench_way popup on each fix, so an open
        // off-route warning closes on the next fix.
        FenceSettings.store.put(FenceSettings.wayFenceKey, isChecked);
    }
}
