/*
 * A full-screen dialog pinned to the top edge of the screen, whose layout is inflated from
 * sos_top_dialog; its close icon is the only view given a click listener, and pressing it
 * dismisses the dialog. A callback may be stored through setCallback and can be null.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

public class SOSTopDialog extends FullScreenDialog implements View.OnClickListener {

    @Nullable
    public SelectPhotoDialogCallback callback;


    public SOSTopDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.sos_top_dialog;
    }

    @Override
    public void initViews(View view) {
        // Only the close icon is registered here, so onClick sees just this id and other views in
        // the layout react to nothing in this class.
        find_view(R.id.iv_close).setOnClickListener(this);
    }

    public void setCallback(@Nullable SelectPhotoDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public int getGravity() {
        // Gravity.TOP anchors the dialog window to the top of the screen rather than the center.
        return Gravity.TOP;
    }

    public interface SelectPhotoDialogCallback {

        void takePhoto();

        void picture();
    }
}
