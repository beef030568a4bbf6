/*
 * Presenter for the share map. loadPayLoad either shows a shared location at once or downloads a
 * shared route as JSON, then draws its points and track on the UI thread and reveals the save
 * buttons. The loaded route stays in route, and saveRoute later writes it and its points through
 * DBTools as a new local route. setMap must run before switchLayer, which works on the stored map.
 */
package lib.app.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import lib.app.core.mvp.view.ShareView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A shared location (its point) or route (fetched from the address in the share: its points and
 * line), and saving that route as a local route.
 */
public class SharePresenter extends ProgressPresenter<ShareView> {

    /** The fence level the map draws. */
    public static final int VISIBLE_LEVEL = 1;

    public String fromUid;
    public List<Marker> pointMarkers = new ArrayList<>();
    public Map<Long, FenceIndex> fenceIndexes = new HashMap<>();
    public Map<Long, Polygon> fencePolygons = new HashMap<>();
    /**
     * Set through setMap; switchLayer reads it, so it must be set first.
     */
    public AMap aMap;
    /** The shared route once it is loaded; null for a location. */
    public TB_route route;

    public SharePresenter(AppCompatActivity context, ShareView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    /** Normal map or satellite. */
    public void switchLayer() {
        // Satellite switches back to normal, and any other type switches to satellite.
        aMap.setMapType(aMap.getMapType() == AMap.MAP_TYPE_SATELLITE ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }

    public void loadPayLoad(PayLoadBean bean) {
        // A payload without content or data is ignored with no message.
        if (bean.getContent() == null || bean.getContent().getData() == null) {
            return;
        }
        PayLoadBean.Content.DataBean data = bean.getContent().getData();
        // A shared location needs no download: the view marks the data directly and route stays
        // unchanged.
        if (PayLoadBean.SHARE_LOCATION.equals(bean.getContent().getType())) {
            getView().showDataMarker(data);
            return;
        }
        // The route JSON is fetched from the URL carried in the payload data.
        HttpUtil.doGet(data.getUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast, and route keeps whatever it held before.
                ToastUtil.show("路线加载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response's body is read and parsed; otherwise shared is null,
                // the body is closed unread, and showRoute reports the failure.
                final TB_route shared = response.isSuccessful() ? JsonUtil.<TB_route>getBean(response.body().string(), TB_route.class) : null;
                if (!response.isSuccessful()) {
                    response.body().close();
                }
                // showRoute works on the view, so it is posted to the UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRoute(shared);
                    }
                });
            }
        }, false);
    }

    private void showRoute(TB_route shared) {
        // A null route or a route without points gets the same toast as a network failure.
        if (shared == null || shared.points == null) {
            ToastUtil.show("路线加载失败");
            return;
        }
        // Stored before drawing, so saveRoute has the route once the save buttons appear.
        route = shared;
        // The old line is cleared first, so a second load does not join onto the previous track.
        getView().clearPolyline();
        for (TB_point point : shared.points) {
            // Points of type 1 or 2 also get their own point marker, while every point, whatever
            // its type, extends the line.
            if (point.type == 1 || point.type == 2) {
                getView().showPoint(point);
            }
            getView().addTrackPoint(new LatLng(point.latitude, point.longitude));
        }
        getView().showButtons();
    }

    /** The shared route as a new local route with its points; false when none or its name is taken. */
    public boolean saveRoute() {
        // Refuses when nothing is loaded, when the route has no name, or when DBTools finds a
        // route with that name; saving the same share twice therefore returns false the second
        // time.
        if (route == null || route.name == null || DBTools.isExistRoute(route.name) != null) {
            return false;
        }
        List<TB_point> points = route.points;
        // The route's incoming _id is cleared, and createTime becomes the moment of saving.
        route._id = 0;
        route.createTime = TimeUtils.getCurDataTime();
        DBTools.saveRoute(route);
        // Each point's _id is cleared the same way before copyPoint writes the points with the
        // saved route.
        for (TB_point point : points) {
            point._id = 0;
        }
        DBTools.copyPoint(route, points);
        return true;
    }
}
