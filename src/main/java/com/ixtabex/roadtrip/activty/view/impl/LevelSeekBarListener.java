/*
 * Seek bar listener for SelMapLevelsActivity. Every progress change applies that value as the
 * level limit and then posts message 1 to the activity's handler.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.widget.SeekBar;

/**
 * Moving the bar checks levels 1 to its value and counts the tiles again.
 */
public class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SelMapLevelsActivity activity;

    public LevelSeekBarListener(SelMapLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike, since fromUser is not checked. The
        // limit is applied before the message is sent.
        activity.applyLevelLimit(progress);
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
