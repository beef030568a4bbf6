/*
 * Debounced click relay for FriendInfoActivity: the ButterKnife base drops repeat taps until its
 * reset runs on the main thread.
 */
package app.roadtrip.main.ui.view.impl.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity_ViewBinding;

/**
 * Click on a view that FriendInfoActivity_ViewBinding binds: passes it to FriendInfoActivity.onViewClicked.
 */
public class RemarkClickListener extends DebouncingOnClickListener {

    public final FriendInfoActivity target;

    public RemarkClickListener(FriendInfoActivity_ViewBinding binding, FriendInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The CardNumber, SendMessage and Unfriend listeners call this same method, so v is what
        // tells the four apart.
        target.onViewClicked(v);
    }
}
