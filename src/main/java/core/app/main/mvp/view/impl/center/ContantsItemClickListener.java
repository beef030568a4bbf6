package core.app.main.mvp.view.impl.center;

import android.content.Intent;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A friend's row opens the friend's profile.
 */
public class ContantsItemClickListener implements RecyclerArrayAdapter.OnItemClickListener {

    public final ContantsActivity activity;

    public ContantsItemClickListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Named, not referenced: the profile builds together with the chat screen it opens.
        Intent intent = new Intent().setClassName(activity, "com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity");
        intent.putExtra("id", String.valueOf(activity.adapter.getItem(position).friendId));
        activity.startActivity(intent);
    }
}
