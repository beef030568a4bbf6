/*
 * Hears IM results for the teammate chooser and closes it once its own request has gone through. A
 * create result applies only when the chooser's action is create_group. A join or kick event
 * applies only when it names the chooser's group, comes from this user and matches the action. In
 * either case done sends the invite message and finishes the chooser.
 */
package app.main.core.mvp.view.impl.group;

import com.ixtabex.roadtrip.activty.view.impl.group.ChooseTeammatesActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * When the team is created, or members are added or removed by this user, the team hears of it
 * in a group message and the chooser (with the team name screen) closes.
 */
public class ChooseTeammatesImListener implements ImManager.MessageListener {

    public final ChooseTeammatesActivity activity;

    public ChooseTeammatesImListener(ChooseTeammatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleCreateGroup(String group, boolean isSuccess) {
        activity.dismissLoading();
        // The loading indicator is already dismissed. A failure gets a toast, and a success seen
        // by a chooser in another mode is ignored.
        if (!isSuccess || !"create_group".equals(activity.action)) {
            if (!isSuccess) {
                ToastUtil.show("创建团队失败");
            }
            return;
        }
        // The created group arrives as JSON, and its topicId becomes the chooser's groupId.
        activity.groupId = JsonUtil.<GroupBean>getBean(group, GroupBean.class).topicId;
        done();
        if (CreateGroupActivity.currentActivity != null) {
            CreateGroupActivity.currentActivity.finish();
        }
    }

    @Override
    public void onHandleGroupAction(String groupId, boolean isJoinGroup, String from) {
        // Example: action kick_group, groupId G, UserCache.id 7. The event (G, false, "7")
        // matches, while (G, true, "7") and (G, false, "8") do not.
        if (groupId.equals(activity.groupId) && String.valueOf(UserCache.id).equals(from)
                && (isJoinGroup ? "join_group" : "kick_group").equals(activity.action)) {
            done();
        }
    }

    private void done() {
        activity.sendInviteMessage();
        activity.finish();
    }
}
