/*
 * Presenter for the area-drawing map: it keeps the AMap the screen hands it, reads the offline
 * package from the launch intent, and starts activities from its context.
 */
package app.trip.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.trip.core.mvp.view.DrawMapView;

import com.amap.api.maps.AMap;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 划定区域: opened with the extra mapBean, the screen shows that offline package.
 */
public class DrawMapPresenter extends ProgressPresenter<DrawMapView> {
    /**
     * Set through setMap; null until then.
     */
    public AMap aMap;

    public DrawMapPresenter(AppCompatActivity context, DrawMapView view) {
        super(context, view);
    }

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    public void startIntent(Intent intent) {
        // Launches with the presenter's activity as context.
        getContext().startActivity(intent);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        TB_offline_map map = (TB_offline_map) intent.getSerializableExtra("mapBean");
        // Without the extra the view is not called.
        if (map != null) {
            getView().showOfflineMap(map);
        }
    }

    @Override
    public void onStart() {
    }
}
