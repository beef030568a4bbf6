/*
 * Callbacks of a screen driven by FriendPresenter, with its progress view: user data loaded, a
 * remark saved and a friend deleted.
 */
package app.roadtrip.main.ui.view;

import app.roadtrip.main.ui.presenter.FriendPresenter;

import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;
import com.module.uiframe.view.IViewProgress;

/**
 * A friend's profile and its remark.
 */
public interface FriendView extends IViewProgress<FriendPresenter> {

    void onUserInfoLoaded(UserInfoResponse.DataBean friend);

    void onUpdateRemarkSuccess();

    void onDeleteFriendSuccess();
}
