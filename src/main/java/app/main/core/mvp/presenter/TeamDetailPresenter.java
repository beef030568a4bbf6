/*
 * Reads a team from ImManager for the detail screen and keeps it current by listening to IM
 * events. The presenter registers itself as a listener when built and removes itself in onDestroy,
 * both under its class name. Group updates and join or kick events reload the screen only when
 * they concern the group the view shows. Leaving only sends the request; a successful quit
 * reported later in onHandleQuitGroup closes the activity.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.main.core.mvp.view.TeamDetailView;

import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * A team's settings over the IM service: its name and members, kept current while the screen is
 * up, and leaving it.
 */
public class TeamDetailPresenter extends ProgressPresenter<TeamDetailView> implements ImManager.MessageListener {

    public TeamDetailPresenter(AppCompatActivity context, TeamDetailView view) {
        super(context, view);
        // The key here must equal the one removeListener uses in onDestroy, or this listener stays
        // registered.
        ImManager.getInstance().addListener(this, TeamDetailPresenter.class.getName());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        ImManager.getInstance().removeListener(TeamDetailPresenter.class.getName());
        super.onDestroy();
    }

    public void loadGroupInfo(String topicId) {
        GroupBean group = ImManager.getInstance().queryGroup(topicId);
        if (group == null) {
            // A group the IM service no longer holds gets a dialog of type 1 with a fixed message,
            // and nothing else is shown.
            getView().showLoadingDialog(1, "该团队已不存在", null);
            return;
        }
        getView().showGroupInfo(group);
        getView().showMembers(group.members, true);
    }

    public void quitTeam(GroupBean group) {
        // The outcome does not return here; it arrives through onHandleQuitGroup.
        ImManager.getInstance().quitGroup(group.topicId);
    }

    @Override
    public void onHandleUpdateGroup(String groupId, boolean isSuccess) {
        reload(groupId);
    }

    @Override
    public void onHandleGroupAction(String groupId, boolean isJoinGroup, String from) {
        reload(groupId);
    }

    @Override
    public void onHandleQuitGroup(String group, boolean isSuccess) {
        if (isSuccess) {
            getContext().runOnUiThread(() -> getContext().finish());
        }
    }

    private void reload(String groupId) {
        GroupBean current = getView().getCurrentGroup();
        // Events for other groups, or ones that arrive before the view has a group, are ignored.
        // The reload is posted to the UI thread because it calls the view.
        if (current != null && current.topicId.equals(groupId)) {
            getContext().runOnUiThread(() -> loadGroupInfo(groupId));
        }
    }
}
