package com.trip.app.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.trip.app.activity.presenter.GuidCoursePresenter;

/**
 * View contract of the guide screen.
 */
public interface GuidCourseView extends IViewProgress<GuidCoursePresenter> {

    void showGuide(int guidType);
}
