/*
 * Debounced click relay: ButterKnife's base ignores any further click until its posted reset runs,
 * so a fast double tap reaches doClick once.
 */
package app.roadtrip.main.ui.view.impl.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity_ViewBinding;

/**
 * Click on a view that NewFriendsActivity_ViewBinding binds: passes it to NewFriendsActivity.onViewClicked.
 */
public class AddFriendClickListener extends DebouncingOnClickListener {

    public final NewFriendsActivity target;

    public AddFriendClickListener(NewFriendsActivity_ViewBinding binding, NewFriendsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The tapped view is handed on, so onViewClicked can tell which bound view fired.
        target.onViewClicked(v);
    }
}
