/*
 * Debounced by ButterKnife's base class, so rapid repeat taps reach onViewClicked once.
 * AddFriendClickListener and TopRightClickListener call the same SearchFriendsActivity method, and
 * each call gets the tapped view.
 */
package app.main.core.mvp.view.impl.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.friends.SearchFriendsActivity;
import com.ixtabex.roadtrip.activty.view.impl.friends.SearchFriendsActivity_ViewBinding;

/**
 * Click on a view that SearchFriendsActivity_ViewBinding binds: passes it to SearchFriendsActivity.onViewClicked.
 */
public class SubmitClickListener extends DebouncingOnClickListener {

    public final SearchFriendsActivity target;

    public SubmitClickListener(SearchFriendsActivity_ViewBinding binding, SearchFriendsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
