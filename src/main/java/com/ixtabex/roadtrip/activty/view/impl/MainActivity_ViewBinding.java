/*
 * Binds MainActivity's views when constructed and releases them in unbind. The map view, six text
 * views and two layouts are only looked up. Fifteen icons and buttons are looked up, cast, saved
 * as raw Views and given a debounced listener that calls target.onViewClicked. unbind nulls every
 * activity field, removes the fifteen listeners and drops the activity, and it may run only once.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second call finds null and throws.
   */
  private MainActivity target;

  /**
   * Raw Views of the fifteen clickables, kept only so unbind can remove their listeners. The cast
   * copies live in the activity's fields.
   */
  private View btnEndView;
  private View btnLocationView;
  private View btnPoView;
  private View btnSaveView;
  private View btnStartRecordView;
  private View ivCorrectView;
  private View ivDeleteView;
  private View ivEnlargeView;
  private View ivFileView;
  private View ivMsgView;
  private View ivNarrowView;
  private View ivSearchView;
  private View ivSetView;
  private View ivShareView;
  private View ivSosView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches under the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable: found once, cast into the activity field, saved in its own field,
    // then given the listener.
    View view;
    // The description string is used only in the exception message when the id is missing or the
    // type is wrong.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    // Every listener here forwards to the same onViewClicked, so adding a clickable means handling
    // its id there too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener and no saved View, so unbind only nulls them.
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sos, "field 'ivSos' and method 'onViewClicked'");
    target.ivSos = Utils.castView(view, R.id.iv_sos, "field 'ivSos'", ImageView.class);
    ivSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Must be the map SDK's MapView, otherwise the cast fails and the whole binding throws.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'ivFile' and method 'onViewClicked'");
    target.ivFile = Utils.castView(view, R.id.iv_file, "field 'ivFile'", ImageView.class);
    ivFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as RelativeLayout, while llSpeed below is a LinearLayout. Each must match the view in
    // the layout file.
    target.llTotalMile = Utils.findRequiredViewAsType(source, R.id.ll_totalMile, "field 'llTotalMile'", RelativeLayout.class);
    target.tvLatlog = Utils.findRequiredViewAsType(source, R.id.tv_latlog, "field 'tvLatlog'", TextView.class);
    // The zoom-in and zoom-out icons go through the same onViewClicked as every other clickable.
    view = Utils.findRequiredView(source, R.id.iv_enlarge, "field 'ivEnlarge' and method 'onViewClicked'");
    target.ivEnlarge = Utils.castView(view, R.id.iv_enlarge, "field 'ivEnlarge'", ImageView.class);
    ivEnlargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_narrow, "field 'ivNarrow' and method 'onViewClicked'");
    target.ivNarrow = Utils.castView(view, R.id.iv_narrow, "field 'ivNarrow'", ImageView.class);
    ivNarrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_correct, "field 'ivCorrect' and method 'onViewClicked'");
    target.ivCorrect = Utils.castView(view, R.id.iv_correct, "field 'ivCorrect'", ImageView.class);
    ivCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSpeed through tvTime are plain typed lookups. A missing id fails the binding just as a
    // clickable would.
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.tvTotalMileLabel = Utils.findRequiredViewAsType(source, R.id.tv_totalMile_label, "field 'tvTotalMileLabel'", TextView.class);
    target.tvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_totalMile, "field 'tvTotalMile'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The five buttons from here on are cast to Button, so replacing one in the layout with
    // another view type breaks the cast.
    view = Utils.findRequiredView(source, R.id.btn_startRecord, "field 'btnStartRecord' and method 'onViewClicked'");
    target.btnStartRecord = Utils.castView(view, R.id.btn_startRecord, "field 'btnStartRecord'", Button.class);
    btnStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onViewClicked'");
    target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", Button.class);
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", Button.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_po, "field 'btnPo' and method 'onViewClicked'");
    target.btnPo = Utils.castView(view, R.id.btn_po, "field 'btnPo'", Button.class);
    btnPoView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means that, if a later step throws, the binding already counts
    // as cleared.
    this.target = null;

    // Nulls all 24 fields the constructor set, so after unbind the activity holds no views through
    // them.
    target.ivSet = null;
    target.tvDirection = null;
    target.ivSos = null;
    target.mMapView = null;
    target.ivSearch = null;
    target.ivFile = null;
    target.ivShare = null;
    target.llTotalMile = null;
    target.tvLatlog = null;
    target.ivEnlarge = null;
    target.ivNarrow = null;
    target.ivCorrect = null;
    target.ivDelete = null;
    target.ivMsg = null;
    target.tvSpeed = null;
    target.llSpeed = null;
    target.tvTotalMileLabel = null;
    target.tvTotalMile = null;
    target.tvTime = null;
    target.btnStartRecord = null;
    target.btnEnd = null;
    target.btnLocation = null;
    target.btnSave = null;
    target.btnPo = null;

    // Listeners come off the saved raw Views, because the activity fields are already null here.
    // This keeps the listeners, which hold the activity, from staying attached to the views.
    btnEndView.setOnClickListener(null);
    // Each saved View is nulled after its listener is removed, so this binding keeps no views
    // either.
    btnEndView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnPoView.setOnClickListener(null);
    btnPoView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnStartRecordView.setOnClickListener(null);
    btnStartRecordView = null;
    ivCorrectView.setOnClickListener(null);
    ivCorrectView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivEnlargeView.setOnClickListener(null);
    ivEnlargeView = null;
    ivFileView.setOnClickListener(null);
    ivFileView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivNarrowView.setOnClickListener(null);
    ivNarrowView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivSosView.setOnClickListener(null);
    ivSosView = null;
  }
}
