/*
 * Wraps AccountClearActivity.finish as a Runnable, so closing the account-clear screen can be
 * posted as a task.
 */
package c.s.a.a.c.a;

import com.ixtabex.roadtrip.activty.view.impl.AccountClearActivity;

/**
 * Finishes the screen on the main thread.
 */
public class FinishOnUiTask implements Runnable {
    private final AccountClearActivity activity;

    public FinishOnUiTask(AccountClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
