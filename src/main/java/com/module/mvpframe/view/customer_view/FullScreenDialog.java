/*
 * Dialog whose window spans the screen width, with height fitted to its content, no decor padding
 * and a transparent background. Subclasses give a layout id and set up views in initViews;
 * onCreate inflates the layout, then applies the window size and the stored gravity.
 */
package com.module.mvpframe.view.customer_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.module.tools.util.Logger;

public abstract class FullScreenDialog extends Dialog {

    public AppCompatActivity activity;
    public View contentView;
    /**
     * Read only in onCreate, so setGravity takes effect only if called before the dialog is first
     * created; defaults to centred.
     */
    int gravity = Gravity.CENTER;

    public FullScreenDialog(@NonNull Context context) {
        super(context);
        setActivity(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    public void setActivity(Context context) {
        // The context must be an AppCompatActivity, or every constructor fails with
        // ClassCastException.
        activity = (AppCompatActivity) context;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Returns the value just stored.
     */
    public int setGravity(int gravity) {
        this.gravity = gravity;
        return gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // window attributes below set the size.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        initViews(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        Logger.d("getGravity()" + getGravity());
        dialogWindow.setAttributes(lp);
        // Zero padding and a transparent decor let the content reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    public <T extends View> T find_view(int id) {
        // Works only after onCreate; before it contentView is null and this throws.
        return (T) contentView.findViewById(id);
    }

    public abstract void initViews(View contentView);

    public abstract int getLayoutResourceId();

}
