package lib.app.core.ui.adapter;

import android.view.View;

import com.ixtabex.roadtrip.activty.adapter.ResueListAdapter;

/**
 * Hands a click on a rescue row to the adapter's listener with the row's position.
 */
public class RescueClickListener implements View.OnClickListener {
    public final ResueListAdapter.MyViewHolder holder;

    public RescueClickListener(ResueListAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ResueListAdapter.getClickListener() != null) {
            ResueListAdapter.getClickListener().onRescueClick(holder.getAdapterPosition());
        }
    }
}
