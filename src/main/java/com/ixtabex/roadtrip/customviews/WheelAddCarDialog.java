/*
 * Bottom-anchored full-screen dialog that offers one non-cyclic wheel of strings. show(id, data)
 * stores the caller's id and list, opens the dialog and attaches an adapter over the list. Tapping
 * ok reports that id and the wheel's current index to the optional callback, then closes the
 * dialog. Tapping cancel only closes it, so the callback never hears of a cancel.
 */
package com.ixtabex.roadtrip.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelAddCarDialog extends FullScreenDialog implements View.OnClickListener {
    @Nullable
    public WheelAddCarDialogCallback callback;
    /**
     * Found in initViews; show() needs it set before it attaches the adapter.
     */
    WheelView wheelView;


    /**
     * Caller's tag, passed back unchanged in saveSelect so one callback can tell which list a
     * position belongs to.
     */
    int id;

    List<String> data;

    public WheelAddCarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews(View root_view) {
        wheelView = (WheelView) find_view(R.id.wheelview);
        find_view(R.id.ok).setOnClickListener(this);
        find_view(R.id.cancel).setOnClickListener(this);
        wheelView.setCyclic(false);
    }


    /**
     * Each call replaces the list and id, so a reused dialog reports against the latest data.
     */
    public void show(int id, List<String> data) {
        this.data = data;
        this.id = id;
        super.show();
        this.wheelView.setAdapter(new ArrayWheelAdapter(data));
    }

    public void setCallback(@Nullable WheelAddCarDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (callback != null) {
                    // The position is an index into the list given to the last show(), not the
                    // string itself.
                    callback.saveSelect(id, wheelView.getCurrentItem());
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.add_car_selector_bottom;
    }


    public interface WheelAddCarDialogCallback {
        /**
         * 保存选择
         */
        void saveSelect(int id, int position);
    }
}
