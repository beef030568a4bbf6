/*
 * Exercises the team screens through the UI and checks the outcome on the relay's side, reading
 * topics through MimcUser.topicsOf and MimcUser.topic rather than from the screens. The static
 * helpers online, id and team set up members and teams without the UI. team creates its group by
 * calling ImManager directly and returns the owner's newest topic. Each test uses its own block of
 * phone numbers, so their users and teams stay separate.
 */
package com.ixtabex.roadtrip;

import android.content.Intent;
import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.ChooseTeammatesActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.JoinTeamActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.MyTeammatesActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.TeamDetailActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.ixtabex.roadtrip.tool.im.TeamMember;
import com.xiaomi.mimc.MimcUser;
import com.xiaomi.mimc.SendResult;
import com.xiaomi.mimc.common.MIMCConstant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixtabex.roadtrip.FriendsTest.befriend;
import static com.ixtabex.roadtrip.FriendsTest.row;
import static com.ixtabex.roadtrip.FriendsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teams: create, invite and remove members, settings, join by id, teammates (over the MIMC stand-in relay). */
public class TeamsTest extends AppTest {

    /**
     * Runs after every test, so the looper is idled once more whatever the test's last step was.
     */
    @After
    public void idleLooper() {
        idle(0);
    }

    /** Another member's phone, online on the relay: what reaches it. */
    static List<MimcUser.Packet> online(String phone) {
        // Packets are added as the relay delivers them, so callers keep this list and check its
        // size after the actions that should reach this member; acks, status and topic events are
        // dropped.
        List<MimcUser.Packet> got = new ArrayList<>();
        new MimcUser(String.valueOf(server.user(phone).id), new MimcUser.Handler() {
            public void onMessage(MimcUser.Packet packet) {
                got.add(packet);
            }

            public void onServerAck(SendResult result) {
            }

            public void onStatus(MIMCConstant.OnlineStatus status) {
            }

            public void onTopic(MimcUser.Topic topic, String action, String by) {
            }
        }).connect();
        return got;
    }

    /**
     * Users are addressed on the relay, and listed as topic members, by their server id in string
     * form.
     */
    static String id(String phone) {
        return String.valueOf(server.user(phone).id);
    }

    /** owner with friends, and a team of them that owner made; ends logged in as owner. */
    static MimcUser.Topic team(String owner, String name, String... friends) throws Exception {
        for (String f : friends) {
            befriend(owner, f, "");
        }
        // Example: friends with ids 5, 6 and 7 give "5,6,7,", trailing comma included, which is
        // passed to createGroup as is.
        StringBuilder ids = new StringBuilder();
        for (String f : friends) {
            ids.append(id(f)).append(",");
        }
        ImManager.getInstance().createGroup(name, ids.toString());
        // The newest team is taken as the last of the owner's topics, read right after createGroup
        // returns.
        List<MimcUser.Topic> teams = MimcUser.topicsOf(id(owner));
        return teams.get(teams.size() - 1);
    }

    @Test
    public void createTeamWithThreeFriendsInvitesThem() throws Exception {
        String a = "13700000101";
        for (String f : Arrays.asList("13700000102", "13700000103", "13700000104")) {
            befriend(a, f, "");
        }
        // Only this friend listens, so invited counts what it alone receives.
        List<MimcUser.Packet> invited = online("13700000102");
        user(a);
        ContantsActivity book = FriendsTest.addressBook();
        book.findViewById(R.id.ll_create_ream).performClick();
        CreateGroupActivity create = next(book, CreateGroupActivity.class);
        // Next stays disabled until the team has a name.
        assertFalse(create.btnNext.isEnabled());
        create.etTeamName.setText("川藏线");
        assertTrue(create.btnNext.isEnabled());
        create.btnNext.performClick();
        ChooseTeammatesActivity choose = next(create, ChooseTeammatesActivity.class);
        waitFor(() -> choose.teammates.size() == 3);

        row(choose.rvList, 0).findViewById(R.id.cb_teammate).performClick();
        row(choose.rvList, 1).findViewById(R.id.cb_teammate).performClick();
        // With two of the three friends chosen, confirming shows the progress dialog, yet no topic
        // exists. The topic appears only after the third friend is picked and confirmed again.
        choose.tvRight.performClick();
        assertTrue(choose.progressDialog.isShowing());
        assertTrue(MimcUser.topicsOf(id(a)).isEmpty());
        idle(1000);
        row(choose.rvList, 2).findViewById(R.id.cb_teammate).performClick();
        idle(1000);
        choose.tvRight.performClick();

        assertTrue(choose.isFinishing());
        assertTrue(create.isFinishing());
        MimcUser.Topic made = MimcUser.topicsOf(id(a)).get(0);
        assertEquals("川藏线", made.name);
        assertEquals(id(a), made.owner);
        // The owner plus the three friends.
        assertEquals(4, made.members.size());
        assertEquals(1, invited.size());
        assertEquals(String.valueOf(made.id), choose.groupId);
        // The one packet is the invitation, whose text says someone "invited" the member to "join
        // the team".
        assertTrue(invited.get(0).payload, invited.get(0).payload.contains("邀请了") && invited.get(0).payload.contains("加入团队"));
    }

