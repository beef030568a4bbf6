/*
 * Binds the refresh_layout view found in a source view into the activity's refreshLayout field and
 * clears that field again on unbind. The constructor must run before unbind, and unbind works only
 * once.
 */
package com.ixtabex.roadtrip.activty.view.impl.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class IMP2PChatActivity_ViewBinding implements Unbinder {
  public IMP2PChatActivity target;

  @UiThread
  public IMP2PChatActivity_ViewBinding(IMP2PChatActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMP2PChatActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
