package c.s.a.g;

import com.ixtabex.roadtrip.fragment.RecordFragment;

/**
 * Run 3 s after RecordFragment made its presenter: from then on the presenter handles the map's fixes.
 */
public class DelayedStartTask implements Runnable {
    public final RecordFragment fragment;

    public DelayedStartTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getPresenter() != null) {
            fragment.getPresenter().setActive(true);
        }
    }
}
