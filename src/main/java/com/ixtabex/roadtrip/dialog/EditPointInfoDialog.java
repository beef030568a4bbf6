/*
 * Edits a point's name, a speed limit with where it applies, and an optional fence radius. show
 * copies a TB_point into the widgets. ok runs attempSave, which checks the inputs, writes them
 * back into the same TB_point and then hands it to the callback set with setCallback. attempSave
 * writes -1 for an unset speed or radius, and show treats 0 or -1 as unset, so an untouched point
 * reopens without filling those fields.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.text.DecimalFormat;

public class EditPointInfoDialog extends FullScreenDialog implements View.OnClickListener {

    public TextView title;
    public TextView latlng;
    public EditText name;
    public TextView cancel;
    public TextView ok;
    public EditText speed;
    public EditText radius;
    private RadioButton rab_start;
    private RadioButton rad_end;
    private RadioButton rb_corral;
    private Switch sv;
    private LinearLayout ll_corral;
    public TB_point data;
    public int id;


    public EditPointInfoDialog(@NonNull Context context) {
        super(context);
    }

    public EditPointInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditPointInfoDialog(@NonNull Context context, boolean cancelable,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        title = (TextView) find_view(R.id.title);
        name = (EditText) find_view(R.id.name);
        latlng = (TextView) find_view(R.id.latlng);
        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);
        speed = (EditText) find_view(R.id.speed);
        radius = (EditText) find_view(R.id.radius);
        rab_start = (RadioButton) find_view(R.id.start);
        rad_end = (RadioButton) find_view(R.id.end);
        rb_corral = (RadioButton) find_view(R.id.rb_corral);
        sv = (Switch) find_view(R.id.sv);
        ll_corral = (LinearLayout) find_view(R.id.ll_corral);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Widgets are written after super.show(). Values are only set, never cleared, so a reused
     * instance keeps text and checks from the previous point when the new one lacks them.
     */
    public void show(TB_point data) {
        this.id = id;
        this.data = data;
        super.show();

        if (data != null) {
            // The layout shows the fence section; firstRouteAnn keeps it shown.
            if (data.firstRouteAnn)
                ll_corral.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.name))
                name.setText(data.name);

            if (data.latitude != 0.0) {
                latlng.setText("当前坐标: " + new DecimalFormat("#.00000000").format(data.latitude) + "," + new DecimalFormat("#.00000000").format(data.longitude));
            }

            // 0 or -1 means no radius is set, so the field is left empty.
            if (data.fenceDistance != 0 && data.fenceDistance != -1){
                radius.setText(String.valueOf(data.fenceDistance));
            }

            // The speed is cast to int for display, so 60.7 shows as "60".
            if (data.maxSpeed != 0.0 && data.maxSpeed != -1.0) {
                this.speed.setText(String.valueOf((int)data.maxSpeed));
            }

            // maxSpeedStart 1 checks the start button and 2 checks the end button; 0 checks
            // neither.
            if (data.maxSpeedStart == 1) {
                rab_start.setChecked(true);
            }

            if (data.maxSpeedStart == 2) {
                rad_end.setChecked(true);
            }

            if (data.allFence){
                rb_corral.setChecked(true);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.edit_point_dialog;
    }

    public EditPointInfoDialogCallback callback;

    public void setCallback(EditPointInfoDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();

                break;

            case R.id.ok:
                if (attempSave()) {
                    callback.savePointInfo(data);
                    dismiss();
                }
                break;
        }

    }

    /**
     * All checks run before anything is written, so a failed check leaves the point untouched.
     * With start checked, speed "60", fence checked and radius "500", the point gets maxSpeedStart
     * 1, maxSpeed 60.0, allFence true and fenceDistance 500. With nothing checked it gets 0, -1.0,
     * false and -1.
     */
    private boolean attempSave() {
        String name = this.name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入点名称");
            return false;
        }

        String speed = "-1";
        int start = 0;
        if (rab_start.isChecked()){
            speed = this.speed.getText().toString();
            if (TextUtils.isEmpty(speed)){
                ToastUtil.show("请输入限速速度");
                return false;
            }
            start = 1;
        }

        // The end option sets only the position and leaves speed at "-1", because the speed text
        // is read only under the start option.
        if (rad_end.isChecked()){
            start = 2;
        }

        boolean fence = false;
        String radius = "-1";

        if (rb_corral.isChecked()){
            radius = this.radius.getText().toString();
            if (TextUtils.isEmpty(radius)){
                ToastUtil.show("请输入围栏半径");
                return false;
            }
            fence = true;
        }

        data.name = name;
        data.maxSpeedStart = start;
        data.allFence = fence;
        data.maxSpeed = Double.parseDouble(speed);
        // Integer.parseInt throws NumberFormatException on text that is not a whole number, such
        // as "12.5"; Double.parseDouble accepts such text for the speed.
        data.fenceDistance = Integer.parseInt(radius);
        return true;
    }

    public interface EditPointInfoDialogCallback {
        void savePointInfo(TB_point point);
    }

}
