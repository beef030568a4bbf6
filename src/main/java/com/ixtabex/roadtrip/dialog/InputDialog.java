/*
 * Single-line text prompt. show sets an id, a data object and the texts. Either button passes the
 * trimmed input with id and data to the callback, then clears the field, hides the keyboard and
 * closes. Empty texts given to show leave the widget text as it was.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.KeyboardUtil;
import com.ixtabex.roadtrip.R;

public class InputDialog extends FullScreenDialog implements View.OnClickListener{

    public TextView title;
    public EditText info;
    public TextView cancel;
    public TextView ok;
    public int id;
    public Object data;


    public InputDialog(@NonNull Context context) {
        super(context);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        title = (TextView) find_view(R.id.title);
        info = (EditText)find_view(R.id.info);
        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Unlike ConfirmDialog, empty button labels have no default here. The buttons keep the text
     * from the layout or a previous show.
     */
    public void show(int id, String title, String info, String cancel, String ok, Object data){
        this.id = id;
        this.data = data;
        super.show();
        if(!TextUtils.isEmpty(title))
            this.title.setText(title);
        if(!TextUtils.isEmpty(info)){
            // The "未填写" value is not copied into the field, so the field stays as it was, which is
            // empty after any earlier button tap.
            if(!info.equals("未填写")){
                this.info.setText(info);
            }
        }
        if(!TextUtils.isEmpty(cancel))
            this.cancel.setText(cancel);
        if(!TextUtils.isEmpty(ok))
            this.ok.setText(ok);
    }

    public InputDialogCallback callback;

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the input, so cancel still reports what was typed; input "  abc "
        // arrives as "abc". The field is read before it is cleared, so the next show starts empty
        // unless info is given.
        switch (v.getId()){
            case R.id.cancel:
                callback.cancel(id, data, info.getText().toString().trim());
                info.setText("");
                KeyboardUtil.hideKeyboard(getActivity());
                dismiss();
                break;

            case R.id.ok:
                callback.ok(id, data, info.getText().toString().trim());
                info.setText("");
                KeyboardUtil.hideKeyboard(getActivity());
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.input_dialog;
    }

    public interface InputDialogCallback{
        void ok(int id, Object data, String param);
        void cancel(int id, Object data, String param);
    }
}
