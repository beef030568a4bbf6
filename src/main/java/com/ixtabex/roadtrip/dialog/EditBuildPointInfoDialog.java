/*
 * Lets the user name a point. show fills the name, time, altitude and coordinates from a TB_point;
 * only the name is editable, and the rest is plain text. ok checks the name, writes it into that
 * same object and passes it to the callback. A blank name keeps the dialog open with a toast.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.text.DecimalFormat;

public class EditBuildPointInfoDialog extends FullScreenDialog implements View.OnClickListener{

    public TextView title;
    public TextView latlng;
    public EditText name;
    public TextView cancel;
    public TextView ok;
    public TextView time;
    public TextView altitude;
    public int id;

    public EditBuildPointInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;

            case R.id.ok:
                // On a failed check nothing is written and the dialog stays open. On success the
                // keyboard is hidden before dismissing.
                if(attempSave()){
                    callback.saveBulPointInfo(data);
                    KeyboardUtil.hideKeyboard(getActivity());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Writes into the TB_point object passed to show, so the caller's object already holds the new
     * name when the callback runs.
     */
    private boolean attempSave(){
        String name = this.name.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show("请输入点名称");
            return false;
        }
        data.name = name;

        return true;
    }

    public interface EditBulPointInfoDialogCallback{
        void saveBulPointInfo(TB_point point);
    }

    public EditBulPointInfoDialogCallback callback;

    public void setCallback(EditBulPointInfoDialogCallback callback) {
        this.callback = callback;
    }

    public TB_point data;

    /**
     * Fields are only written when the point has a value. On a reused instance, an empty name or
     * time leaves the text from the previous point.
     */
    public void show(TB_point data){
        this.data = data;
        super.show();
        if(data != null){
            if(!TextUtils.isEmpty(data.name))
                name.setText(data.name);

            if(!TextUtils.isEmpty(data.createTime)){
                time.setText("时间: " + data.createTime);
            }

            altitude.setText("海拔: " + data.altitude);

            // Latitude 0 is taken as no position. The pattern prints eight decimals and no leading
            // zero, so 30.5 gives "30.50000000" and 0.5 gives ".50000000".
            if(data.latitude != 0){
                latlng.setText("坐标: " + new DecimalFormat("#.00000000").format(data.latitude) + "," + new DecimalFormat("#.00000000").format(data.longitude));
            }
        }
    }

    @Override
    public void initViews(View view) {
        title = (TextView)view.findViewById(R.id.title);
        name = (EditText)view.findViewById(R.id.name);
        latlng = (TextView) view.findViewById(R.id.latlng);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView)view.findViewById(R.id.ok);
        time = view.findViewById(R.id.tv_time);
        altitude = view.findViewById(R.id.altitude);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.edit_build_point_dialog;
    }

}
