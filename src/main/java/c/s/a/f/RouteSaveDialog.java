package c.s.a.f;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixtabex.roadtrip.dialog.SaveLineDialog;

/**
 * The record screen's route-save dialog: SaveLineDialog with its title and ok button named by the
 * caller; the entered name goes to the listener with the action id.
 */
public class RouteSaveDialog extends SaveLineDialog implements SaveLineDialog.SaveLineDialogCallback {
    public RouteSaveListener listener;

    public RouteSaveDialog(Context context) {
        super(context);
        setCallback(this);
    }

    public void show(int id, String time, String mile, String altitude, LatLng latLng, String fileName, String titleText, String okText) {
        super.show(id, time, mile, altitude, latLng, fileName);
        title.setText(titleText);
        ok.setText(okText);
    }

    public void setListener(RouteSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkCover(int id, String fileName) {
        if (listener != null) {
            listener.onSaveConfirmed(id, fileName);
        }
    }

    @Override
    public void cancel(int id) {
    }

    public interface RouteSaveListener {
        void onSaveConfirmed(int actionId, String routeName);
    }
}
