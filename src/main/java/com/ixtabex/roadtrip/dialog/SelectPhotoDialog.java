/*
 * A bottom-anchored photo chooser with two option buttons and a close button. Each option button
 * invokes one method of the optional callback when one is set and then always dismisses the
 * dialog. The close button only dismisses.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

public class SelectPhotoDialog extends FullScreenDialog implements View.OnClickListener {

    @Nullable
    public SelectPhotoDialogCallback callback;

    public SelectPhotoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.select_photo_dialog;
    }

    @Override
    public void initViews(View view) {
        find_view(R.id.picture).setOnClickListener(this);
        find_view(R.id.take_photo).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    public void setCallback(@Nullable SelectPhotoDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture:
                // With no callback set, the tap is ignored but the dialog still closes.
                if (callback != null) {
                    callback.takePhoto();
                }
                dismiss();
                break;
            case R.id.take_photo:
                if (callback != null) {
                    callback.picture();
                }
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public int getGravity() {
        // Gravity.BOTTOM places the chooser along the bottom edge of the screen.
        return Gravity.BOTTOM;
    }

    public interface SelectPhotoDialogCallback {

        void takePhoto();

        void picture();
    }
}
