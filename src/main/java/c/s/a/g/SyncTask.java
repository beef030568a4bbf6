/*
 * Shows or hides RecordFragment's progress indicator as a Runnable, so that choice can be posted
 * to run later.
 */
package c.s.a.g;

import com.ixtabex.roadtrip.fragment.RecordFragment;

/**
 * Shows or hides RecordFragment's progress while its presenter works.
 */
public class SyncTask implements Runnable {
    public final RecordFragment fragment;
    public final boolean loading;

    public SyncTask(RecordFragment fragment, boolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public void run() {
        // The flag is fixed at construction, so a given task always shows or always hides.
        if (loading) {
            fragment.showProgress();
        } else {
            fragment.hideProgress();
        }
    }
}
