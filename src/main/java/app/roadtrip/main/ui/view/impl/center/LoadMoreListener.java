/*
 * Handles the adapter's load-more footer for NewFriendsActivity, reaching the activity's page
 * index and adapter through static accessors.
 */
package app.roadtrip.main.ui.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * The requests come in one page: asked for more, the list ends.
 */
public class LoadMoreListener implements RecyclerArrayAdapter.OnMoreListener {

    public final NewFriendsActivity activity;

    public LoadMoreListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreShow() {
        // The page counter still advances, though no request for a further page follows.
        NewFriendsActivity.getAndIncrementPageIndex(activity);
        NewFriendsActivity.getAdapter(activity).a(new ArrayList<>());
    }

    @Override
    public void onMoreClick() {
    }
}
