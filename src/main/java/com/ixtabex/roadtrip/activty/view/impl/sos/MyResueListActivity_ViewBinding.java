/*
 * Looks up the title, right-hand text and list views of MyResueListActivity by id and writes them
 * into its fields; unbind clears those fields again.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ixtabex.roadtrip.R;

public class MyResueListActivity_ViewBinding implements Unbinder {
  public MyResueListActivity target;

  @UiThread
  public MyResueListActivity_ViewBinding(MyResueListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view type
    // differs.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResueListActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;
  }
}
