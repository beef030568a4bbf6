/*
 * Records the forbidden-fence switch in three places at once. checkAlerts tests the same
 * FenceSettings key before searching fences, so a change applies from the next fix.
 */
package app.roadtrip.core.listener;

import android.widget.CompoundButton;

import com.module.tools.util.SharedPreferenceUtil;
import com.ixtabex.roadtrip.fragment.NavFragment;
import com.ixtabex.roadtrip.tool.FenceSettings;

/**
 * The forbidden-fence alert switch: kept in the preferences and in FenceSettings, read by the presenter.
 */
public class ForbidFenceListener implements CompoundButton.OnCheckedChangeListener {
    public final NavFragment fragment;

    public ForbidFenceListener(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.forbidFenceEnabled = isChecked;
        // The preference key is V_FORBID_FENCH as written, and any code reading it must use the
        // same spelling.
        SharedPreferenceUtil.saveBoolean("V_FORBID_FENCH", isChecked);
        FenceSettings.store.put(FenceSettings.forbidFenceKey, isChecked);
    }
}
