/*
 * Runnable that finishes the given WarningActivity when run, so a background callback can hand the
 * finish to the main thread.
 */
package com.ixtabex.roadtrip.activty.view.impl;

/**
 * Finishes WarningActivity on the main thread.
 */
public class FinishRunnable implements Runnable {
    private final WarningActivity activity;

    public FinishRunnable(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
