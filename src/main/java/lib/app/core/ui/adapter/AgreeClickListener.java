package lib.app.core.ui.adapter;

import android.view.View;

import com.ixtabex.roadtrip.activty.adapter.ReqFriendsAdapter;

/**
 * A request row's button: tells the adapter's listener which row it was.
 */
public class AgreeClickListener implements View.OnClickListener {

    public final ReqFriendsAdapter.MyViewHolder holder;

    public AgreeClickListener(ReqFriendsAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ReqFriendsAdapter.getClickListener() != null) {
            ReqFriendsAdapter.getClickListener().onAgreeClick(holder.getAdapterPosition());
        }
    }
}
