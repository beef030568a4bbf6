/*
 * Runs as a started Android service that keeps the app's IM session going and reacts to its
 * callbacks. On creation it prepares a shared scheduled thread pool and queues two delayed handler
 * messages. It also registers with EventBus and for Bluetooth broadcasts, and adds itself to
 * ImManager as a listener; onDestroy undoes these registrations. A sticky DoLoginEvent triggers IM
 * login and a delayed data pull. Incoming messages are saved through ImHelper and announced as
 * MessageEvents, except rescue pushes, which go to the rescue table that showRescueTip reads.
 * Static helpers page through an offline map's tiles, deleting unused tile files and their records
 * before removing the map.
 */
package com.ixtabex.roadtrip.service;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.xiaomi.mimc.GroupSendTimeout;
import com.xiaomi.mimc.ImEvent;
import com.xiaomi.mimc.MimcUser;
import com.xiaomi.mimc.SendResult;
import com.xiaomi.mimc.SendTimeout;
import common.app.core.im.ImHelper;
import common.app.core.im.LoginPullRunnable;
import common.app.core.im.ServiceHandler;
import com.module.tools.util.ActivityUtil;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.ixtabex.roadtrip.tool.im.ImManager;

import com.xiaomi.mimc.common.MIMCConstant;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.broadcast.BluetoothMonitorReceiver;
import com.ixtabex.roadtrip.model.bean.event.DelOfflineMapEvent;
import com.ixtabex.roadtrip.model.bean.event.DoLoginEvent;
import com.ixtabex.roadtrip.model.bean.event.MessageEvent;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.DbBean.TB_tile_png;
import com.ixtabex.roadtrip.tool.im.MIMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;

/**
 * 小米消息 listener回调处理
 */
public class IMCommonService extends Service implements ImManager.MessageListener {

    //轮询线程池
    public static ScheduledExecutorService executorService;
    /**
     * Computed once when the class loads, from the external storage root; each tile image is
     * expected at this path plus the record's dir value plus ".png".
     */
    public static String nomediaPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/roadtrip/.nomedia/";

    /**
     * Also used as the delay for handler message 1 posted in onCreate.
     */
    public int delayMillis = 10 * 1000;//延时10s
    /**
     * Reset to 0 after each successful IM login.
     */
    public int retryCount = 0;//重试轮询次数

    /**
     * Handler bound to this service instance; onDestroy removes every callback and message queued
     * on it.
     */
    public Handler handler = new ServiceHandler(this);
    public int initStep=1;//执行延时初始化 步骤

    /**
     * Static accessor that reads the given instance's delayMillis.
     */
    public static int getDelayMillis(IMCommonService service) {
        return service.delayMillis;
    }


