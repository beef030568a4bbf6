/*
 * Turns a tap on the member grid into a ChooseTeammatesActivity intent carrying the team's topicId
 * and an action. Plain member items do nothing. The item whose button equals memberItemType opens
 * the chooser with join_group. Any other marker opens it with kick_group, and only for the owner.
 */
package app.main.core.mvp.view.impl.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtabex.roadtrip.activty.view.impl.group.ChooseTeammatesActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.TeamDetailActivity;
import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's add marker opens the chooser to invite friends; the owner's remove marker opens it
 * with the other members to remove.
 */
public class TeamGridItemClickListener implements AdapterView.OnItemClickListener {

    public final TeamDetailActivity activity;

    public TeamGridItemClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamMember item = (TeamMember) TeamDetailActivity.getMembers(activity).get(position);
        GroupBean group = TeamDetailActivity.getGroupInfo(activity);
        // button 0 marks a real member, as the filter below also assumes. A null group means the
        // screen has no team loaded yet.
        if (group == null || item.button == 0) {
            return;
        }
        Intent intent = new Intent(activity, ChooseTeammatesActivity.class);
        intent.putExtra("groupId", group.topicId);
        if (item.button == activity.memberItemType) {
            intent.putExtra("action", "join_group");
            // The current member accounts go along as "joined".
            intent.putStringArrayListExtra("joined", new ArrayList<String>(TeamDetailActivity.getMemberAccounts(activity)));
        } else if (TeamDetailActivity.checkOwner(activity)) {
            ArrayList<TeamMember> others = new ArrayList<>();
            for (Object o : TeamDetailActivity.getMembers(activity)) {
                TeamMember m = (TeamMember) o;
                // Only real members other than the owner are offered for removal. With owner A,
                // members A, B and C, and two marker items, the list is B, C.
                if (m.button == 0 && !m.account.equals(group.ownerAccount)) {
                    others.add(m);
                }
            }
            intent.putExtra("action", "kick_group");
            intent.putParcelableArrayListExtra("teamMember", others);
        } else {
            // A non-owner tapping the remove marker starts nothing.
            return;
        }
        activity.startActivity(intent);
    }
}
