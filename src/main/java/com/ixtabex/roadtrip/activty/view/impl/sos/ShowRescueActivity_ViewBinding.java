/*
 * Binds the views of a ShowRescueActivity from a root view, wires their clicks, and undoes that on
 * unbind. The constructor looks up the map and six clickable views by id. It stores the map and
 * three image views into the activity's fields. Each of the six views gets a listener that
 * receives both this binding and the activity. The clickable views are also kept here so unbind
 * can detach their listeners, and unbind may run only once per binding.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.main.core.mvp.view.impl.sos.BackButtonListener;
import app.main.core.mvp.view.impl.sos.CorrectClickListener;
import app.main.core.mvp.view.impl.sos.EnlargeClickListener;
import app.main.core.mvp.view.impl.sos.IvBackClickListener;
import app.main.core.mvp.view.impl.sos.LayerClickListener;
import app.main.core.mvp.view.impl.sos.NarrowClickListener;

import com.amap.api.maps.MapView;
import com.ixtabex.roadtrip.R;

public class ShowRescueActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    public ShowRescueActivity target;
    public View correctView;
    public View enlargeView;
    public View narrowView;
    public View backView;
    public View layerView;
    public View ivBackView;

    @UiThread
    public ShowRescueActivity_ViewBinding(final ShowRescueActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_correct, "field 'ivCorrect' and method 'onViewClicked'");
        target.ivCorrect = Utils.castView(view, R.id.iv_correct, "field 'ivCorrect'", ImageView.class);
        correctView = view;
        view.setOnClickListener(new CorrectClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.iv_enlarge, "field 'ivEnlarge' and method 'onViewClicked'");
        target.ivEnlarge = Utils.castView(view, R.id.iv_enlarge, "field 'ivEnlarge'", ImageView.class);
        enlargeView = view;
        view.setOnClickListener(new EnlargeClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.iv_narrow, "field 'ivNarrow' and method 'onViewClicked'");
        target.ivNarrow = Utils.castView(view, R.id.iv_narrow, "field 'ivNarrow'", ImageView.class);
        narrowView = view;
        view.setOnClickListener(new NarrowClickListener(this,target));

        // The last three views are only click sources: nothing is written into the activity for
        // them, but they are still kept so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new BackButtonListener(this,target));

        view = Utils.findRequiredView(source, R.id.iv_layer, "method 'onViewClicked'");
        layerView = view;
        view.setOnClickListener(new LayerClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new IvBackClickListener(this,target));

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and nulling it first makes a second unbind throw here rather than fail
        // later on the already-nulled view fields.
        ShowRescueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.ivCorrect = null;
        target.ivEnlarge = null;
        target.ivNarrow = null;

        correctView.setOnClickListener(null);
        correctView = null;
        enlargeView.setOnClickListener(null);
        enlargeView = null;
        narrowView.setOnClickListener(null);
        narrowView = null;
        backView.setOnClickListener(null);
        backView = null;
        layerView.setOnClickListener(null);
        layerView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
