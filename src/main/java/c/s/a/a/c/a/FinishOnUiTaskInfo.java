/*
 * Wraps AccountInfoActivity.finish as a Runnable, so closing the account-info screen can be posted
 * as a task.
 */
package c.s.a.a.c.a;

import com.ixtabex.roadtrip.activty.view.impl.AccountInfoActivity;

/**
 * Finishes the screen on the main thread.
 */
public class FinishOnUiTaskInfo implements Runnable {
    private final AccountInfoActivity activity;

    public FinishOnUiTaskInfo(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