    @Test
    public void ownerRenamesAddsRemovesThenQuits() throws Exception {
        String a = "13700000201";
        MimcUser.Topic t = team(a, "老队", "13700000202", "13700000203", "13700000204");
        // Befriended after the team exists, so this is the only friend outside it and the add list
        // shows just one row.
        befriend(a, "13700000205", "");
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class,
                new Intent().putExtra("topicId", String.valueOf(t.id))).setup().get();
        assertTrue(detail.isOwner);
        // The grid holds one cell per member plus two. The cell at the member count opens the add
        // list, and the next one opens the remove list. With four members, cell 4 adds; after the
        // add, five members put the remove cell at 6.
        assertEquals(4 + 2, detail.gridView.getAdapter().getCount());

        detail.llTeamName.performClick();
        detail.menuDialog.info.setText("新队");
        detail.menuDialog.ok.performClick();
        assertEquals("新队", MimcUser.topic(t.id).name);
        assertEquals("新队", detail.tvTeamName.getText().toString());

        detail.gridView.performItemClick(null, 4, 0);
        ChooseTeammatesActivity add = next(detail, ChooseTeammatesActivity.class);
        waitFor(() -> add.teammates.size() == 1);
        assertEquals(id("13700000205"), add.teammates.get(0).friendId);
        row(add.rvList, 0).findViewById(R.id.cb_teammate).performClick();
        add.tvRight.performClick();
        assertTrue(add.isFinishing());
        assertTrue(MimcUser.topic(t.id).members.contains(id("13700000205")));
        assertEquals(5 + 2, detail.gridView.getAdapter().getCount());

        idle(1000);
        detail.gridView.performItemClick(null, 6, 0);
        ChooseTeammatesActivity kick = next(detail, ChooseTeammatesActivity.class);
        // Five members less the owner.
        assertEquals(4, kick.teammates.size());
        row(kick.rvList, 0).findViewById(R.id.cb_teammate).performClick();
        // Kept to check that this member has left the topic.
        String gone = kick.teammates.get(0).friendId;
        kick.tvRight.performClick();
        assertTrue(kick.isFinishing());
        assertFalse(MimcUser.topic(t.id).members.contains(gone));
        assertEquals(4 + 2, detail.gridView.getAdapter().getCount());

        idle(1000);
        detail.btnQuitTeam.performClick();
        // Quitting asks for confirmation first; ok on popupHelper carries it out.
        detail.popupHelper.ok.performClick();
        assertFalse(MimcUser.topic(t.id).members.contains(id(a)));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void joinTeamByIdAndUnknownIdShowsMessage() throws Exception {
        MimcUser.Topic t = team("13700000301", "自驾游", "13700000302", "13700000303", "13700000304");
        user("13700000305");
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        assertEquals("", join.etSearchEdit.getText().toString());
        join.etSearchEdit.setText("999");
        join.btSubmit.performClick();
        // An unknown id gives the toast "team not found".
        waitFor(() -> "没有找到该团队".equals(toast()));

        idle(1000);
        join.etSearchEdit.setText(String.valueOf(t.id));
        join.btSubmit.performClick();
        waitFor(() -> join.rlJoin.getVisibility() == View.VISIBLE);
        assertEquals("自驾游", join.tvTeamName.getText().toString());
        // A full-width colon, then the member count: the owner plus three.
        assertEquals("：4", join.tvMember.getText().toString());
        idle(1000);
        join.btJoin.performClick();
        waitFor(() -> join.loadingDialog.isShowing());
        // The joiner is looked up as UserCache.id, in the same string form in which the relay
        // lists members.
        assertTrue(MimcUser.topic(t.id).members.contains(String.valueOf(UserCache.id)));
    }

    @Test
    public void teammatesListsTheTeamsMembers() throws Exception {
        MimcUser.Topic t = team("13700000401", "车队", "13700000402", "13700000403", "13700000404");
        MyTeammatesActivity mates = Robolectric.buildActivity(MyTeammatesActivity.class,
                new Intent().putExtra("groupId", String.valueOf(t.id))).setup().get();
        List<String> accounts = new ArrayList<>();
        for (TeamMember m : mates.members) {
            accounts.add(m.account);
        }
        // assertEquals on lists also compares order, so the screen must list members in the
        // topic's order.
        assertEquals(t.members, accounts);
    }
}
