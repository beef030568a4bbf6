/*
 * Shows a title, a message and two buttons, and reports which button was tapped together with the
 * id and data object the caller passed to show. show stores id and data, opens the dialog, then
 * fills the texts. onClick calls the callback set through setCallback, clears the message and
 * closes. The same instance can be shown again, so anything one show skips keeps the state left by
 * the previous one.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

public class ConfirmDialog extends FullScreenDialog implements View.OnClickListener {

    public TextView title;
    public TextView info;
    public TextView cancel;
    public TextView ok;
    public int id;
    public Object data;


    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        title = (TextView) find_view(R.id.title);
        info = (TextView) find_view(R.id.info);
        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * The widgets are written after super.show(). An empty title leaves the title text and both
     * colors as they were, from the layout or the previous show. Empty cancel or ok labels fall
     * back to the cancel and confirm defaults.
     */
    public void show(int id, String title, String info, String cancel, String ok, Object data){
        this.id = id;
        this.data = data;
        super.show();
        if(!TextUtils.isEmpty(title)) {
            this.title.setText(title);
            // An exact match on the SOS alarm title turns both the title and the ok label red. Any
            // other non-empty title resets both to text_f3, so a red color does not carry over to
            // the next dialog.
            if(title.equals("SOS报警")){
                this.title.setTextColor(getActivity().getResources().getColor(R.color.red));
                this.ok.setTextColor(getActivity().getResources().getColor(R.color.red));
            }else {
                this.title.setTextColor(getActivity().getResources().getColor(R.color.text_f3));
                this.ok.setTextColor(getActivity().getResources().getColor(R.color.text_f3));
            }
        }
        if(!TextUtils.isEmpty(info))
            this.info.setText(info);
        if(TextUtils.isEmpty(cancel)){
            cancel = "取消";
        }

        if(TextUtils.isEmpty(ok)){
            ok = "确定";
        }
        this.cancel.setText(cancel);
        this.ok.setText(ok);
    }

    /**
     * Passes an empty title, so the title keeps whatever it last showed.
     */
    public void show(int id, String info, Object data){
        this.show(id, "", info, "取消", "确定", data);
    }

    public CommDialogCallback callback;

    public void setCallback(CommDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Both buttons report id and data unchanged and then clear the message. A later show with
        // an empty info therefore shows a blank message rather than the previous one.
        switch (v.getId()){
            case R.id.cancel:
                callback.cancel(id, data);
                info.setText("");
                dismiss();
                break;

            case R.id.ok:
                callback.ok(id, data);
                info.setText("");
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.comm_tip_dialog;
    }

    public interface CommDialogCallback{
        void ok(int id, Object data);
        void cancel(int id, Object data);
    }
}
