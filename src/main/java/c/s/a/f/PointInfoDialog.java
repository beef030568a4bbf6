package c.s.a.f;

import android.content.Context;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.dialog.EditPointInfoDialog;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

/**
 * The record screen's point dialog: EditPointInfoDialog headed by the route, showing where and
 * when the point was taken; its ok goes to the listener as action R.id.ok.
 */
public class PointInfoDialog extends EditPointInfoDialog implements EditPointInfoDialog.EditPointInfoDialogCallback {
    public PointInfoListener listener;

    public PointInfoDialog(Context context) {
        super(context);
        setCallback(this);
    }

    public void show(TB_point point, String pointDescription, String routeDescription, String extra) {
        super.show(point);
        title.setText(routeDescription);
        latlng.setText(pointDescription + (extra == null ? "" : "\n" + extra));
    }

    public void setListener(PointInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void savePointInfo(TB_point point) {
        if (listener != null) {
            listener.onPointAction(point, R.id.ok);
        }
    }

    public interface PointInfoListener {
        void onPointAction(TB_point point, int actionId);
    }
}
