/*
 * Binds GuidManageActivity's views for ButterKnife. The constructor finds back, title, tvRight,
 * titleBar and the four guide rows in source, assigns the first four to the activity, and sets a
 * click listener built from this binding and the activity on back and on each row. The rows have
 * no activity field, so this class keeps each clickable view itself. unbind nulls the activity's
 * fields, removes those listeners and throws IllegalStateException on a second call.
 */
package com.ixtabex.roadtrip.activty.view.impl.guid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.trip.app.activity.view.impl.guid.BackClickListener;
import com.trip.app.activity.view.impl.guid.MapDownClickListener;
import com.trip.app.activity.view.impl.guid.NavGuidClickListener;
import com.trip.app.activity.view.impl.guid.RouteManageClickListener;
import com.trip.app.activity.view.impl.guid.WayMakeClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class GuidManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the check at the start of unbind relies on this.
   */
  public GuidManageActivity target;

  /**
   * Only back is also stored on the activity; the row views live only here so their listeners can
   * be removed.
   */
  public View backView;
  public View wayMakeView;
  public View navGuidView;
  public View mapDownView;
  public View routeManageView;

  /**
   * Any id missing from source makes Utils.findRequiredView throw, naming the field or method in
   * its message.
   */
  @UiThread
  public GuidManageActivity_ViewBinding(GuidManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    backView = view;
    view.setOnClickListener(new BackClickListener(this,target));
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    // Rows are found but not cast, since only their click listener is needed.
    view = Utils.findRequiredView(source, R.id.rl_way_make, "method 'onViewClicked'");
    wayMakeView = view;
    view.setOnClickListener(new WayMakeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_nav_guid, "method 'onViewClicked'");
    navGuidView = view;
    view.setOnClickListener(new NavGuidClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_map_down_guid, "method 'onViewClicked'");
    mapDownView = view;
    view.setOnClickListener(new MapDownClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_route_manage, "method 'onViewClicked'");
    routeManageView = view;
    view.setOnClickListener(new RouteManageClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidManageActivity target = this.target;
    // A second unbind fails here before any call reaches the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.titleBar = null;

    // Removing the listeners stops each view from keeping a reference to the activity through the
    // listener it was given.
    backView.setOnClickListener(null);
    backView = null;
    wayMakeView.setOnClickListener(null);
    wayMakeView = null;
    navGuidView.setOnClickListener(null);
    navGuidView = null;
    mapDownView.setOnClickListener(null);
    mapDownView = null;
    routeManageView.setOnClickListener(null);
    routeManageView = null;
  }
}
