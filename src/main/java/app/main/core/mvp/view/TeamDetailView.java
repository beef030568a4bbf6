/*
 * Detail screen contract for TeamDetailPresenter. getCurrentGroup lets the presenter ignore IM
 * events for other groups, and showLoadingDialog carries the missing-team notice.
 */
package app.main.core.mvp.view;

import app.main.core.mvp.presenter.TeamDetailPresenter;

import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * A team's settings.
 */
public interface TeamDetailView extends IViewProgress<TeamDetailPresenter> {

    GroupBean getCurrentGroup();

    void showGroupInfo(GroupBean groupInfo);

    void showMembers(List<TeamMember> teamMembers, boolean refresh);

    void showLoadingDialog(int i, String content, Object o);
}
