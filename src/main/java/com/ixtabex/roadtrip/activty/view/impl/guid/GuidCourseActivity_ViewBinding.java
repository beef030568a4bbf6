/*
 * Binds GuidCourseActivity's views for ButterKnife, which finds this class by the activity's name
 * plus _ViewBinding when ButterKnife.bind is called. The constructor looks up each required id in
 * source, casts the view and assigns it to the activity's public fields, and gives each of the ten
 * buttons its own click listener built from this binding and the activity. Each button's View is
 * also kept in a field here, so unbind can remove listeners after it has cleared the activity's
 * fields. unbind can run once; a second call throws IllegalStateException.
 */
package com.ixtabex.roadtrip.activty.view.impl.guid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.trip.app.activity.view.impl.guid.BypassRouteClickListener;
import com.trip.app.activity.view.impl.guid.HomeClickListener;
import com.trip.app.activity.view.impl.guid.HomeOkClickListener;
import com.trip.app.activity.view.impl.guid.MapClickListener;
import com.trip.app.activity.view.impl.guid.MapOkClickListener;
import com.trip.app.activity.view.impl.guid.NavClickListener;
import com.trip.app.activity.view.impl.guid.NavOkClickListener;
import com.trip.app.activity.view.impl.guid.RouteClickListener;
import com.trip.app.activity.view.impl.guid.WayClickListener;
import com.trip.app.activity.view.impl.guid.WayOkClickListener;

import com.ixtabex.roadtrip.R;
import com.zhouwei.mzbanner.MZBannerView;

public class GuidCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  public GuidCourseActivity target;

  /**
   * Button views are kept only so unbind can remove their click listeners, because the activity's
   * own fields are nulled first.
   */
  public View homeView;
  public View wayView;
  public View navView;
  public View mapView;
  public View routeView;
  public View homeOkView;
  public View wayOkView;
  public View navOkView;
  public View mapOkView;
  public View routeOkView;

  /**
   * Utils.findRequiredView throws IllegalStateException naming the field when an id is missing
   * from source, so the layout must contain every id below.
   */
  @UiThread
  public GuidCourseActivity_ViewBinding(GuidCourseActivity target, View source) {
    this.target = target;


    target.banner = Utils.findRequiredViewAsType(source, R.id.t_banner, "field 'banner'", MZBannerView.class);
    target.llFinger = Utils.findRequiredViewAsType(source, R.id.ll_finger, "field 'llFinger'", LinearLayout.class);
    target.ivFinger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'ivFinger'", ImageView.class);
    View view;
    // For each button, one lookup serves both the field and the listener: the view is found once,
    // then castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_home, "field 'bt_home' and method 'onViewClicked'");
    target.bt_home = Utils.castView(view, R.id.bt_home, "field 'bt_home'", Button.class);
    homeView = view;
    // Each listener receives this binding and the activity, and the click behaviour lives in the
    // listener class.
    view.setOnClickListener(new HomeClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_way, "field 'bt_way' and method 'onViewClicked'");
    target.bt_way = Utils.castView(view, R.id.bt_way, "field 'bt_way'", Button.class);
    wayView = view;
    view.setOnClickListener(new WayClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_nav, "field 'bt_nav' and method 'onViewClicked'");
    target.bt_nav = Utils.castView(view, R.id.bt_nav, "field 'bt_nav'", Button.class);
    navView = view;
    view.setOnClickListener(new NavClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_map, "field 'bt_map' and method 'onViewClicked'");
    target.bt_map = Utils.castView(view, R.id.bt_map, "field 'bt_map'", Button.class);
    mapView = view;
    view.setOnClickListener(new MapClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_route, "field 'bt_route' and method 'onViewClicked'");
    target.bt_route = Utils.castView(view, R.id.bt_route, "field 'bt_route'", Button.class);
    routeView = view;
    view.setOnClickListener(new RouteClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_home_ok, "field 'bt_home_ok' and method 'onViewClicked'");
    target.bt_home_ok = Utils.castView(view, R.id.bt_home_ok, "field 'bt_home_ok'", Button.class);
    homeOkView = view;
    view.setOnClickListener(new HomeOkClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_way_ok, "field 'bt_way_ok' and method 'onViewClicked'");
    target.bt_way_ok = Utils.castView(view, R.id.bt_way_ok, "field 'bt_way_ok'", Button.class);
    wayOkView = view;
    view.setOnClickListener(new WayOkClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_nav_ok, "field 'bt_nav_ok' and method 'onViewClicked'");
    target.bt_nav_ok = Utils.castView(view, R.id.bt_nav_ok, "field 'bt_nav_ok'", Button.class);
    navOkView = view;
    view.setOnClickListener(new NavOkClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_map_ok, "field 'bt_map_ok' and method 'onViewClicked'");
    target.bt_map_ok = Utils.castView(view, R.id.bt_map_ok, "field 'bt_map_ok'", Button.class);
    mapOkView = view;
    view.setOnClickListener(new MapOkClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.bt_route_ok, "field 'bt_route_ok' and method 'onViewClicked'");
    target.bt_route_ok = Utils.castView(view, R.id.bt_route_ok, "field 'bt_route_ok'", Button.class);
    routeOkView = view;
    view.setOnClickListener(new BypassRouteClickListener(this,target));

    // The layout containers get no listener, so no View field is kept for them.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.rl_body = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rl_body'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidCourseActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.llFinger = null;
    target.ivFinger = null;
    target.bt_home = null;
    target.bt_way = null;
    target.bt_nav = null;
    target.bt_map = null;
    target.bt_route = null;
    target.bt_home_ok = null;
    target.bt_way_ok = null;
    target.bt_nav_ok = null;
    target.bt_map_ok = null;
    target.bt_route_ok = null;
    target.ll_main = null;
    target.rl_body = null;

    // Listeners are removed through the saved views because the activity's button fields are
    // already null at this point.
    homeView.setOnClickListener(null);
    homeView = null;
    wayView.setOnClickListener(null);
    wayView = null;
    navView.setOnClickListener(null);
    navView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    homeOkView.setOnClickListener(null);
    homeOkView = null;
    wayOkView.setOnClickListener(null);
    wayOkView = null;
    navOkView.setOnClickListener(null);
    navOkView = null;
    mapOkView.setOnClickListener(null);
    mapOkView = null;
    routeOkView.setOnClickListener(null);
    routeOkView = null;
  }
}
