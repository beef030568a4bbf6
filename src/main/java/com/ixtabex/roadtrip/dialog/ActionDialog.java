package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

/**
 * A message popup for one action of the map fragments; the caller dismisses it (or its button
 * does). actionId tells the popups of one screen apart.
 */
public class ActionDialog extends FullScreenDialog implements View.OnClickListener {
    public int actionId;
    public Object data;
    public String message;
    public TextView info;

    public ActionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tip_dialog;
    }

    @Override
    public void initViews(View contentView) {
        info = (TextView) find_view(R.id.info);
        find_view(R.id.ok).setOnClickListener(this);
    }

    /** Keeps the action and its message without showing. */
    public void setData(int actionId, String message, Object data) {
        this.actionId = actionId;
        this.message = message;
        this.data = data;
    }

    public void show(int actionId, String message, Object data) {
        setData(actionId, message, data);
        super.show();
        info.setText(message);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
