/*
 * Shows the user's offline map downloads as one DownMapView row per map inside llMain and lets the
 * user pause, resume, open and delete them. The presenter's loadMaps feeds showMaps, which
 * rebuilds the rows and the mapsById cache; updateProgress, resumeDownload and the handler later
 * find rows again through their id tag. Download state lives in MyDownLoadService.downloadStates
 * and in DBTools, so pausing and resuming always touch both. A broadcast with action "offline"
 * stops the listed downloads and then either asks about continuing on a mobile network or reloads
 * the list. Deletion runs from the map menu to a confirm dialog, to ok mark 1, to a delayed
 * handler message and a background thread.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.core.mvp.presenter.OfflineMapPresenter;
import com.app.core.mvp.view.IOfflineMapView;
import com.app.core.widget.AlertDialogHelper;
import com.app.core.widget.MapLoader;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.custom_ui.DownMapView;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.MemoryUtil;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoggleOfflineMapActivity extends BaseComActivity<OfflineMapPresenter> implements IOfflineMapView, ConfirmDialog.CommDialogCallback {
    /**
     * Static, so it outlives the activity instance: DBTools.pauseAll runs only on the first
     * onCreate in the process, not on every re-creation.
     */
    public static boolean initialized = false;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    public AlertDialogHelper mapAdapter;
    public LoadingDialog progressHelper;
    public ConfirmDialog dialogHelper;
    public Handler handler;
    public DownBroadCastReciver downloadReceiver;
    public List<TB_offline_map> mapList = new ArrayList<>();
    /**
     * Holds the latest bean for each rendered row, keyed by id. showMaps replaces it, and
     * updateProgress skips any id that is not in it.
     */
    public ArrayMap<Integer, TB_offline_map> mapsById = new ArrayMap<>();
    /**
     * Three decimals of percent, e.g. downCount 1 of totalCount 3 gives "33.333".
     */
    public final DecimalFormat percentFormat = new DecimalFormat("0.000");
    //空列表视图
    public View emptyView;
    public AlertDialog networkDialog = null; //网络切换对话框
    /**
     * Ids passed to DBTools.getOfflineMaps when the network dialog's OK is pressed. It is set to a
     * single id by onDelClick and to the broadcast's ids by refreshMapsByIds, and reset to ""
     * after OK.
     */
    public String selectedIds = ""; //多选 id
    /**
     * Set by ok mark 1 and read later by onMapDeleted and by the deletion thread, so it names the
     * most recently confirmed deletion.
     */
    public TB_offline_map deletingMap = null;

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void initView() {
        title.setText("混合卫星离线地图");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_img_match, null);
        initMapLoader();
    }

    //地图加载类
    public MapLoader mapLoader;

    @Override
    public void initListener() {
        registerSubView(find_view(R.id.back));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_google_offline_map);
        ButterKnife.bind(this);
        // The handler must exist before the receiver is registered, because onReceive leads to
        // cancelDownload, which posts to it.
        handler = new MapMessageHandler();
        initMapAdapter();
        initNetworkDialog(); //初始化网络切换对话框
        downloadReceiver = new DownBroadCastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("offline");
        // Registered here and unregistered in onDestroy; both calls must stay paired.
        registerReceiver(downloadReceiver, intentFilter);
        System.out.println("创建新");
    }

    @Override
    public void initPresenter() {
        setPresenter(new OfflineMapPresenter(this, this));
    }

    /**
     * Brings the list up to date again. If a "mapBean" extra is present, it also opens that map's
     * menu.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPresenter().loadMaps();
        Serializable mapBean = intent.getSerializableExtra("mapBean");
        //add,edit返回
        if (mapBean != null) {
            showMapMenu((TB_offline_map) mapBean);
        }
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshViews();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            initialized = true;
            System.out.println("---暂停--");
            DBTools.pauseAll();
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("--销毁-");
        unregisterReceiver(downloadReceiver);
        if (handler != null) {
            // Drops pending delayed work, such as cancelDownload's 200 ms refresh and the 120 ms
            // delete message, so none of it touches views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(this, DrawMapActivity.class);
                getPresenter().startPage(intent);
                break;
        }
    }

    @Override
    public void showMaps(List<TB_offline_map> maps) {
        llMain.removeAllViews();
        // A fresh map drops ids from the previous list. With an empty or null list only emptyView
        // is shown and the cache stays empty.
        mapsById = new ArrayMap<>();
        if (maps == null || maps.size() == 0) {
            llMain.addView(emptyView);
            return;
        }
        for (int i = 0; i < maps.size(); i++) {
            TB_offline_map t = maps.get(i);
            DownMapView downMapView = new DownMapView(this, t);
            // The id tag is how findViewWithTag locates this row later in updateProgress,
            // resumeDownload, onMapDeleted and the handler.
            downMapView.setTag(t.id);
            mapsById.put(t.id, t);
            //设置用户点击底部切换按钮
            downMapView.setOnBodyClickListener(new DownMapView.OnBodyClickListener() {
                @Override
                public void onChangeClick(TB_offline_map down_map) {
                    // stop 0 means downloading, so a click pauses the download; otherwise it
                    // resumes it. The row's own bean flag is flipped after the call.
                    if (down_map.stop == 0) {//正在下载则停止下载
                        cancelDownload(down_map);
                        down_map.stop = 1;
                    } else {
                        resumeDownload(down_map);
                        down_map.stop = 0;
                    }
                }

                //点击打开地图
                @Override
                public void onOpenClick(TB_offline_map mapBean) {
                    //打开地图
                    mapLoader.open(mapBean, downMapView.getSelectIndex());
                }

                @Override
                public void onDelClick(TB_offline_map mapBean) {
                    //弹框选择
                    selectedIds = String.valueOf(mapBean.id);
                    // Records this single id so the network dialog would act on it, then opens the
                    // delete menu.
                    showMapMenu(mapBean);
                }
            });
            llMain.addView(downMapView);
        }
    }

    //停止这项下载
    public void cancelDownload(TB_offline_map mapBean) {
        // Both steps are needed: removing the key tells the service to stop, and the database flag
        // keeps the download paused across list reloads.
        MyDownLoadService.downloadStates.remove("" + mapBean.id); //移除这项下载
        DBTools.pauseMap(mapBean.id); //暂停状态存入数据库, 列表刷新时不再自动下载
        //延时刷新该项状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateProgress(mapBean);
            }
        }, 200L);
    }

    //初始化网络切换对话框
    public void initNetworkDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null); //获取自定义布局
        TextView tv_info = view.findViewById(R.id.tv_info);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        tv_info.setText("网络切换至移动网络，是否继续下载");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK resumes every map in selectedIds and clears onlyWifi in memory and in the
                // database. Cancel only closes, so maps paused by the receiver stay paused.
                if (selectedIds != null) {
                    List<TB_offline_map> maps = DBTools.getOfflineMaps(selectedIds);
                    for (int i = 0; i < maps.size(); i++) {
                        TB_offline_map down_map = maps.get(i);
                        down_map.onlyWifi = 0;
                        resumeDownload(maps.get(i)); //恢复下载状态
                    }
                    //消除 onlywifi 标记
                    DBTools.clearOnlyWifi(selectedIds);
                    selectedIds = "";
                }
                networkDialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkDialog.cancel();
            }
        });
        networkDialog = builder.create();
        // The custom layout replaces the dialog window's content, and the transparent background
        // lets the layout's own shape show.
        networkDialog.getWindow().setContentView(view);
        networkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //初始化地图加载类
    public final void initMapLoader() {
        mapLoader = new MapLoader(this);
        mapLoader.setOnLoadListener(new MapLoader.OnLoadListener() {
            //地图加载前
            @Override
            public void onStart() {
            }

            //地图加载后
            @Override
            public void onFinish() {
            }
        });
    }

    //记录 ids 并弹出网络切换对话框
    public void refreshMapsByIds(final String ids) {
        // Assigning the ids and showing the dialog in one UI-thread task guarantees the OK button
        // sees the ids that triggered it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedIds = ids;
                networkDialog.show();
            }
        });
    }

    /**
     * 初始化地图选择adapter
     */
    public final void initMapAdapter() {
        if (mapAdapter == null) {
            mapAdapter = new AlertDialogHelper(this);
            mapAdapter.setListener(new AlertDialogHelper.MapAdapter() {
                @Override
                public void onMapItemClick(final TB_offline_map mapBean) {
                    // del is 1 once ok mark 1 has started deleting, so a second request only shows
                    // a toast.
                    if (mapBean.del == 1) {
                        ToastUtil.show("删除中...");
                        return;
                    }
                    // Mark 1 routes the confirmation to the delete branch of ok.
                    showDialog(1, "确定要删除吗？(注:离线数据将会被删除)", mapBean);
                }
            });
        }
    }

    //刷新 no-map 还是 map 视图
    public void refreshViews() {
        // Reloads through the presenter, which ends in showMaps rebuilding the list or the empty
        // view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPresenter().loadMaps();
            }
        });
    }

    @Override
    public void updateProgress(final TB_offline_map mapBean) {
        View target = llMain.findViewWithTag(mapBean.id);
        //判断视图是否渲染出来
        TB_offline_map one = mapsById.get(mapBean.id);
        // Updates only rows that are both on screen and in the cache, so beans for rows not
        // currently rendered are ignored.
        if (target != null && one != null) {
            ProgressBar pb_down_source = target.findViewById(R.id.pb_down_source);
            TextView tv_process = target.findViewById(R.id.tv_process);
            TextView tv_doing = target.findViewById(R.id.tv_doing);
            TextView tv_un_doing = target.findViewById(R.id.tv_un_doing);
            TextView tv_net_state = target.findViewById(R.id.tv_net_state);
            //设置 progressBar 进度计量
            if (mapBean.totalCount > 2147483647L) {
                pb_down_source.setProgress((int) (mapBean.downCount / MemoryUtil.unit)); //防止溢出 2147483647 L
            } else {
                pb_down_source.setProgress((int) mapBean.downCount);
            }
            //设置状态文字
            if (mapBean.finished == 1) {
                pb_down_source.setVisibility(View.GONE);
                tv_process.setVisibility(View.INVISIBLE);
                tv_doing.setVisibility(View.GONE);
                tv_un_doing.setVisibility(View.GONE);
                tv_net_state.setVisibility(View.INVISIBLE); //不显示网络状态
            } else {
                if (pb_down_source.getVisibility() == View.GONE) {
                    pb_down_source.setVisibility(View.VISIBLE);
                }
                // For example, downCount 512 of totalCount 2048 shows "(25.000%)".
                tv_process.setText("(" + percentFormat.format(mapBean.downCount * 100f / mapBean.totalCount) + "%)");
                // Exactly one of tv_doing or tv_un_doing is left visible; visibility is changed
                // only when it differs.
                if (mapBean.stop == 1) { //是否已暂停
                    if (tv_un_doing.getVisibility() != View.VISIBLE) {
                        tv_un_doing.setVisibility(View.VISIBLE);
                    }
                    if (tv_doing.getVisibility() == View.VISIBLE) {
                        tv_doing.setVisibility(View.GONE);
                    }
                } else {
                    if (tv_doing.getVisibility() != View.VISIBLE) {
                        tv_doing.setVisibility(View.VISIBLE);
                    }
                    if (tv_un_doing.getVisibility() == View.VISIBLE) {
                        tv_un_doing.setVisibility(View.GONE);
                    }
                }
            }
            // Keeps the cache in step with the newest bean seen for this row.
            mapsById.put(mapBean.id, mapBean); //加入到全局变量map中
        }
    }

    @Override
    public void showMapMenu(TB_offline_map mapBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapAdapter != null) {
                    mapAdapter.show(mapBean);
                }
            }
        });
    }

    @Override
    public void onMapDeleted(TB_offline_map mapBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //判断视图是否渲染出来
                if (llMain.findViewWithTag(mapBean.id) != null) {  //已经存在就刷新地图了
                    refreshViews();
                }
                System.out.println("--停止下载数据-");
                //停止下载服务
                if (deletingMap != null) {
                    MyDownLoadService.downloadStates.remove("" + deletingMap.id);
                }
            }
        });
    }

    /**
     * what 2 carries a map id and reloads if that row is shown. what 3 carries the bean marked for
     * deletion, saves it, then reloads if its row is shown.
     */
    public class MapMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //刷新地图
                case 2:
                    final int mapId = (Integer) msg.obj;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (llMain.findViewWithTag(mapId) != null) {
                                refreshViews();
                            }
                        }
                    });
                    break;
                //保存删除标记
                case 3:
                    try {
                        TB_offline_map delMap = (TB_offline_map) msg.obj;
                        // Holding the service's fileLock when it exists serializes this database
                        // write with other holders of that lock. The finally block releases the
                        // lock even if the update throws.
                        if (MyDownLoadService.fileLock != null) {
                            MyDownLoadService.fileLock.lock();
                        }
                        try {
                            DBTools.updateOfflineMap(delMap);
                        } finally {
                            if (MyDownLoadService.fileLock != null) {
                                MyDownLoadService.fileLock.unlock();
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (delMap == null) return;
                                //判断视图是否渲染出来
                                if (llMain.findViewWithTag(delMap.id) != null) {  //已经存在就刷新地图了
                                    refreshViews();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * A new ConfirmDialog is built on each call, and its result comes back to ok or cancel with
     * the same mark and obj.
     */
    public void showDialog(int mark, String message, Object obj) { //mark 按钮动作标志，message 对话框内容，obj 业务流参数
        dialogHelper = new ConfirmDialog(this);
        dialogHelper.setCallback(this);
        dialogHelper.show(mark, message, obj);
    }

    @Override
    public void ok(int mark, Object obj) { //mark 是点击按钮标志 obj是业务流参数
        switch (mark) {
            case 1://删除
                if (obj == null) return;
                deletingMap = (TB_offline_map) obj;
                //停止下载服务
                MyDownLoadService.downloadStates.remove("" + deletingMap.id);
                deletingMap.del = 1;
                Message message = new Message();
                message.what = 3;
                message.obj = deletingMap;
                handler.sendMessageDelayed(message, 120L);
                ToastUtil.show("删除中...");
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            DBTools.deleteOfflineMap(deletingMap.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case 2://移动网络下继续下载所选 ids
                String shareIds = String.valueOf(obj);
                // String.valueOf(null) yields "null", so a missing ids argument ends here.
                if ("null".equals(shareIds)) return;
                List<TB_offline_map> maps = DBTools.getOfflineMaps(shareIds);
                for (int i = 0; i < maps.size(); i++) {
                    TB_offline_map mapBean = maps.get(i);
                    mapBean.onlyWifi = 0;
                    resumeDownload(mapBean); //恢复下载状态
                }
                //消除 onlywifi 标记
                DBTools.clearOnlyWifi(shareIds);
                break;
            case 3://非wifi环境重新下载
                // Reloads the stored row so that only its flags change before it is saved back.
                TB_offline_map downMap = DBTools.getOfflineMap(((TB_offline_map) obj).id);
                downMap.onlyWifi = 0;
                downMap.stop = 0;
                DBTools.updateOfflineMap(downMap);
                showMapMenu(downMap);
                break;
        }
    }

    @Override
    public void cancel(int mark, Object obj) {
    }

    //开始下载
    public final void startDownload(TB_offline_map mapBean) {
        Intent intent = new Intent(this, MyDownLoadService.class);
        AppConfig.downloadingMap = mapBean;
        MyDownLoadService.downloadStates.put("" + mapBean.id, 0); //加入下载队列
        //开始下载服务
        System.out.println("--开始下载-");
        startService(intent);
    }

    //恢复下载状态
    public void resumeDownload(TB_offline_map mapBean) {
        //获取最新下载状态
        TB_offline_map one = DBTools.getOfflineMap(mapBean.id);
        if (one.finished == 1) { //如果已经下载完成
            ToastUtil.show("已经下载完成");
            return;
        }
        one.stop = 0; //重新设置下载状态
        DBTools.updateOfflineMap(one);
        View view = llMain.findViewWithTag(mapBean.id);
        if (view != null) {
            TextView tv_doing = view.findViewById(R.id.tv_doing);
            tv_doing.setText("正在下载");
            //显示是否在非 wifi 环境
            String net_state = (NetWorkUtil.getActiveNetworkType(this) == 1) ? "" : "非wifi环境";
            TextView tv_net_state = view.findViewById(R.id.tv_net_state);
            tv_net_state.setText(net_state);
        }
        mapsById.put(mapBean.id, one);
        // Posting runs startDownload after the current UI work, using the freshly saved bean.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startDownload(one);
            }
        });
    }

    //下载状态广播
    public class DownBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a string extra "ids" and an optional "net". Both branches stop every listed
            // download; only net "1" asks about mobile data, otherwise the list is reloaded.
            String ids = intent.getStringExtra("ids");
            String isNet = intent.getStringExtra("net");
            if ("1".equals(isNet)) { //net 为 1 时弹出网络切换对话框
                refreshMapsByIds(ids);
                List<TB_offline_map> targets = DBTools.getOfflineMaps(ids);
                if (targets != null) {
                    for (int i = 0; i < targets.size(); i++) {
                        cancelDownload(targets.get(i)); //停止这项下载
                    }
                }
            } else {
                List<TB_offline_map> targets = DBTools.getOfflineMaps(ids);
                if (targets != null) {
                    for (int i = 0; i < targets.size(); i++) {
                        cancelDownload(targets.get(i)); //停止这项下载
                    }
                }
                refreshViews();
            }
        }
    }
}
