/*
 * Dialog callback for SelMapLevelsActivity: OK makes the activity submit the chosen levels.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import com.ixtabex.roadtrip.dialog.ConfirmDialog;

/**
 * "确定去下载？": OK saves the package and returns to the list.
 */
public class ConfirmDownloadListener implements ConfirmDialog.CommDialogCallback {
    public final SelMapLevelsActivity activity;

    public ConfirmDownloadListener(SelMapLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        activity.submitLevels();
    }

    /**
     * Cancel does nothing, so the checked levels stay as they were.
     */
    @Override
    public void cancel(int id, Object data) {
    }
}
