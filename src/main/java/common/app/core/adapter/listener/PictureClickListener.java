/*
 * A tap on a chat picture starts ShowImageActivity with the picture's address under the path extra
 * and with isNet set to true.
 */
package common.app.core.adapter.listener;

import android.content.Intent;
import android.view.View;

import com.ixtabex.roadtrip.activty.adapter.IMChatAdapter;
import com.ixtabex.roadtrip.custom_ui.ShowImageActivity;

/**
 * A picture in the chat: opens it full screen from its address.
 */
public class PictureClickListener implements View.OnClickListener {

    public final IMChatAdapter adapter;
    public final String url;

    public PictureClickListener(IMChatAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up from the adapter when the tap happens, and that same activity
        // both builds the intent and starts it.
        Intent intent = new Intent(IMChatAdapter.getActivity(adapter), ShowImageActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("isNet", true);
        IMChatAdapter.getActivity(adapter).startActivity(intent);
    }
}
