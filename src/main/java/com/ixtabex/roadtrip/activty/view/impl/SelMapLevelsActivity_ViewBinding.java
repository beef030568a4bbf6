/*
 * Ties SelMapLevelsActivity's view fields to the views found under the given root. Clicks on the
 * right title button and on the seek bar go to listeners built from this binding and the activity.
 * unbind undoes this by clearing the fields and the listeners. A second call to unbind throws
 * IllegalStateException, because target is already null.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelMapLevelsActivity_ViewBinding implements Unbinder {
    public SelMapLevelsActivity target;

    /**
     * Kept so that unbind can remove the click listeners from the same views.
     */
    public View viewTvRight;
    public View viewSeekBar;

    @UiThread
    public SelMapLevelsActivity_ViewBinding(final SelMapLevelsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The found view serves both the field and the click listener, so it is found first and
        // then cast, instead of using one typed lookup.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new TvRightClickListener(this, target));
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvPngTxt = Utils.findRequiredViewAsType(source, R.id.tv_png_txt, "field 'tvPngTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_seekBar, "field 'vSeekBar' and method 'onViewClicked'");
        target.vSeekBar = Utils.castView(view, R.id.v_seekBar, "field 'vSeekBar'", SeekBar.class);
        viewSeekBar = view;
        view.setOnClickListener(new SeekBarClickListener(this, target));
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelMapLevelsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so any later unbind fails at the null check.
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.titleBar = null;
        target.etName = null;
        target.tvPngTxt = null;
        target.vSeekBar = null;
        target.flowLayout = null;

        // Removing the listeners drops their references to this binding and the activity.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewSeekBar.setOnClickListener(null);
        viewSeekBar = null;
    }
}
