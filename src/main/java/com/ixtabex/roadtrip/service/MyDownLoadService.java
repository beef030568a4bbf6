/*
 * Downloads map tiles for one offline map per start, as a started Android service that saves each
 * tile as a PNG under cacheDirPath and tracks progress in the database and a notification.
 * onStartCommand takes the map from AppConfig.downloadingMap and hands it through MapScheduleTask
 * to the scheduler pool, which runs startDownload. startDownload walks every listed zoom level
 * over the map's extent, resuming after the position stored in zxy, and calls saveTile for each
 * tile; saveTile retries fetchTile, then updates the map row under fileLock and passes an event to
 * postProgress. postProgress publishes the event on EventBus and updates the notification on the
 * handler's thread. A download runs only while downloadStates holds the map's id string; removing
 * that entry or setting stopped ends the loops at the next tile.
 */
package com.ixtabex.roadtrip.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import core.shared.app.tools.dns.TileDns;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.event.FreshOfflineMapEvent;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_tile_png;
import com.ixtabex.roadtrip.tool.MemoryUtil;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 地图爬虫类
 */
public class MyDownLoadService extends Service {
    public MyDownLoadService() {
    }

    /**
     * Binding is not supported and throws, so the service can only be driven through startService
     * and onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    /**
     * Static reference to the running service, set in onCreate and never cleared in the code
     * shown.
     */
    public static MyDownLoadService instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new ProgressHandler();
        notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        // The scheduler must exist before onStartCommand, since MapScheduleTask reads it through
        // getScheduler without a null check.
        ensureScheduler();
    }

    /**
     * Creates the eight-thread pool only once, so repeated calls keep the same pool and any tasks
     * already queued on it.
     */
    public final void ensureScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(8);
        }
    }

    @Override
    public void onDestroy() {
        AppConfig.downloadingMap = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Setting stopped makes a running startDownload return at its next tile; shutdown lets
        // queued tasks finish but accepts no new ones.
        stopped = true;
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Each start schedules the map currently in AppConfig.downloadingMap, so that field must be
     * set before the service is started; a null map is dropped in doInBackground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TB_offline_map m = AppConfig.downloadingMap;
        new MapScheduleTask().execute(m);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tiles are stored as cacheDirPath + zoom/x/y + ".png", and saveTile treats an existing file
     * at that path as already downloaded.
     */
    public static String cacheDirPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/roadtrip/.nomedia/";
    /**
     * Keyed by a map's id as a string; an entry must be present for downloading to proceed, and
     * this class only reads and removes entries, removing one when progress reaches 100 percent.
     */
    public static HashMap<String, Integer> downloadStates = new HashMap<>();
    /**
     * Static, so the read-update-write of map rows in saveTile is serialized across all service
     * threads, including several maps downloading at once.
     */
    public static Lock fileLock = new ReentrantLock();
    public NotificationManager notificationManager;
    public final long placeholderId = 1111111;
    class ProgressHandler extends Handler {

        public ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    long percent = (Long) msg.obj;
                    break;
            }
        }
    }
    public Handler handler = null;

    public boolean stopped = false;
    public long tileIndex = 0;

    /**
     * Runs on the AsyncTask thread only long enough to queue startDownload on the scheduler 200 ms
     * later, so the long tile loop occupies a pool thread instead.
     */
    public class MapScheduleTask extends AsyncTask<TB_offline_map, Void, String> {

        @Override
        public String doInBackground(TB_offline_map... maps) {

            // Returns without scheduling when the service has stopped or no map was supplied.
            if (stopped || maps == null || maps.length == 0 || maps[0] == null) {
                System.out.println("---maps 89");
                return null;
            }

            getScheduler(MyDownLoadService.this).schedule(new Runnable() {

                public void run() {
                    startDownload(maps[0]);
                }
            }, 200, TimeUnit.MILLISECONDS);

            return null;
        }
    }

    public ScheduledExecutorService scheduler;


    public static ScheduledExecutorService getScheduler(MyDownLoadService myDownLoadService) {
        return myDownLoadService.scheduler;

    }


    public long lastWarnTime = 0l;

    /**
     * Walks tiles level by level, column x by column, row y within column, skipping everything up
     * to and including the saved resume position, and returns at once if the map's zxy does not
     * have three parts.
     */
    public final void startDownload(TB_offline_map d) {
        String[] levels = d.levels.split(",");
        // zxy holds the last tile handled as zoom/x/y, split on the platform separator just as
        // saveTile and fetchTile build and split the same string.
        String[] zxy = d.zxy.split(File.separator);
        String[] extent = d.extent.split(",");
        if (zxy.length != 3) {
            return;
        }
        List<Double> extentD = new ArrayList<>();

        for (int i = 0; i < extent.length; i++) {
            extentD.add(Double.parseDouble(extent[i]));
        }

        long uuid = d.mapUuid;
        String key = d.id + "";
        int sz;
        long sx, ex, sy, ey;

        // 上次下载到的位置
        sz = Integer.parseInt(zxy[0]);
        sx = Long.parseLong(zxy[1]);//x
        sy = Long.parseLong(zxy[2]);//y

        // The notification builder is created only when tiles remain; updateProgress shows nothing
        // for a map without one.
        if (d.downCount < d.totalCount) {
            showNotification(d.id, d.name);
        }
        Logger.d("start:MyDownLoadService:zxy=" + d.zxy);
        for (int i = 0; i < levels.length; i++) {
            int level = Integer.parseInt(levels[i]);
            // Levels below the saved zoom were finished earlier and are skipped entirely.
            if (sz > level) {
                continue;
            }

            // Start row comes from extent[3] and end row from extent[1], while columns run from
            // extent[0] to extent[2], so extent must hold at least four numbers.
            long startY = MemoryUtil.toTileY(extentD.get(3), level);
            ey = MemoryUtil.toTileY(extentD.get(1), level);

            long startX = MemoryUtil.toTileX(extentD.get(0), level);
            ex = MemoryUtil.toTileX(extentD.get(2), level);

            // Resume trace with zxy "12/3300/1500" and levels "10,11,12,13": levels 10 and 11 are
            // skipped, columns below 3300 at level 12 are skipped, in column 3300 rows up to 1500
            // are skipped, and after the first saved tile sx is -2 so every later column and level
            // 13 run in full.
            for (long x = startX; x <= ex; x++) {
                if (x < sx) {
                    continue;
                }
                // sx == -1: 正在续传的列；sx == -2: 已越过续传位置
                if (sx > 0) {
                    // Marks the resume column; because sx is now negative, the x < sx test no
                    // longer skips any column.
                    sx = -1;
                }
                String padir = cacheDirPath + level + File.separator + x;
                File f = new File(padir);
                if (!f.exists()) {
                    f.mkdirs();
                }
                for (long y = startY; y <= ey; y++) {
                    // Row skipping applies only until a tile has been saved after resuming, which
                    // sets sx to -2.
                    if (y <= sy && sx != -2) {
                        continue;
                    }

                    // Checked before each tile so that removing the map's entry from
                    // downloadStates, for example on reaching 100 percent, ends the walk.
                    if (downloadStates.get(key) == null) {
                        System.out.println("--null 停止下载-");
                        return;
                    }
                    if (stopped) {
                        return;
                    }
                    String zxystring = level + File.separator + x + File.separator + y;
                    // tileIndex is shared across maps and only numbers tiles in the log.
                    long indextoal = tileIndex++;
                    Logger.d("MyDownLoadService:zxy=" + zxystring + ",indextoal=" + indextoal);
                    TB_tile_png t = new TB_tile_png(uuid, zxystring);
                    saveTile(t, key, zxystring);
                    // Once any tile in the resumed range is saved, later tiles are never skipped
                    // by the resume checks.
                    sx = -2;
                }
                // If every row of the resume column was skipped, later columns still have to run
                // in full, so the resume state is cleared here too.
                if (sx == -1) {
                    sx = -2;
                }
            }

        }
    }

    public File tileFile = null;
    public TB_offline_map currentMap = null;
    public File tileDir = null;

    /**
     * Records one tile as done whether or not its download succeeded, advancing the map's
     * downCount and resume position so the walk moves on after at most four failed attempts.
     */
    public final void saveTile(TB_tile_png t, String key, String zxystring) {
        File unusedFile = new File(cacheDirPath + t.dir + ".png");

        // A file already on disk counts as a finished tile without any network request, which is
        // why fetchTile deletes partial files on failure.
        if (unusedFile.exists()) {
            t.finished = 1;
            DBTools.saveTilePng(t);
            //发消息通知最外层更新UI
            fileLock.lock();
            // The map row is read again under the lock so that counts written by other threads are
            // not overwritten.
            currentMap = DBTools.getMapByUuid(t.mapUuid);
            if (currentMap != null) {
                // With downCount 99 and totalCount 100, this tile makes 100, so the map is marked
                // finished before the increment.
                if ((currentMap.downCount + 1) >= currentMap.totalCount) {
                    currentMap.finished = 1;
                }

                currentMap.downCount++;
                currentMap.zxy = zxystring;
                DBTools.updateMap(currentMap);
                fileLock.unlock();

                pendingEvent = new FreshOfflineMapEvent();
                pendingEvent.mapBean = currentMap;
                postProgress(pendingEvent);
            } else {
                fileLock.unlock();
            }
            return;
        }

        // Network loss or a removed download entry ends the attempts without recording the tile,
        // leaving the resume position before it.
        final int maxRetry = 4;
        for (int i = 0; i < maxRetry; i++) {
            if (!NetWorkUtil.isNetworkAvailable(MainApplication.getInstance())) {//当前网络不可用
                return;
            }

            if (fetchTile(t, key)) {
                break;
            } else if (downloadStates.get(key) == null) {
                return;
            } else {
                // Warns only on the fourth attempt and at most once every two seconds across
                // tiles, so repeated failures do not flood the screen with toasts.
                if ((i > 2) && (System.currentTimeMillis() - lastWarnTime > 2 * 1000)) {
                    lastWarnTime = System.currentTimeMillis();
                    ToastUtil.show("下载地图异常，跳过继续下载");
                }

            }
        }
        // Reached after success or after all attempts failed; in both cases the tile is counted so
        // that the download keeps moving forward.
        t.finished = 1;
        DBTools.saveTilePng(t);

        //发消息通知最外层更新UI
        fileLock.lock();
        // Same locked read-increment-update of the map row as the existing-file branch, here
        // comparing after the increment.
        TB_offline_map map = DBTools.getMapByUuid(t.mapUuid);


        if (map != null) {
            map.downCount++;

            if (map.downCount >= map.totalCount) {
                map.finished = 1;
            }
            map.zxy = zxystring;
            DBTools.updateMap(map);
            fileLock.unlock();

            FreshOfflineMapEvent e = new FreshOfflineMapEvent();
            e.mapBean = map;
            postProgress(e);


        } else {
            fileLock.unlock();
        }

    }

    public StringBuffer urlBuffer = new StringBuffer();
    public String currentUrl = null;
    /**
     * Builds the client for the case-1 source from HttpUtil's default client, with 4-second
     * connect and read timeouts, no automatic retry and full body logging; a listener shows a
     * toast when a domain resolves to no addresses.
     */
    public final void initHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder = HttpUtil.getDefaultOkHttp(currentUrl).newBuilder(); // 带 roadtrip.server 设置
        clientBuilder.connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4 , TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(httpLoggingInterceptor)
                .eventListener(new EventListener() {
                    @Override
                    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
                        if (inetAddressList == null || inetAddressList.size() == 0) {
                            ToastUtil.show("无法解析域名" + domainName + ",下载瓦片失败！");
                        }
                        super.dnsEnd(call, domainName, inetAddressList);
                    }
                });
        // Resolution goes through TileDns for the current URL; this needs currentUrl, which
        // fetchTile sets before calling here.
        if (clientBuilder != null && currentUrl != null) {
            clientBuilder.dns(new TileDns(currentUrl));
        }
        httpClient = clientBuilder.build();
    }

    public OkHttpClient.Builder clientBuilder = null;
    public OkHttpClient httpClient;
    public long requestCounter = 0;
    /**
     * Downloads one tile into its PNG file and returns true on success; false means the download
     * is no longer active, the HTTP status failed, or an IOException occurred, and saveTile
     * retries on false.
     */
    public final boolean fetchTile(TB_tile_png t, String key) {

        int data;// 读取到的数据
        DataInputStream di = null;
        DataOutputStream fosCache = null;
        File tilePng = null;
        byte[] buf;
        // A missing entry means the download was stopped, so no request is made.
        Object obj = downloadStates.get(key);
        String[] path = null;
        if (obj == null) {
            return false;
        }
        String url = "";
        Call call = null;
        Response response = null;
        HttpURLConnection connection = null;
        try {
            tilePng = new File(cacheDirPath + t.dir + ".png");


            if (!tilePng.getParentFile().exists()) {
                tilePng.getParentFile().mkdirs();
            }

            // t.dir is zoom/x/y, so path[0] is the zoom, path[1] is x and path[2] is y in the URLs
            // below.
            path = t.dir.split(File.separator);
            requestCounter++;

            switch (AppConfig.mapSource) {
                case 0:
                    // The subdomain digit is requestCounter modulo 4; the counter is also advanced
                    // before the switch, so it moves twice per case-0 or case-1 request.
                    url = "http://mt" + (requestCounter++) % 4 + ".google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=" + path[1] + "&y=" + path[2] + "&z=" + path[0];
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // 此数据源只建立连接，不读取瓦片
                    return true;
                case 1:
                    // Locked on the service because currentUrl, urlBuffer, clientBuilder and
                    // httpClient are shared fields and several pool threads can fetch at once.
                    synchronized (this) {
                    urlBuffer.setLength(0);
                    currentUrl = urlBuffer.append("http://mt").append((requestCounter++) % 4).append(".google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=").append(path[1]).append("&y=").append(path[2]).append("&z=" + path[0]).toString();

                    Request request = new Request.Builder()
                            .url(currentUrl)
                            .build();
                    // The builder gets a resolver for the new URL and the client is rebuilt from
                    // it, so each request uses a client tied to its own tile URL; on the first
                    // call the builder is still null and initHttpClient sets the resolver itself.
                    if (clientBuilder != null) {
                        clientBuilder.dns(new TileDns(currentUrl));
                    }
                    if (httpClient == null) {
                        initHttpClient();
                    } else {
                        httpClient = clientBuilder.build();
                    }

                    call = httpClient.newCall(request);
                    }
                    break;
                default:
                    // The server base comes from the roadtrip.server system property, falling back
                    // to a fixed address, and the tile is requested as /zoom/x/y.png.
                    connection = (HttpURLConnection) new URL(System.getProperty("roadtrip.server", "http://203.0.113.5:20000") + "/" + path[0] + "/" + path[1] + "/" + path[2] + ".png").openConnection();

                    break;


            }

            // A null call means an HttpURLConnection was opened, so timeouts of 2 s connect and 4
            // s read are set before getInputStream sends the request.
            if (call == null) {
                connection.setConnectTimeout(2 * 1000);//ms
                connection.setReadTimeout(4 * 1000);//ms
                fosCache = new DataOutputStream(new FileOutputStream(tilePng));
                di = new DataInputStream(connection.getInputStream());
                buf = new byte[1024];
            } else {
                // The case-1 request runs synchronously on this pool thread and outside the lock.
                response = call.execute();

                if (response == null) {
                    return true;
                }
                // A failed status returns before the output file is opened, so no empty PNG is
                // left that saveTile would later count as downloaded.
                if (!response.isSuccessful()) {
                    return false;
                }
                // The body stream is read before the file is opened here, the reverse of the
                // connection path, but in both paths a failure while copying is handled by the
                // catch below.
                di = new DataInputStream(response.body().byteStream());
                fosCache = new DataOutputStream(new FileOutputStream(tilePng));
                buf = new byte[2048];
            }

            // The tile file is created before the first byte is read, so an IOException here
            // removes the partial .png, since saveTile takes any existing file as already done.
            while ((data = di.read(buf)) != -1) {
                fosCache.write(buf, 0, data);
            }
            fosCache.flush();
            return true;
        } catch (IOException e) {
            // 下载失败，由调用方重试
            if (tilePng != null) {
                // Removes a partial or empty tile so the next saveTile attempt downloads it again
                // instead of treating it as present.
                tilePng.delete();
            }
        } finally {
            try {
                if (di != null) {
                    di.close();
                }
                if (fosCache != null) {
                    fosCache.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (response != null) {
                    response.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Reached only after an IOException; every successful path returns earlier.
        return false;
    }
    public DecimalFormat fmtInt = new DecimalFormat("0.000");

    /**
     * Runs on the handler's thread; maps without a notification builder are ignored.
     */
    public final void updateProgress(FreshOfflineMapEvent e) {
        if (e == null) {
            return;
        }

        Notification.Builder builder = notificationBuilders.get(e.mapBean.id);
        if (builder == null) {
            return;
        }
        // Percent is truncated, so 37 of 120 tiles gives 30.83 and shows 30; only a downCount
        // equal to or above totalCount gives 100.
        int percent = (int) (e.mapBean.downCount * 100f / e.mapBean.totalCount);

        builder.setProgress(100, percent, false);
        notificationManager.notify(e.mapBean.id, builder.build());
        // At 100 percent the map's entry is removed from downloadStates, which ends startDownload
        // at its next check and makes postProgress drop later events, and the notification is
        // removed.
        if (percent == 100) {
            downloadStates.remove("" + e.mapBean.id);
            notificationManager.cancel(e.mapBean.id);
        }
    }

    public FreshOfflineMapEvent pendingEvent = null;

    /**
     * Drops events for downloads that are no longer active, then posts to EventBus on the calling
     * pool thread and defers the notification update to the handler.
     */
    public final void postProgress(final FreshOfflineMapEvent e) {
        if (e != null) {
            // A null event skips this check and is still posted; updateProgress ignores null.
            if (downloadStates.get("" + e.mapBean.id) == null) {
                return;
            }
        }

        EventBus.getDefault().post(e);
        // The handler was created in onCreate, so updateProgress runs on that thread rather than
        // on the download thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress(e);
            }
        });

    }

    public HashMap<Integer, Notification.Builder> notificationBuilders
            = new HashMap<>();

    /**
     * Creates at most one builder per map id; the notification appears only when updateProgress
     * first calls notify with it.
     */
    public final void showNotification(int id, String name) {
        if (notificationBuilders.get(id) != null) {
            return;
        }
        Notification.Builder builder;

        // From API 26 a notification needs a channel, so one silent, high-importance channel is
        // created per map with the map id as its channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id + "", "地图下载", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, id + "");
            builder.setContentTitle(name);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setOnlyAlertOnce(true);
        } else {
            builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setSound(null, null);
            }
            builder.setContentTitle(name);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }


        // Stored here so that updateProgress can find the builder by the map id from the event.
        notificationBuilders.put(id, builder);

    }

}
