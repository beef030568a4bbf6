/*
 * A form for saving a recorded route. show() stores the route id, duration, distance, altitude,
 * current position and a suggested file name, then displays the dialog, and initViews builds the
 * summary text and fills the name field from those stored fields. Confirming with a non-empty name
 * hands the id and name to checkCover. Cancelling reports only the id. Both paths clear the name
 * field and close the dialog, and every dismiss also hides the soft keyboard.
 */
package com.ixtabex.roadtrip.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;

import java.util.Locale;

@SuppressLint({"DefaultLocale", "SetTextI18n"})
public class SaveLineDialog extends FullScreenDialog implements View.OnClickListener {

    private SaveLineDialogCallback callback;
    public int id;
    public TextView title;
    public TextView info;
    public TextView cancel;
    public EditText name;
    public TextView ok;

    public String time;
    private String mile;
    private String altitude;
    private LatLng latLng;
    private String fileName;

    public SaveLineDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.save_line_dialog;
    }

    @Override
    public void initViews(View contentView) {

        title = (TextView) find_view(R.id.title);
        info = (TextView) find_view(R.id.info);
        cancel = (TextView) find_view(R.id.cancel);
        name = (EditText) find_view(R.id.name);
        ok = (TextView) find_view(R.id.ok);

        // Each coordinate is formatted to six decimals with Locale.US so the separator is always
        // '.', which parseDouble accepts. Re-parsing then drops trailing zeros, so 39.900000 is
        // shown as 39.9. A null latLng would throw here.
        info.setText("时长: " + time + "\n距离: " + mile + "\n海拔: " + altitude + "\n当前位置: " + Double.parseDouble(String.format(Locale.US, "%.06f", latLng.latitude)) + "," + Double.parseDouble(String.format(Locale.US, "%.06f", latLng.longitude)));
        name.setText(fileName);


        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    // The values are stored before super.show() because initViews reads them when it builds the
    // summary text and pre-fills the name.
    public void show(int id, String time, String mile, String altitude, LatLng latLng, String fileName) {
        this.id = id;
        this.time = time;
        this.mile = mile;
        this.altitude = altitude;
        this.latLng = latLng;
        this.fileName = fileName;
        super.show();
    }

    public void setCallback(SaveLineDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The callback is used without a null check, so setCallback must be called before
                // either button can be pressed.
                callback.cancel(id);
                name.setText("");
                dismiss();
                break;
            case R.id.ok:
                // A blank name shows a toast and returns early, leaving the dialog open without
                // notifying the callback.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.show("请输入路线名称");
                    return;
                }
                callback.checkCover(id, name.getText().toString());
                // The field is cleared before closing so the next show() starts from the new
                // fileName and not the last typed text.
                name.setText("");
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden inside dismiss itself, so it closes on cancel, on OK and on any
        // other dismiss call.
        KeyboardUtil.hideKeyboard(getActivity());
        super.dismiss();
    }

    public interface SaveLineDialogCallback {
        void checkCover(int id, String fileName);

        void cancel(int id);
    }
}
