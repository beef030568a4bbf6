package core.app.main.mvp.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * The address book comes in one page: asked for more, the list ends.
 */
public class ContantsMoreListener implements RecyclerArrayAdapter.OnMoreListener {

    public final ContantsActivity activity;

    public ContantsMoreListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreShow() {
        activity.adapter.a(new ArrayList<>());
    }

    @Override
    public void onMoreClick() {
    }
}
