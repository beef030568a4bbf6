/*
 * Connects the chat screen (ChatView) to the local message database and to ImManager. load
 * registers this presenter as a message listener, and onDestroy removes it under the same
 * toString() key, so incoming messages reach the view only between those two calls. loadHistory
 * pages backwards through stored messages from lastTimestamp and hands each page to the view
 * oldest first. The text and picture senders all end in send, which stores the outgoing message
 * and adds it to the view. Deleting only flags rows with del = 1, which the history query then
 * skips, and drops them from the activity's adapter.
 */
package app.client.core.ui.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.client.core.ui.view.ChatView;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.model.bean.im.BizTypeEnum;
import com.ixtabex.roadtrip.model.bean.filemanage.response.HttpFilePathReponse;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.MessageFactory;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One chat (single, team or emergency consultation): its stored history by pages, the messages
 * sent over IM and those that come in while the screen is open.
 */
public class ChatPresenter extends ProgressPresenter<ChatView> implements ImManager.MessageListener {

    /**
     * Form-upload endpoint for pictures; sendPicture puts the url of the first returned file into
     * the message content.
     */
    public static final String UPLOAD = "https://api.service.example/bdt-user/oss/upload";
    /**
     * Row limit of each history query, so each page holds at most this many messages.
     */
    public static final int PAGE_SIZE = 20;

    /** Time of the oldest message shown; the next history page is older. 0: none yet. */
    public long lastTimestamp = 0;

    public ChatPresenter(AppCompatActivity context, ChatView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /** Follows the IM messages of this session while the screen is open. */
    public void load() {
        // The listener key is toString(), and onDestroy removes the listener with the same call,
        // so the two must stay matched for the registration to be dropped.
        ImManager.getInstance().addListener(this, toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops messages from being pushed to a view that is being destroyed.
        ImManager.getInstance().removeListener(toString());
    }

    @Override
    public void onHandleMessage(MIMessage message) {
        // Single chats (any chatType but 2) accept only messages sent by this session's peer. The
        // view change is posted with runOnUiThread because views must be changed on the UI thread.
        if (IMP2PChatActivity.chatType != 2 && getView().getSessionId().equals(message.fromAccount)) {
            getContext().runOnUiThread(() -> getView().onMessageReceived(message));
        }
    }

    @Override
    public void onHandleGroupMessage(MIMessage message) {
        // Team chats (chatType 2) accept only group messages whose topicId equals this session's
        // id.
        if (IMP2PChatActivity.chatType == 2 && getView().getSessionId().equals(message.topicId)) {
            getContext().runOnUiThread(() -> getView().onMessageReceived(message));
        }
    }

    /** The page of stored messages before lastTimestamp (the latest page when first). */
    public void loadHistory(int chatType, boolean first) {
        // A first load drops the paging bound, so the newest page comes back.
        if (first) {
            lastTimestamp = 0;
        }
        List<MIMessage> page = new ArrayList<>();
        try {
            String me = String.valueOf(UserCache.id), peer = getView().getSessionId();
            // Team chats match rows of the topic. Single chats match both directions, me to peer
            // or peer to me, so both sides of the conversation appear. Rows flagged deleted are
            // excluded in both cases.
            WhereBuilder where = chatType == 2
                    ? WhereBuilder.b("is_single", "=", MIMessage.GROUP_CHAT).and("topic_id", "=", peer)
                    : WhereBuilder.b("is_single", "=", MIMessage.SINGLE_CHAT)
                    .and(WhereBuilder.b("from_account", "=", me).and("to_account", "=", peer)
                            .or(WhereBuilder.b("from_account", "=", peer).and("to_account", "=", me)));
            where.and("del", "=", 0);
            // While lastTimestamp is 0 there is no upper bound, which yields the latest page.
            if (lastTimestamp > 0) {
                where.and("timestamp", "<", lastTimestamp);
            }
            // Rows are sorted newest first (timestamp, then _id, both descending) and capped at
            // PAGE_SIZE, for example the 20 newest older than lastTimestamp. Reversing that list
            // hands the view the page oldest first.
            List<MIMessage> found = DBTools.db.selector(MIMessage.class).where(where)
                    .orderBy("timestamp", true).orderBy("_id", true).limit(PAGE_SIZE).findAll();
            if (found != null) {
                page.addAll(found);
                Collections.reverse(page);
            }
        } catch (Exception e) {
            // A failed query is only logged; the view still receives a page, possibly empty.
            e.printStackTrace();
        }
        getView().onHistoryLoaded(page);
    }

    public void sendP2PMessage(String text) {
        // Builds a text payload with no content object or extra, and sends it as a single-chat IM
        // message with no local file.
        send(MessageFactory.createPayLoad(BizTypeEnum.TEXT.getType(), text, null, null), BizTypeEnum.TEXT.getType(), false, null);
    }

    public void sendGroupMessage(String text) {
        send(MessageFactory.createPayLoad(BizTypeEnum.TEXT.getType(), text, null, null), BizTypeEnum.TEXT.getType(), true, null);
    }

    /** Uploads the picture, then sends its address; the local file is kept with the message. */
    public void sendPicture(final String path, final int chatType) {
        // The upload completes in the callback, and the message is sent only after the server
        // returns a file url.
        HttpUtil.doPostFormUpload(UPLOAD, FileUtils.getFileByPath(path), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                HttpFilePathReponse response = JsonUtil.getBean(result, HttpFilePathReponse.class);
                // A response that does not parse, or one with an empty file list, is handled as a
                // failed upload.
                if (response == null || response.data == null || response.data.isEmpty()) {
                    ToastUtil.show("图片上传失败");
                    return;
                }
                PayLoadBean.Content content = new PayLoadBean.Content();
                content.setType(BizTypeEnum.PIC_FILE.getType());
                content.setUrl(response.data.get(0).url);
                PayLoadBean bean = MessageFactory.createPayLoad(BizTypeEnum.PIC_FILE.getType(), null, content, null);
                // send changes the view, so the call is posted to the UI thread. chatType 2
                // selects the group path, and the local path is stored with the message.
                getContext().runOnUiThread(() -> send(bean, BizTypeEnum.PIC_FILE.getType(), chatType == 2, path));
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("图片上传失败");
            }
        });
    }

