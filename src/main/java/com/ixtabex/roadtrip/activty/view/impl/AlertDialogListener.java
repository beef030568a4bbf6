package com.ixtabex.roadtrip.activty.view.impl;

import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * The tips of the level screen only inform; their button closes them.
 */
public class AlertDialogListener implements TipDialog.CommDialogCallback {
    public final SelMapLevelsActivity activity;

    public AlertDialogListener(SelMapLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
