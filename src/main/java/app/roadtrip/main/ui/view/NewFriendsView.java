/*
 * Callbacks RequestFriendsPresenter sends to its screen, on top of the progress view.
 */
package app.roadtrip.main.ui.view;

import app.roadtrip.main.ui.presenter.RequestFriendsPresenter;

import com.ixtabex.roadtrip.model.bean.im.ReqFriendsResponse;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * The friend requests sent to the user.
 */
public interface NewFriendsView extends IViewProgress<RequestFriendsPresenter> {

    void onFriendRequestsLoaded(List<ReqFriendsResponse.ReqBean> items);

    /**
     * RequestFriendsPresenter passes 0 as code, with the network callback's message.
     */
    void onFriendRequestsFailed(int code, String msg);

    /**
     * Called after an empty list or the fallback list.
     */
    void onLoadFinished();
}
