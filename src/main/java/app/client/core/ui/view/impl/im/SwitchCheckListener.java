package app.client.core.ui.view.impl.im;

import android.widget.CompoundButton;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.tool.config.AppConfig;

/**
 * The BeiDou switch of a single chat: checked sends through the box (mode 1), else over IM (0).
 */
public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final IMP2PChatActivity activity;

    public SwitchCheckListener(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.blueSendMode = isChecked ? 1 : 0;
    }
}