    /**
     * 显示SOS提醒
     */
    public void showRescueTip() {
        // Nothing is shown unless rescue is enabled and the cached role list contains ROLE_RESCUE;
        // a null role list also ends here.
        if (!DBTools.rescueEnabled) return;
        if (UserCache.roleType == null || !UserCache.roleType.contains("ROLE_RESCUE")) {
            return;
        }
        try {
            // Reads the rescue record that onHandleMessage stored from a rescue push; if there is
            // none, no page opens.
            TB_PushRescue rescue = DBTools.getRescue();
            if (rescue != null) {
                //提醒页面未在运行时才弹出
                if (!ActivityUtil.isRunning(SosTipActivity.class.getName())) {
                    // The rescue is kept both in AppConfig and as an intent extra, so the page can
                    // get it either way.
                    AppConfig.pendingRescue = rescue;
                    Intent intent = new Intent(MainApplication.getContext(), SosTipActivity.class);
                    // The activity is started from the application context, not from an activity,
                    // so Android requires the new-task flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //携带救援信息
                    intent.putExtra("bean", rescue);
                    MainApplication.getContext().startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure while reading or launching is only printed, so a broken rescue record
            // never stops the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static pool is created before any delayed work is queued.
        initExecutor();

        NotificationManager notificationManager = (NotificationManager) MainApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        handler.sendEmptyMessageDelayed(1, delayMillis);
        // Registering here delivers a sticky DoLoginEvent that was posted before the service
        // started, so login can run right away.
        EventBus.getDefault().register(this);

        //注册蓝牙监听
        registerBluetoothReceiver();
        //初始化状态更新
        handler.sendEmptyMessageDelayed(2, 6000);
        // Registered under the class name, which is the key onDestroy uses to remove it.
        ImManager.getInstance().addListener(this, IMCommonService.class.getName());
    }


    //蓝牙广播监听
    public BluetoothMonitorReceiver bluetoothReceiver;


    /**
     * 初始化执行队列
     */
    public final void initExecutor() {
        // The pool is static, so later instances of the service reuse the 20-thread pool created
        // by the first one.
        if (executorService == null) {
            executorService = Executors.newScheduledThreadPool(20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void initImAfterLogin(DoLoginEvent initEvent) {
        // Runs only for a logged-in user, meaning an id above 0; otherwise the event is ignored.
        if (UserCache.id > 0) {
            //将没有归属的路线归属到当前登录用户
            clearUnboundRecords();
            // The numeric user id is turned into a string to serve as the IM account; a null user
            // skips connecting and the data pull.
            MimcUser user = ImManager.getInstance().login(UserCache.id+"");
            if (user != null) {
                user.connect();
                Logger.d("--im login--" + UserCache.id);
                retryCount = 0;
                Logger.d("server:setHandleMIMCMsgListener--");
                // The pull after login starts after 100 ms in debug mode, otherwise after 2000 ms.
                handler.postDelayed(new LoginPullRunnable(IMCommonService.this), FriendRepository.debugMode ? 100 : 2000);//登录以后开始拉取数据

            }
        }
    }

    /**
     * 释放离线地图文件
     *
     * @param offlineMap 离线地图
     * @param zoomLevel  离线地图等级
     */
    public static void releaseOfflineMap(TB_offline_map offlineMap, int zoomLevel) {
        // Paging cursor: each loop queries tiles after the last id of the previous batch, and the
        // loop ends only when a query returns null or an empty list.
        long tileId = 0;
        while (true) {
            List<TB_tile_png> tiles = DBTools.queryTileBatch(offlineMap, zoomLevel, tileId);
            if (tiles == null || tiles.size() == 0) {
                break;
            }
            // With a null map the loop stops after the first non-empty query, and the record
            // deletes below still run with that null map.
            if (offlineMap == null) {
                break;
            }
            if (tiles != null) {
                //记下本批最后一个瓦片的id，下一批从这里继续
                tileId = tiles.get(tiles.size() - 1).id;
                StringBuffer ids = new StringBuffer();
                // Each batch fetches the map's tile directory records and passes them to
                // deleteTileFiles, which deletes the files and tile ids in groups of up to 100.
                List<DbModel> dbDirs = DBTools.queryTileDirs(offlineMap);
                try {
                    // A gc request and a 500 ms pause before deleting, then 200 ms after, spread
                    // the file work out across batches.
                    Runtime.getRuntime().gc();
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The second argument is the last index of the batch, which deleteTileFiles does
                // not read.
                deleteTileFiles(dbDirs, tiles.size() - 1);
                tiles.clear();
                ids.setLength(0);
                dbDirs.clear();


                try {
                    Runtime.getRuntime().gc();
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        //然后删除 offlineMap、Offline tile 和 OfflineTileRecord
        DBTools.deleteOfflineMap(offlineMap);
        DBTools.deleteOfflineTiles(offlineMap);
        DBTools.deleteOfflineTileRecords(offlineMap);

        // Listeners are told about the removal through EventBus once every delete step above has
        // run.
        EventBus.getDefault().post(new DelOfflineMapEvent(offlineMap));
    }

    /**
     * 将没有归属用户的路线和轨迹点归属到当前登录用户
     */
    public final void clearUnboundRecords() {
        try {
            // The current user id is passed as the user_id value along with the filter, for rows
            // whose user_id and act_id are both 0.
            KeyValue userValue = new KeyValue("user_id", UserCache.id);
            //user_id 和 act_id 均为0的记录
            DBTools.deleteWhere(TB_route.class, WhereBuilder.b("user_id", "=", 0).and("act_id", "=", 0), userValue);
            // Routes and their track points are handled with the same filter, so both are attached
            // to the same user.
            DBTools.deleteWhere(TB_point.class, WhereBuilder.b("user_id", "=", 0).and("act_id", "=", 0), userValue);
            Logger.d("-登录后检测，没有归属的路线归属登录的用户");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据本地路径删除瓦片文件，并分批删除对应记录
     *
     * @param dbModels     瓦片目录记录
     * @param deleteTileId 未使用
     */
    public static void deleteTileFiles(List<DbModel> dbModels, int deleteTileId) {
        if (dbModels != null && dbModels.size() > 0) {
            StringBuffer sb = new StringBuffer();
            int index;
            // Each record's id is added to the delete list whether or not its file existed or was
            // deleted.
            for (index = 0; index < dbModels.size(); index++) {
                String dirName = nomediaPath + dbModels.get(index).getString("dir");
                File file = new File(dirName + ".png");
                // A file is removed only if it exists and DBTools reports that dir is unused; the
                // id defaults to -1 when missing.
                if (file.exists() && DBTools.isTileUnused(dbModels.get(index).getString("dir"), dbModels.get(index).getLong("id", -1))) {
                    if (!file.delete()) {
                        Logger.d("--删除失败");
                    }
                }
                sb.append(dbModels.get(index).getLong("id", 0));
                sb.append(",");
                //分批删除
                if (index % 100 == 0) {
                    try {
                        // sb always ends with a comma, so a length above 1 means at least one id;
                        // the substring drops that trailing comma.
                        if (sb.toString().length() > 1) {
                            DBTools.deleteTileIds(sb.toString().substring(0, sb.toString().length() - 1));
                            sb.setLength(0);
                            Runtime.getRuntime().gc();
                            Thread.sleep(100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sends any ids left over from the last partial group.
            if (sb.toString().length() > 1) {
                DBTools.deleteTileIds(sb.toString().substring(0, sb.toString().length() - 1));
            }
            sb.setLength(0);
            // Clears the caller's list in place.
            dbModels.clear();
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        // Passes straight to the superclass; start commands get no handling of their own.
        super.onStart(intent,startId);
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs and shows a toast when the app's task is removed from recents; the service
        // itself is not stopped here.
        System.out.println("退出------------");
        super.onTaskRemoved(rootIntent);
        ToastUtil.show("退出--");
    }

    /**
     * 注册蓝牙广播监听
     */
    public final void registerBluetoothReceiver() {
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        bluetoothReceiver = new BluetoothMonitorReceiver();
        IntentFilter filterBlue = new IntentFilter();
        // Listens for Bluetooth adapter state changes and for ACL link connections.
        filterBlue.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filterBlue.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(bluetoothReceiver, filterBlue);
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate, clearing the handler so no queued message
        // runs after the service is gone.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // A null token removes every pending callback and message, including the login pull
            // runnable.
            handler.removeCallbacksAndMessages(null);
        }

        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (ImManager.getInstance() != null) {
            ImManager.getInstance().removeListener(IMCommonService.class.getName());
        }
        super.onDestroy();
    }


    /**
     * 绑定服务，不支持绑定
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onHandleGroupMessage(MIMessage mimMessage) {
        // Group messages are saved, then announced with the group's topic id as the event key.
        ImHelper.saveMessage(mimMessage);
        EventBus.getDefault().post(new MessageEvent(mimMessage.topicId, true,false));
        Logger.d("im onHandleGroupMessage:"+mimMessage);
    }

    @Override
    public void onHandleImEvent(ImEvent imEvent) {

    }

    @Override
    public void onHandleMessage(MIMessage mimMessage) {
        //救援指令推送（messageType 8），存入 tb_push_rescue 等待提醒
        if ("8".equals(mimMessage.getBizType())) {
            // The payload is parsed as JSON into a rescue record and saved; it is not saved as a
            // chat message and no MessageEvent is posted.
            DBTools.saveRescue(JsonUtil.getBean(mimMessage.getPayload(), TB_PushRescue.class));
            return;
        }
        ImHelper.saveMessage(mimMessage);
        // Private messages are keyed by the sender's account, unlike group messages, which use the
        // topic id.
        EventBus.getDefault().post(new MessageEvent(mimMessage.getFromAccount(), true,true));
        Logger.d("im onHandleMessage:"+mimMessage);
    }

    @Override
    public void onHandleSendMessage(SendResult sendResult) {
        // A null result is ignored.
        if (sendResult != null) {
            //发送消息成功
            if (sendResult.getCode() == 100) {
                ImHelper.handleSendResult(sendResult);
            } else {
                // On failure, only the first key the pending map's iterator returns is resent, and
                // only when that entry is not null.
                if (ImManager.pendingMessages.size() > 0) {
                    Iterator iterator = ImManager.pendingMessages.keySet().iterator();
                    if (iterator.hasNext()) {
                        //取出第一条待发送消息重发
                        MIMessage message = ImManager.pendingMessages.get(iterator.next());
                        if (message != null) {
                            ImManager.getInstance().resend(message);
                        }
                    }
                }

                // The failure toast is shown even when nothing was resent.
                ToastUtil.show("发送失败");
            }
        }
    }

    @Override
    public void onHandleSendMessageTimeout(SendTimeout sendTimeout) {
        Logger.d("im onHandleSendMessageTimeout: ");
    }

    @Override
    public void onHandleQueryGroupInfo(String s, boolean b) {
        Logger.d("im onHandleQueryGroupInfo:" + s);

    }

    @Override
    public void onHandleJoinUnlimitedGroup(long l, int i, String s) {
        Logger.d("im onHandleJoinUnlimitedGroup:" + l);
    }

    @Override
    public void onHandleQuitUnlimitedGroup(long l, int i, String s) {
        Logger.d("im onHandleQuitUnlimitedGroup:" + l);
    }

    @Override
    public void onHandleSendGroupMessageTimeout(GroupSendTimeout groupSendTimeout) {
        Logger.d("im onHandleSendGroupMessageTimeout: ");
    }

    @Override
    public void onHandleOnlineStatus(MIMCConstant.OnlineStatus onlineStatus) {
    }

    @Override
    public void onHandleCreateGroup(String s, boolean b) {
        Logger.d("im onHandleCreateGroup:" + s+",isSuccess="+b);
        // Group creation results are passed on to ImHelper with their success flag.
        ImHelper.onCreateGroup(s,b);
    }

    @Override
    public void onHandleQuitGroup(String s, boolean b) {

    }

    @Override
    public void onHandleDismissGroup(String s, boolean b) {

    }

    @Override
    public void onHandleJoinGroup(String s, boolean b) {

    }

    @Override
    public void onHandleQueryGroupsOfAccount(String s, boolean b) {
        Logger.d("im onHandleQueryGroupsOfAccount:" + s);
    }

    @Override
    public void onHandleSendGroupAck(String s, boolean b, String s1) {
        // Group send acknowledgements go to ImHelper with no other handling here.
        ImHelper.onSendGroupAck(s,b,s1);
    }

    @Override
    public void onHandleGroupAction(String groupId, boolean isJoinGroup, String from) {
        // Group join and leave actions are passed on to ImHelper with the group id and sender.
        ImHelper.onGroupAction(groupId,isJoinGroup,from);
    }

    @Override
    public void onHandleUpdateGroup(String groupId, boolean isSuccess) {
        Logger.d("im onHandleUpdateGroup："+groupId);
        // Group update results are logged, then passed on to ImHelper.
        ImHelper.onUpdateGroup(groupId,isSuccess);
    }

    @Override
    public void onPullNotification() {
        // Pull notifications, P2P history and P2T history callbacks are only logged here.
        Logger.d("im onPullNotification:");
    }

    @Override
    public void onHandlePullP2PHistory(String s, boolean b) {
        Logger.d("im onHandlePullP2PHistory:" + s);
    }

    @Override
    public void onHandlePullP2THistory(String s, boolean b) {
        Logger.d("im onHandlePullP2THistory:" + s);
    }
}
