/*
 * A tap on a shared location or route in a chat row goes to the chat screen's openShare, along
 * with the payload, its type and the sender's account.
 */
package common.app.core.adapter.listener;

import android.view.View;

import com.ixtabex.roadtrip.activty.adapter.IMChatAdapter;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;

/**
 * A shared location or route in the chat: the chat opens it on the map.
 */
public class ShareClickListener implements View.OnClickListener {

    public final IMChatAdapter adapter;
    public final String type;
    public final PayLoadBean bean;
    public final String fromAccount;

    public ShareClickListener(IMChatAdapter adapter, String type, PayLoadBean bean, String fromAccount) {
        this.adapter = adapter;
        this.type = type;
        this.bean = bean;
        this.fromAccount = fromAccount;
    }

    /**
     * The adapter's activity is cast to IMP2PChatActivity, so this listener works only inside that
     * chat screen, and any other host throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((IMP2PChatActivity) IMChatAdapter.getActivity(adapter)).openShare(bean, type, fromAccount);
    }
}
