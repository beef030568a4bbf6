/*
 * Supplies the guide screen with the guide type passed in its intent.
 */
package com.trip.app.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.trip.app.activity.view.GuidCourseView;

/**
 * Shows the guide named by the "guidType" extra.
 */
public class GuidCoursePresenter extends ProgressPresenter<GuidCourseView> {
    public int guidType;

    public GuidCoursePresenter(AppCompatActivity context, GuidCourseView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // A missing extra gives 0, which names no guide.
        guidType = intent.getIntExtra("guidType", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The view gets whatever guidType holds at this point.
        getView().showGuide(guidType);
    }

    /**
     * Overridden with an empty body, so starting the screen runs nothing here.
     */
    @Override
    public void onStart() {
    }
}