    private void send(PayLoadBean bean, String bizType, boolean group, String localPath) {
        // Team chats parse the session id as a long topic id; a non-numeric id throws
        // NumberFormatException here.
        MIMessage message = group
                ? ImManager.getInstance().sendGroupMessage(Long.parseLong(getView().getSessionId()), bean, bizType, false)
                : ImManager.getInstance().sendMessage(getView().getSessionId(), bean, bizType);
        // A null result means ImManager produced no message, so nothing is saved or shown.
        if (message == null) {
            ToastUtil.show("发送失败");
            return;
        }
        // localPath is set before saving so it is written to the database along with the message.
        message.localPath = localPath;
        FriendRepository.saveMessage(message);
        getView().addMessage(message);
    }

    public void deleteMessage(MIMessage message) {
        deleteMessages(Collections.singletonList(message));
    }

    /** Marks the messages deleted and takes them off the list. */
    public void deleteMessages(Collection<MIMessage> messages) {
        // Null entries are dropped, so neither the update nor the removal ever sees null.
        List<MIMessage> list = new ArrayList<>();
        for (MIMessage message : messages) {
            if (message != null) {
                list.add(message);
            }
        }
        try {
            for (MIMessage message : list) {
                // Soft delete by row _id, which loadHistory then filters out. An exception ends
                // the remaining updates, but all the given messages are still removed from the
                // list below.
                DBTools.db.update(MIMessage.class, WhereBuilder.b("_id", "=", message._id), new KeyValue("del", 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The context is cast to IMP2PChatActivity. removeAll matches entries with
        // MIMessage.equals.
        IMP2PChatActivity chat = (IMP2PChatActivity) getContext();
        chat.adapter.messages.removeAll(list);
        chat.adapter.notifyDataSetChanged();
    }

    public void openIntent(Intent intent) {
        getContext().startActivity(intent);
    }
}
