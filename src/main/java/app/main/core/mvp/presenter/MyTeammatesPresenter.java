/*
 * Gives the view a team's members. They come from ImManager's group record when the IM service
 * knows the group, and from FriendRepository's stored members otherwise.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.main.core.mvp.view.MyTeammatesView;

import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * A team's members, as the IM service has them now (the local copy when it cannot say).
 */
public class MyTeammatesPresenter extends ProgressPresenter<MyTeammatesView> {

    public MyTeammatesPresenter(AppCompatActivity context, MyTeammatesView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void loadTeammates(String groupId) {
        GroupBean group = ImManager.getInstance().queryGroup(groupId);
        // Nothing here goes through runOnUiThread, so the view is called on whatever thread calls
        // loadTeammates.
        getView().showTeammates(group != null ? group.members : FriendRepository.getTeamMembers(groupId));
    }
}
