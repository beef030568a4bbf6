/*
 * Bottom sheet with a wheel of strings. show loads the options and an id, and ok reports that id
 * with the index of the selected row; cancel closes without reporting.
 */
package com.ixtabex.roadtrip.dialog;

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

public class InputBrandDialog extends FullScreenDialog implements View.OnClickListener{

    public InputBrandDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews(View view) {
        wheelView = (WheelView)find_view(R.id.wheelview);
        find_view(R.id.ok).setOnClickListener(this);
        find_view(R.id.cancel).setOnClickListener(this);
        // Non-cyclic, so scrolling stops at the first and last options.
        wheelView.setCyclic(false);
    }

    WheelView wheelView;
    List<String> data;
    int id;
    /**
     * Each show replaces the wheel's adapter with one over the new options, after super.show().
     */
    public void show(int id, List<String> options){
        data = options;
        this.id = id;
        super.show();
        wheelView.setAdapter(new ArrayWheelAdapter(options));
    }

    @Nullable
    public WheelAddCarDialogCallback callback;
    public void setCallback(@Nullable WheelAddCarDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            // The callback gets a position into the options list, not the string, so the caller
            // maps it back to its list. The id given to show arrives as the type argument.
            case R.id.ok:
                if(callback != null){
                    callback.saveSelect(id, wheelView.getCurrentItem());
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.add_car_selector_bottom;
    }

    public interface WheelAddCarDialogCallback{
        void saveSelect(int type, int position);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
