/*
 * A single-button notice dialog. show() records a caller-chosen id and an arbitrary data object,
 * displays the dialog, and then replaces the message and button label when non-empty strings are
 * given. Pressing OK clears the message, dismisses, and passes the same id and data back through
 * the callback, if one is set. That lets a single callback handle several kinds of notice.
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

public class TipDialog extends FullScreenDialog implements View.OnClickListener {

    /**
     * These are sample ids a caller can pass to show(); the class itself accepts any int and
     * returns it unchanged in ok().
     */
    public static final int DEVICEDISCONNECT = 1;
    public static final int NOLOCALTION = 2;
    public static final int SOS = 3;

    public int id;
    public TextView title;
    public TextView info;
    public TextView ok;

    public Object data;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tip_dialog;
    }

    @Override
    public void initViews(View contentView) {

        title = (TextView) find_view(R.id.title);
        info = (TextView) find_view(R.id.info);
        ok = (TextView) find_view(R.id.ok);
        ok.setOnClickListener(this);
    }

    public void show(int id, String str, String btnStr, Object data) {
        this.id = id;
        this.data = data;
        // The texts are set only after super.show() because info and ok are assigned in initViews.
        // An empty str or btnStr leaves whatever text those views already hold.
        super.show();
        if (!TextUtils.isEmpty(str)) {
            info.setText(str);
        }
        if (!TextUtils.isEmpty(btnStr)) {
            ok.setText(btnStr);
        }
    }

    public void show(int id, String str, Object data) {
        // This overload supplies a fixed default button label.
        show(id, str, "知道了", data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                // The message is cleared so that a later show() with an empty str does not display
                // stale text.
                info.setText("");
                dismiss();
                // The callback runs after dismiss and receives the id and data from the most
                // recent show() call.
                if (callback != null) callback.ok(id, data);
                break;
        }
    }

    public CommDialogCallback callback;

    public void setCallback(CommDialogCallback callback) {
        this.callback = callback;
    }

    public interface CommDialogCallback {
        void ok(int id, Object data);

        void cancel(int id, Object data);
    }
}
