package lib.app.core.mvp.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.module.uiframe.view.IViewProgress;

import lib.app.core.mvp.presenter.SharePresenter;

/**
 * The map of a location or route shared in a chat.
 */
public interface ShareView extends IViewProgress<SharePresenter> {

    /** The save / cancel buttons of a shared route. */
    void showButtons();

    void clearPolyline();

    void showPoint(TB_point point);

    void showDataMarker(PayLoadBean.Content.DataBean data);

    void addTrackPoint(LatLng latLng);

    String getStringById(int id);

    void addFencePolygon(PolygonOptions polygonOptions, FenceIndex index, int level);
}
