/*
 * Wraps AccountClearActivity.refreshView as a Runnable, so the refresh can be posted as a task;
 * run does nothing else.
 */
package c.s.a.a.c.a;

import com.ixtabex.roadtrip.activty.view.impl.AccountClearActivity;

/**
 * Refreshes the screen on the main thread.
 */
public class DelayedRefreshTask implements Runnable {
    private final AccountClearActivity activity;

    public DelayedRefreshTask(AccountClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
