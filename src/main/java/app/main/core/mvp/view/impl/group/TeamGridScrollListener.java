/*
 * Pauses Glide's image requests for this activity while the grid is being flung. Any other scroll
 * state, idle or touch scroll, resumes them, so loading restarts as soon as a fling ends. onScroll
 * does nothing.
 */
package app.main.core.mvp.view.impl.group;

import android.widget.AbsListView;

import com.ixtabex.roadtrip.activty.view.impl.group.TeamDetailActivity;
import com.bumptech.glide.Glide;

/**
 * Avatars load only while the member grid is not being flung.
 */
public class TeamGridScrollListener implements AbsListView.OnScrollListener {

    public final TeamDetailActivity activity;

    public TeamGridScrollListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
