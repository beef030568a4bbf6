/*
 * Receives the member list MyTeammatesPresenter builds, from the IM service's group record or the
 * locally stored members.
 */
package app.main.core.mvp.view;

import app.main.core.mvp.presenter.MyTeammatesPresenter;

import com.ixtabex.roadtrip.tool.im.TeamMember;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * A team's members.
 */
public interface MyTeammatesView extends IViewProgress<MyTeammatesPresenter> {

    void showTeammates(List<TeamMember> teamMembers);
}
