/*
 * Wires the views of a ShowShareActivity layout into that activity, attaches click listeners, and
 * undoes both on unbind. The constructor looks up each view by id in source. It stores seven of
 * them in the activity's fields and keeps the eight clickable ones in its own fields, giving each
 * a listener built from this binding and the activity. unbind must be called at most once, after
 * construction; it clears the activity's fields and detaches every listener the constructor added.
 */
package com.ixtabex.roadtrip.activty.view.impl.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.app.core.ui.view.listener.share.ShowShareBackIconListener;
import code.app.core.ui.view.listener.share.ShowShareBackListener;
import code.app.core.ui.view.listener.share.ShowShareCancelListener;
import code.app.core.ui.view.listener.share.ShowShareCorrectListener;
import code.app.core.ui.view.listener.share.ShowShareEnlargeListener;
import code.app.core.ui.view.listener.share.ShowShareLayerListener;
import code.app.core.ui.view.listener.share.ShowShareNarrowListener;
import code.app.core.ui.view.listener.share.ShowShareRecordListener;

import com.amap.api.maps.MapView;
import com.ixtabex.roadtrip.R;

public class ShowShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public ShowShareActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners later.
   */
  public View correctView;

  public View enlargeView;

  public View narrowView;

  public View startRecordView;

  public View cancelView;

  public View layerView;

  public View backIconView;

  public View backView;

  @UiThread
  public ShowShareActivity_ViewBinding(final ShowShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description in its message when the id is
    // missing or the view has another type, so a layout lacking any of these ids aborts binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // For each clickable view the steps run in the same order: fetch it once, cast it into the
    // activity field, remember it for unbind, then attach its listener.
    view = Utils.findRequiredView(source, R.id.iv_correct, "field 'ivCorrect' and method 'onViewClicked'");
    target.ivCorrect = Utils.castView(view, R.id.iv_correct, "field 'ivCorrect'", ImageView.class);
    correctView = view;
    view.setOnClickListener(new ShowShareCorrectListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_enlarge, "field 'ivEnlarge' and method 'onViewClicked'");
    target.ivEnlarge = Utils.castView(view, R.id.iv_enlarge, "field 'ivEnlarge'", ImageView.class);
    enlargeView = view;
    view.setOnClickListener(new ShowShareEnlargeListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_narrow, "field 'ivNarrow' and method 'onViewClicked'");
    target.ivNarrow = Utils.castView(view, R.id.iv_narrow, "field 'ivNarrow'", ImageView.class);
    narrowView = view;
    view.setOnClickListener(new ShowShareNarrowListener(this, target));
    target.llBtnsAll = Utils.findRequiredViewAsType(source, R.id.ll_btns_all, "field 'llBtnsAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_startRecord, "field 'btnStartRecord' and method 'onViewClicked'");
    target.btnStartRecord = Utils.castView(view, R.id.btn_startRecord, "field 'btnStartRecord'", Button.class);
    startRecordView = view;
    view.setOnClickListener(new ShowShareRecordListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel_1, "field 'btnCancel1' and method 'onViewClicked'");
    target.btnCancel1 = Utils.castView(view, R.id.btn_cancel_1, "field 'btnCancel1'", Button.class);
    cancelView = view;
    view.setOnClickListener(new ShowShareCancelListener(this, target));
    // These three ids get a listener but no field on the activity, so this binding holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.iv_layer, "method 'onViewClicked'");
    layerView = view;
    view.setOnClickListener(new ShowShareLayerListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backIconView = view;
    view.setOnClickListener(new ShowShareBackIconListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new ShowShareBackListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowShareActivity target = this.target;
    // Reading target and then nulling it first makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ivCorrect = null;
    target.ivEnlarge = null;
    target.ivNarrow = null;
    target.llBtnsAll = null;
    target.btnStartRecord = null;
    target.btnCancel1 = null;

    // Listeners are set to null before the references are dropped, so the views stop holding
    // listener objects that point back at this binding and the activity.
    correctView.setOnClickListener(null);
    correctView = null;
    enlargeView.setOnClickListener(null);
    enlargeView = null;
    narrowView.setOnClickListener(null);
    narrowView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    layerView.setOnClickListener(null);
    layerView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
