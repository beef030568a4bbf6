package common.app.core.im;

import com.ixtabex.roadtrip.model.bean.event.FreshFriendsEvent;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.xiaomi.mimc.SendResult;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * What the IM service does with the IM callbacks: incoming messages are stored, sent ones marked
 * as taken by the relay, and team changes reload the address book.
 */
public class ImHelper {

    public static void saveMessage(MIMessage message) {
        FriendRepository.saveMessage(message);
    }

    public static void saveGroupMessage(MIMessage message) {
        FriendRepository.saveMessage(message);
    }

    /** The stored message with this packet id gets the relay's sequence. */
    public static void handleSendResult(SendResult result) {
        try {
            DBTools.db.update(MIMessage.class, WhereBuilder.b("packet_id", "=", result.getPacketId()),
                    new KeyValue("sequence", result.getSequence()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCreateGroup(String group, boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new FreshFriendsEvent());
        }
    }

    /** A team message the relay did not take is marked deleted from the history. */
    public static void onSendGroupAck(String packetId, boolean isSuccess, String groupId) {
        if (!isSuccess) {
            try {
                DBTools.db.update(MIMessage.class, WhereBuilder.b("packet_id", "=", packetId), new KeyValue("del", 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onGroupAction(String groupId, boolean isJoinGroup, String from) {
        EventBus.getDefault().post(new FreshFriendsEvent());
    }

    public static void onUpdateGroup(String groupId, boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new FreshFriendsEvent());
        }
    }
}
