/*
 * Writes the over-speed switch to the fragment, the preferences (key V_OVER_SPEED) and
 * FenceSettings together.
 */
package app.roadtrip.core.listener;

import android.widget.CompoundButton;

import com.module.tools.util.SharedPreferenceUtil;
import com.ixtabex.roadtrip.fragment.NavFragment;
import com.ixtabex.roadtrip.tool.FenceSettings;

/**
 * The over-speed alert switch: kept in the preferences and in FenceSettings, read by the presenter.
 */
public class OverSpeedListener implements CompoundButton.OnCheckedChangeListener {
    public final NavFragment fragment;

    public OverSpeedListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.overSpeedEnabled = isChecked;
        SharedPreferenceUtil.saveBoolean("V_OVER_SPEED", isChecked);
        // Turning it off while over the limit sends checkAlerts down its else branch on the next
        // fix, which reports LimitSpeedType.NONE once and clears the flag.
        FenceSettings.store.put(FenceSettings.overSpeedKey, isChecked);
    }
}
