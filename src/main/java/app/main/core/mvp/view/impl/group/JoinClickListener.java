/*
 * Debounced by ButterKnife's base class, so rapid repeat taps reach onViewClicked once.
 * SubmitClickListener calls the same JoinTeamActivity method, and each call gets the tapped view.
 */
package app.main.core.mvp.view.impl.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.group.JoinTeamActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.JoinTeamActivity_ViewBinding;

/**
 * Click on a view that JoinTeamActivity_ViewBinding binds: passes it to JoinTeamActivity.onViewClicked.
 */
public class JoinClickListener extends DebouncingOnClickListener {

    public final JoinTeamActivity target;

    public JoinClickListener(JoinTeamActivity_ViewBinding binding, JoinTeamActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
