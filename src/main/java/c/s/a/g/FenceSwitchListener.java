/*
 * Stores the forbidden-fence switch in three places on each change: the fragment's field, a
 * preference entry, and the in-memory store of FenceSettings.
 */
package c.s.a.g;

import android.widget.CompoundButton;

import com.module.tools.util.SharedPreferenceUtil;
import com.ixtabex.roadtrip.fragment.RecordFragment;
import com.ixtabex.roadtrip.tool.FenceSettings;

/**
 * RecordFragment's forbidden-fence switch: kept in the preferences and in FenceSettings, read by
 * the presenter.
 */
public class FenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordFragment fragment;

    public FenceSwitchListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.fenceForbidden = isChecked;
        SharedPreferenceUtil.saveBoolean("V_FORBID_FENCH", isChecked);
        // NavConfig checks FenceSettings.isOn with this key on every recorded fix, so the new
        // state applies from the next fix.
        FenceSettings.store.put(FenceSettings.forbidFenceKey, isChecked);
    }
}
