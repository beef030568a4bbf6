/*
 * Assigns each bound DownMapView field by looking up its id in the inflated view and checking its
 * type; unbind later sets the same fields to null. The constructor must run before the view's
 * fields are used. Once unbind has run, the fields stay null until another binding is made.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class DownMapView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  public DownMapView target;

  @UiThread
  public DownMapView_ViewBinding(DownMapView target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNetState = Utils.findRequiredViewAsType(source, R.id.tv_net_state, "field 'tvNetState'", TextView.class);
    target.tvLevels = Utils.findRequiredViewAsType(source, R.id.tv_levels, "field 'tvLevels'", TextView.class);
    target.tvMapType = Utils.findRequiredViewAsType(source, R.id.tv_map_type, "field 'tvMapType'", TextView.class);
    target.tvDoing = Utils.findRequiredViewAsType(source, R.id.tv_doing, "field 'tvDoing'", TextView.class);
    target.tvUnDoing = Utils.findRequiredViewAsType(source, R.id.tv_un_doing, "field 'tvUnDoing'", TextView.class);
    target.tvDeling = Utils.findRequiredViewAsType(source, R.id.tv_deling, "field 'tvDeling'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.pbDownSource = Utils.findRequiredViewAsType(source, R.id.pb_down_source, "field 'pbDownSource'", ProgressBar.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownMapView target = this.target;
    // Unbinding twice throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any DownMapView method that touches these fields, such as
    // setOnBodyClickListener, sees null.
    target.tvName = null;
    target.tvNetState = null;
    target.tvLevels = null;
    target.tvMapType = null;
    target.tvDoing = null;
    target.tvUnDoing = null;
    target.tvDeling = null;
    target.tvTotalCount = null;
    target.tvTotalSize = null;
    target.pbDownSource = null;
    target.llBody = null;
    target.tvProcess = null;
  }
}
