/*
 * Binds a DrawMapActivity to its layout: the map view, the correct, undo, next, clear, close and
 * back controls, and the layout, title, level and scale views. The constructor stores each
 * looked-up view in its activity field. Each clickable view gets its own listener object, built
 * from this binding and the activity, and is also kept in a field of this binding. unbind can run
 * once: it nulls the activity's fields, then detaches the six listeners through the kept views.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.trip.core.mvp.view.listener.DrawMapCorrectClickListener;
import app.trip.core.mvp.view.listener.DrawMapUndoClickListener;
import app.trip.core.mvp.view.listener.DrawMapNextClickListener;
import app.trip.core.mvp.view.listener.DrawMapClearClickListener;
import app.trip.core.mvp.view.listener.DrawMapCloseClickListener;
import app.trip.core.mvp.view.listener.DrawMapBackClickListener;

import com.amap.api.maps.MapView;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.map.MapScaleView;

/**
 * The six view fields exist only so unbind can detach click listeners; they are nulled afterwards.
 */
public class DrawMapActivity_ViewBinding implements Unbinder {
  public DrawMapActivity target;

  public View correctView;

  public View drawBackView;

  public View drawNextView;

  public View drawClearView;

  public View closeView;

  public View backView;

  @UiThread
  public DrawMapActivity_ViewBinding(final DrawMapActivity target, View source) {
    this.target = target;

    View view;
    // The map view gets no click listener; the activity forwards lifecycle calls to it.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_correct, "field 'ivCorrect' and method 'onViewClicked'");
    target.ivCorrect = Utils.castView(view, R.id.iv_correct, "field 'ivCorrect'", ImageView.class);
    correctView = view;
    view.setOnClickListener(new DrawMapCorrectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_draw_back, "field 'tvDrawBack' and method 'onViewClicked'");
    target.tvDrawBack = Utils.castView(view, R.id.tv_draw_back, "field 'tvDrawBack'", TextView.class);
    drawBackView = view;
    view.setOnClickListener(new DrawMapUndoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_draw_next, "field 'tvDrawNext' and method 'onViewClicked'");
    target.tvDrawNext = Utils.castView(view, R.id.tv_draw_next, "field 'tvDrawNext'", TextView.class);
    drawNextView = view;
    view.setOnClickListener(new DrawMapNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_draw_clear, "field 'tvDrawClear' and method 'onViewClicked'");
    target.tvDrawClear = Utils.castView(view, R.id.tv_draw_clear, "field 'tvDrawClear'", TextView.class);
    drawClearView = view;
    view.setOnClickListener(new DrawMapClearClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DrawMapCloseClickListener(this, target));
    // These four views are only looked up and cast with the required type; none is clickable here.
    target.rlDrawMap = Utils.findRequiredViewAsType(source, R.id.rl_draw_map, "field 'rlDrawMap'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.mapScaleView = Utils.findRequiredViewAsType(source, R.id.map_scale, "field 'mapScaleView'", MapScaleView.class);
    // The back view only receives a listener, with no activity field, so this binding is its sole
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DrawMapBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawMapActivity target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ivCorrect = null;
    target.tvDrawBack = null;
    target.tvDrawNext = null;
    target.tvDrawClear = null;
    target.llClose = null;
    target.rlDrawMap = null;
    target.title = null;
    target.tvLevel = null;
    target.mapScaleView = null;

    // The listeners are detached through this binding's own view references, because the activity
    // fields were nulled just above.
    correctView.setOnClickListener(null);
    correctView = null;
    drawBackView.setOnClickListener(null);
    drawBackView = null;
    drawNextView.setOnClickListener(null);
    drawNextView = null;
    drawClearView.setOnClickListener(null);
    drawClearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
