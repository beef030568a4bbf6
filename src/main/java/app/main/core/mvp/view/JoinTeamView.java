package app.main.core.mvp.view;

import app.main.core.mvp.presenter.JoinTeamPresenter;

import com.ixtabex.roadtrip.model.bean.im.GroupInfoResponse;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.module.uiframe.view.IViewProgress;

/**
 * Finding a team by its id (or its creator's phone) and joining it.
 */
public interface JoinTeamView extends IViewProgress<JoinTeamPresenter> {

    void onUserInfoLoaded(UserInfo userInfo);

    void showToast(String toast);

    void showHint(String msg);

    void showTeamInfo(GroupInfoResponse data);

    void showAlreadyAppliedDialog();
}
