/*
 * Connects FeedBackActivity's fields to its layout, and sends clicks on back, the picture, the
 * send button and the picture-select view to onViewClicked. The four clicked views are kept so
 * that unbind can remove their listeners. unbind then clears the activity's fields and can run
 * only once.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View backClickView;
  private View imgClickView;
  private View btnSendClickView;
  private View imgSelectClickView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The layout must already be set, because lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Back is both a field and a click source; the activity finishes when onViewClicked sees its
    // id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    // The send button and the picture-select view are wired for clicks only and have no activity
    // field, so these kept references are the only handles unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendClickView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so one tap on send starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select, "method 'onViewClicked'");
    imgSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Fails on a second call, because the target reference is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.edContent = null;
    target.img = null;
    target.edPhone = null;

    // Removing the listeners breaks the views' references to the anonymous listeners, which hold
    // the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    imgClickView.setOnClickListener(null);
    imgClickView = null;
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    imgSelectClickView.setOnClickListener(null);
    imgSelectClickView = null;
  }
}
