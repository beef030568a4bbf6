/*
 * Shows three mutually exclusive reason checkboxes and two buttons for cancelling an SOS call.
 * initViews sends every click to onClick, which keeps one reason checked and mirrors it in select.
 * The ok button hands that string to the callback set through setCallback and closes, while cancel
 * only closes. The callback must be set before ok is tapped.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

public class CancelSOSDialog extends FullScreenDialog implements View.OnClickListener {

    public TextView cancel;
    public TextView ok;
    CheckBox cb_finish;
    CheckBox cb_has;
    CheckBox cb_no;

    /**
     * Holds the reason sent on ok. It starts as the same text the cb_finish branch writes, so
     * tapping ok without touching any box reports that reason.
     */
    String select = "问题已解决";

    public CancelSOSDialog(@NonNull Context context) {
        super(context);
    }

    public CancelSOSDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CancelSOSDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        cb_finish = (CheckBox)find_view(R.id.cb_finish);
        cb_has = (CheckBox)find_view(R.id.cb_has);
        cb_no = (CheckBox) find_view(R.id.cb_no);
        cb_finish.setOnClickListener(this);
        cb_has.setOnClickListener(this);
        cb_no.setOnClickListener(this);

        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its own state before its click listener runs, so isChecked here is the
        // new state. Tapping an unchecked box clears the other two and records its reason. Tapping
        // the box that is already checked re-checks it, so a tap cannot leave the chosen box
        // cleared.
        switch (v.getId()){
            case R.id.cb_finish:
                if (cb_finish.isChecked()){
                    cb_has.setChecked(false);
                    cb_no.setChecked(false);
                    select = "问题已解决";
                }else {
                    cb_finish.setChecked(true);
                }
                break;

            case R.id.cb_has:
                if (cb_has.isChecked()){
                    cb_no.setChecked(false);
                    cb_finish.setChecked(false);
                    select = "已救援(非官方)";
                }else {
                    cb_has.setChecked(true);
                }
                break;

            case R.id.cb_no:
                if (cb_no.isChecked()){
                    cb_has.setChecked(false);
                    cb_finish.setChecked(false);
                    select = "无原因";
                }else {
                    cb_no.setChecked(true);
                }
                break;

            case R.id.cancel:
                dismiss();
                break;

            // Only this button reports a reason; cancel closes without calling the callback.
            case R.id.ok:
                callback.cancelSOS(select);
                dismiss();
                break;
        }
    }

    public CancelSOSDialogCallback callback;

    public void setCallback(CancelSOSDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.cancel_sos_dialog;
    }

    /**
     * cancelSOS receives the reason string held in select, typed as Object.
     */
    public interface CancelSOSDialogCallback{
        void cancelSOS(Object id);
    }
}
