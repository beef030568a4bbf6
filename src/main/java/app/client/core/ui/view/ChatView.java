package app.client.core.ui.view;

import app.client.core.ui.presenter.ChatPresenter;

import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * A chat: its session, its history pages and the messages that come and go.
 */
public interface ChatView extends IViewProgress<ChatPresenter> {

    String getSessionId();

    /** A page of older messages, oldest first. */
    void onHistoryLoaded(List<MIMessage> messages);

    /** A message this user sent. */
    void addMessage(MIMessage message);

    void onEventResult(Object t, int what);

    void onError(String errorMsg);

    void onTipConfirm(int type, Object data);

    /** A message that came in for this session. */
    void onMessageReceived(MIMessage message);
}
