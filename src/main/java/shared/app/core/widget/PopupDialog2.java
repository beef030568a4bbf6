/*
 * Bottom-aligned full-screen dialog built from popup_rescue with two buttons, both of which close
 * it. Only a click on btn_startRecord reaches the registered ActionListener, as that button's view
 * id with null data.
 */
package shared.app.core.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

/**
 * The rescue mode's menu at the bottom: end the rescue, or close the menu.
 */
public class PopupDialog2 extends FullScreenDialog implements View.OnClickListener {
    public ActionListener listener;

    public PopupDialog2(@NonNull Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    public interface ActionListener {
        void onAction(int actionId, Object data);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.popup_rescue;
    }

    @Override
    public void initViews(View contentView) {
        find_view(R.id.btn_startRecord).setOnClickListener(this);
        find_view(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener acts with the dialog already gone; with no
        // listener set, every click only closes the dialog.
        dismiss();
        if (v.getId() != R.id.cancel && listener != null) {
            listener.onAction(v.getId(), null);
        }
    }
}
