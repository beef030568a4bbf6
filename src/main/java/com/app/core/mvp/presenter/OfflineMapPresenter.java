package com.app.core.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.core.mvp.view.IOfflineMapView;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.model.bean.event.FreshOfflineMapEvent;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 离线地图列表: loads the packages, starts the ones waiting to download and passes the service's
 * progress to the rows.
 */
public class OfflineMapPresenter extends ProgressPresenter<IOfflineMapView> {

    public OfflineMapPresenter(AppCompatActivity context, IOfflineMapView view) {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs after the activity's onCreate, so packages left unfinished by an earlier run are
     * already marked paused.
     */
    @Override
    public void onStart() {
        loadMaps();
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /**
     * A package that is not paused, finished or being deleted downloads while the list is open.
     */
    public void loadMaps() {
        List<TB_offline_map> maps = DBTools.getOfflineMaps();
        getView().showMaps(maps);
        for (TB_offline_map map : maps) {
            if (map.stop == 0 && map.finished == 0 && map.del == 0
                    && !MyDownLoadService.downloadStates.containsKey("" + map.id)) {
                getView().startDownload(map);
            }
        }
    }

    public void startPage(Intent intent) {
        getContext().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(FreshOfflineMapEvent event) {
        getView().updateProgress(event.mapBean);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
