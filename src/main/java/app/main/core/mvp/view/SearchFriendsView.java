package app.main.core.mvp.view;

import app.main.core.mvp.presenter.SearchFriendsPresenter;

import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * Finding a user by phone and asking them to be friends.
 */
public interface SearchFriendsView extends IViewProgress<SearchFriendsPresenter> {

    void showSearchResult(List<UserInfo> userList);

    void showLoading();

    void hideLoading();

    void showError(int errorType, Object data, String errMsg);

    void showApplySuccess(String friendId);
}
