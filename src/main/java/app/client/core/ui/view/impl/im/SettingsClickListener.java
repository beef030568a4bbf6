package app.client.core.ui.view.impl.im;

import android.content.Intent;
import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.group.TeamDetailActivity;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * "设置" of a team chat: the team's settings; coming back refreshes the member count (request 100).
 */
public class SettingsClickListener implements View.OnClickListener {

    public final IMP2PChatActivity activity;

    public SettingsClickListener(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TeamDetailActivity.class);
        intent.putExtra("topicId", activity.getSessionId());
        activity.startActivityForResult(intent, 100);
    }
}
