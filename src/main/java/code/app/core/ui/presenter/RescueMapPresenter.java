/*
 * Keeps the map handed in by setMap and toggles its type between normal and satellite; setMap must
 * be called before switchLayer, which reads and writes that map.
 */
package code.app.core.ui.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import code.app.core.ui.view.RescueMapView;

import com.amap.api.maps.AMap;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * The rescue map: holds the map and switches its layer.
 */
public class RescueMapPresenter extends ProgressPresenter<RescueMapView> {
    public AMap map;

    public RescueMapPresenter(AppCompatActivity context, RescueMapView view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void setMap(AMap map) {
        this.map = map;
    }

    /**
     * Normal map and satellite in turn.
     */
    public void switchLayer() {
        // Any type other than satellite switches to satellite; only satellite goes back to normal.
        map.setMapType(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }
}
