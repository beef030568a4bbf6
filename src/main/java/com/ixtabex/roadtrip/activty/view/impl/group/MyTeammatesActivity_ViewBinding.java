/*
 * Links `MyTeammatesActivity`'s four annotated view fields to the views in `source`. Each lookup
 * throws if the id is absent or has the wrong type. `unbind` nulls those fields again.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class MyTeammatesActivity_ViewBinding implements Unbinder {
  public MyTeammatesActivity target;

  @UiThread
  public MyTeammatesActivity_ViewBinding(MyTeammatesActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeammatesActivity target = this.target;
    // A second `unbind` throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.rvList = null;
  }
}
