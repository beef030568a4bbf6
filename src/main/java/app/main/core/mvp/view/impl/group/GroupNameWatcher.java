/*
 * Keeps CreateGroupActivity's btnNext in step with the name field. After each edit it enables the
 * button and shows the enabled drawable when the trimmed text is non-empty; otherwise it disables
 * the button and shows the disabled drawable.
 */
package app.main.core.mvp.view.impl.group;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity;

/**
 * Next is enabled, and looks it, only while the team has a name.
 */
public class GroupNameWatcher implements TextWatcher {

    public final CreateGroupActivity activity;
    public final Drawable disabled, enabled;

    public GroupNameWatcher(CreateGroupActivity activity, Drawable disabled, Drawable enabled) {
        this.activity = activity;
        this.disabled = disabled;
        this.enabled = enabled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone does not count: "  " trims to length 0 and disables the button, while "
        // A " trims to "A" and enables it.
        boolean named = s.toString().trim().length() > 0;
        activity.btnNext.setEnabled(named);
        activity.btnNext.setBackground(named ? enabled : disabled);
    }
}
