/*
 * Drives the main map screen: it loads the user, parses Bluetooth text into locations, records a
 * driven line as points on a timer, and manages attribute and standalone map markers. Bluetooth
 * text goes in through dealWithBlueData, is parsed on a worker thread, and reaches the view on the
 * main thread through postHandlerLocation. While the view reports the drawing state, the runnable
 * adds a track point every 10 s, and endDrawLine saves the points as a route. EventBus events
 * reload a route, remove or center markers, switch the map type and handle an invalid login. Some
 * state is static, such as the no-location flag, the last receive time and addTime, so it is
 * shared by every instance.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.JsonObject;
import com.module.tools.imease.chat.P2PChatManager;
import com.module.tools.imease.database.IMCache;
import com.module.tools.imease.database.IMPreferences;
import com.module.tools.imease.login.IMLoginManager;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.IViewMain;
import com.ixtabex.roadtrip.dialog.CancelSOSDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.activty.view.impl.DeletePointActivity;
import com.ixtabex.roadtrip.activty.view.impl.LoginActivity;
import com.ixtabex.roadtrip.model.bean.event.ChangeMapTypeEvent;
import com.ixtabex.roadtrip.model.bean.event.DoLoginEvent;
import com.ixtabex.roadtrip.model.bean.event.LoginInvalidEvent;
import com.ixtabex.roadtrip.model.bean.event.MoveMarkerToCenter;
import com.ixtabex.roadtrip.model.bean.event.ReLoadLineEvent;
import com.ixtabex.roadtrip.model.bean.event.RemoveMarkerEvent;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.model.bean.user.UserRole;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserInfo;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.FKIBean;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.DeviceManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for IViewMain that also receives CancelSOSDialog callbacks; cancelSOS does nothing
 * here.
 */
public class MainPresenter extends ProgressPresenter<IViewMain> implements CancelSOSDialog.CancelSOSDialogCallback
{
    public MainPresenter(AppCompatActivity context_, IViewMain view_) {
        super(context_, view_);
    }
    /**
     * All points of the line being recorded or reloaded, in order. They are saved with the route
     * and cleared when the line ends.
     */
    public List<TB_point> tb_pointList = new ArrayList<>();
    /**
     * Type 2 attribute points of the current line, in recording order; their count within a whole
     * mile sets the letter in each new point's name.
     */
    public List<TB_point> markerList = new ArrayList<>();
    /**
     * Map markers drawn for the current line's attribute points; reLoadLine removes them from the
     * map and empties this list.
     */
    public List<Marker> markers = new ArrayList<>();

    /**
     * Standalone type 3 points that belong to no line; getBuildPoints fills it from the database
     * only while it is empty.
     */
    public List<TB_point> markerBuildList = new ArrayList<>();
    /**
     * Map markers for standalone points, matched to points through the JSON after "&&" in each
     * marker's snippet.
     */
    public List<Marker> buildMarker = new ArrayList<>();

    /**
     * Name of the reloaded route, kept only when the route has a non-empty name.
     */
    public String tempRouteName;
    /**
     * Running length of the current line, the sum of section distances, rounded to two decimals
     * after each addition.
     */
    public double totalMile;

    //0没有刻画过  1正在画  2暂停画
    public static int DRAW_LINE_NO = 0;
    /**
     * Values compared with getView().getDrawLineState(); addPoint records only in DRAW_LINE_ING,
     * and the missing-fix tip shows in any state but DRAW_LINE_NO.
     */
    public static int DRAW_LINE_ING = 1;
    public static int DRAW_LINE_PAUSE = 2;
    /**
     * 26 letters for naming attribute points; an index past the end is clamped to the last letter.
     */
    private String[] pointTitleArray = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    private int curRecordeState = 0;
    /**
     * Static flag that keeps the no-location tip from being shown twice; postHandlerLocation sets
     * it and clears it, and runCheckRead skips its own tip while it is set.
     */
    public static boolean noLocationshown = false;
    /**
     * Timestamp of the last location handed to postHandlerLocation, also reset by runCheckRead
     * after it shows its tip.
     */
    public static long reveTime = 0;

    /**
     * Elapsed time in seconds taken from a reloaded route: duration 85 minutes gives 5100.
     */
    public static int addTime = 0;
    //上一次位置信息(主要是算距离用)
    private Location preLocation;
    /**
     * Last accepted fix, used as the start of the bearing in calculateCog; unlike preLocation, it
     * moves on every fix and not only on recorded points.
     */
    private Location preAngerLocation;
    /**
     * Set by setMap; changeMapType uses it, so setMap has to run before that event arrives.
     */
    AMap aMap;
    /**
     * Newline-separated sample records; setTempList splits them into tempList during onCreate.
     */
    public static  String sampleTrack="32.0374992143014,118.64108848802464,2020-07-09 13:30:35\n" +
            "32.037499210753694,118.64108598401107,2020-07-09 13:30:36\n" +
            "32.037499549499174,118.64108515270934,2020-07-09 13:30:37\n" +
            "32.037499878005704,118.64108415113382,2020-07-09 13:30:38\n" +
            "32.03750020673929,118.64108330981519,2020-07-09 13:30:39\n" +
            "32.037737480111254,118.64154491444096,2020-07-09 13:32:45\n" +
            "32.03773748034026,118.6415450747002,2020-07-09 13:32:45\n" +
            "32.03773748034026,118.6415450747002,2020-07-09 13:32:46\n" +
            "32.03773748058359,118.64154524497563,2020-07-09 13:32:47\n" +
            "32.03773765054524,118.64154524499101,2020-07-09 13:32:48\n" +
            "32.03773814996011,118.64154491450152,2020-07-09 13:33:05\n" +
            "32.037738149473476,118.64154457395065,2020-07-09 13:33:06\n" +
            "32.0377379790395,118.64154424340062,2020-07-09 13:33:07\n" +
            "32.03773797879618,118.64154407312517,2020-07-09 13:33:08\n" +
            "32.03773797832386,118.64154374259053,2020-07-09 13:33:09\n" +
            "32.03773780811889,118.64154357229972,2020-07-09 13:33:10\n" +
            "32.03773780788989,118.64154341204049,2020-07-09 13:33:11\n" +
            "32.03773780693095,118.64154274095499,2020-07-09 13:33:13\n" +
            "32.03773764600812,118.64154206985502,2020-07-09 13:33:24\n" +
            "32.03775265527748,118.64155092553426,2020-07-09 13:33:25\n" +
            "32.0377744963299,118.64156210559356,2020-07-09 13:33:26\n" +
            "32.03780401211446,118.6415778036619,2020-07-09 13:33:27\n" +
            "32.037837703168506,118.64159783913777,2020-07-09 13:33:28\n" +
            "32.03787472921549,118.6416218814181,2020-07-09 13:33:29\n" +
            "32.037918096283974,118.6416546083659,2020-07-09 13:33:30\n" +
            "32.03796346865626,118.64169133201202,2020-07-09 13:33:31\n" +
            "32.038055556584084,118.64176713337908,2020-07-09 13:33:33\n" +
            "32.03810277010435,118.64180486896855,2020-07-09 13:33:34\n" +
            "32.03815448600123,118.64184493880775,2020-07-09 13:33:35\n" +
            "32.03671366138909,118.64749531594443,2020-07-09 13:37:48\n" +
            "32.03666695822861,118.6475691141947,2020-07-09 13:37:49\n" +
            "32.03658369124731,118.64770485070876,2020-07-09 13:37:51\n" +
            "32.036551782085176,118.6477577731089,2020-07-09 13:37:52\n" +
            "32.036523362166285,118.64780435447034,2020-07-09 13:37:53\n" +
            "32.03649627067965,118.647850104511,2020-07-09 13:37:54\n" +
            "32.0364696727658,118.64789183740237,2020-07-09 13:37:55\n" +
            "32.036441401521735,118.6479248945228,2020-07-09 13:37:56\n" +
            "32.03640894166937,118.6479455989803,2020-07-09 13:37:57\n" +
            "32.03637063620216,118.64795561360833,2020-07-09 13:37:58\n" +
            "32.03632664031422,118.64795193298319,2020-07-09 13:37:59\n" +
            "32.03623673253294,118.64789632444814,2020-07-09 13:38:01\n" +
            "32.036187012928345,118.6478515792211,2020-07-09 13:38:02\n" +
            "32.03613427346588,118.64780014171313,2020-07-09 13:38:03\n" +
            "32.03607702824104,118.64774437607525,2020-07-09 13:38:04\n" +
            "32.036014449007716,118.64768526401862,2020-07-09 13:38:05\n" +
            "32.03594636477498,118.64762214435557,2020-07-09 13:38:06\n" +
            "32.03587444148871,118.64755267304854,2020-07-09 13:38:07\n" +
            "32.0357981687896,118.64747652951273,2020-07-09 13:38:08\n" +
            "32.02915388760911,118.64081379583111,2020-07-09 13:41:55\n" +
            "32.02915388760911,118.64081379583111,2020-07-09 13:41:56\n" +
            "32.02915388784911,118.6408139661025,2020-07-09 13:41:58\n" +
            "32.02915388784911,118.6408139661025,2020-07-09 13:41:59\n" +
            "32.02915388784911,118.6408139661025,2020-07-09 13:42:00\n" +
            "32.02915388784911,118.6408139661025,2020-07-09 13:42:01\n" +
            "32.02915371788775,118.64081396608714,2020-07-09 13:42:02\n" +
            "32.02915371788775,118.64081396608714,2020-07-09 13:42:03\n" +
            "32.02915371764775,118.64081379581575,2020-07-09 13:42:04\n" +
            "32.02915371740776,118.64081362554437,2020-07-09 13:42:05\n" +
            "32.02915371740776,118.64081362554437,2020-07-09 13:42:06\n" +
            "32.02915355697826,118.6408132950031,2020-07-09 13:42:07\n" +
            "32.029153556738265,118.64081312473172,2020-07-09 13:42:09\n" +
            "32.02915355651239,118.64081296447631,2020-07-09 13:42:1032.02915321423215,118.6408112917797,2020-07-09 13:43:17\n" +
            "32.02915321447214,118.64081146205108,2020-07-09 13:43:18\n" +
            "32.02915321447214,118.64081146205108,2020-07-09 13:43:19\n" +
            "32.02915321447214,118.64081146205108,2020-07-09 13:43:21\n" +
            "32.029153214698006,118.64081162230649,2020-07-09 13:43:22\n" +
            "32.02915305473437,118.64081162229203,2020-07-09 13:43:23\n" +
            "32.029153054508505,118.64081146203661,2020-07-09 13:43:24\n" +
            "32.029148378032026,118.64080611309082,2020-07-09 13:43:25\n" +
            "32.029138195763984,118.64079576568554,2020-07-09 13:43:26\n" +
            "32.029118673853,118.64077706413575,2020-07-09 13:43:27";
    /**
     * The route last loaded through ReLoadLineEvent.
     */
    public TB_route editRoute;

    /**
     * Loads and draws standalone points only while the list is empty, so repeated calls neither
     * reload nor draw duplicates.
     */
    public void getBuildPoints() {//获取标注点
        if(markerBuildList==null ||markerBuildList.size()==0)
        {
            markerBuildList.clear();
            markerBuildList=DBTools.getBuildPoint();
            for (TB_point tb_point : markerBuildList) {
                getView().drawMarker(tb_point);
            }
        }
    }
    /**
     * Drops the given points from markerBuildList, then removes from the map every build marker
     * whose snippet point is no longer in the list. Equality is TB_point.equals, for the list and
     * the snippet alike.
     */
    public void removeBuildMarker(List<TB_point> remove_)
    {
        markerBuildList.removeAll(remove_);
        // Removed markers are collected first and dropped from buildMarker after the loop, because
        // removing from a list while iterating over it would throw.
        List<Marker> temp=new ArrayList<>();
        for (Marker marker : buildMarker) {
            boolean isHave=false;
            for (TB_point tb_point : markerBuildList) {
                // The snippet is split on "&&" and its second part is parsed as a TB_point, so
                // every build marker's snippet has to contain that separator.
                TB_point point_=JsonUtil.getBean(marker.getSnippet().split("&&")[1],TB_point.class);
                if(tb_point. equals(point_))
                {
                    isHave=true;
                    break;
                }
            }
            // A marker with no matching point, including every marker when the list is empty, is
            // taken off the map.
            if(!isHave)
            {
                temp.add(marker);
                marker.remove();
            }
        }
        buildMarker.removeAll(temp);
    }
    private void getUserInfo() {//用户数据获取
        // -1 means no active network, so the last cached "user" JSON is used instead; nothing
        // changes when none is cached. Online, the first entry of data is cached and becomes the
        // current user. UserCache is set on the UI thread.
        if (NetWorkUtil.getActiveNetworkType(getContext()) == -1) {
            UserInfo userInfo = JsonUtil.getBean(SharedPreferenceUtil.getString("user"), UserInfo.class);
            if (userInfo != null)
            {
                UserCache.userInfo=userInfo;
                UserCache.imToken = userInfo.imToken;
                UserCache.id = userInfo.id;
                UserCache.roleType = roleType(userInfo);
                EventBus.getDefault().postSticky(new DoLoginEvent());
            }
        } else {
            HttpUtil.doPost("https://api.roadservice.example/bdt-user/userDetail/info", new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseUserInfo responseUserDetail = JsonUtil.getBean(result, HttpResponseUserInfo.class);
                            // A missing body or an empty data list leaves the cached user and
                            // UserCache unchanged.
                            if (responseUserDetail == null || responseUserDetail.data == null || responseUserDetail.data.isEmpty()) {
                                return;
                            }
                            // The JSON is cached under "user" so the offline branch can restore
                            // the same user later.
                            SharedPreferenceUtil.saveString("user", JsonUtil.getJson(responseUserDetail.data.get(0)));
                            UserCache.userInfo=responseUserDetail.data.get(0);
                            UserCache.imToken = responseUserDetail.data.get(0).imToken;
                            UserCache.id = responseUserDetail.data.get(0).id;
                            UserCache.roleType = roleType(responseUserDetail.data.get(0));
                            // Sticky post, so subscribers that register later still get the login
                            // signal.
                            EventBus.getDefault().postSticky(new DoLoginEvent());
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                 getContext().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         ToastUtil.show(message);
                     }
                 });
                }
            });
        }
    }
    /**
     * Logs into the IM service with the user id and imToken from UserCache, so UserCache has to be
     * filled first. On failure the IM cache is cleared, and code 415 starts another login.
     */
    private void doIMLogin() {
        IMLoginManager.doLogin(String.valueOf(UserCache.id), UserCache.imToken, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                IMCache.setAccount( IMPreferences.getUserAccount());
            }

            @Override
            public void onFailed(int code) {
                IMCache.clearPreference();
                if (code == 415){
                   doIMLogin();
                }
            }

            @Override
            public void onException(Throwable exception) {
                IMCache.clearPreference();
                ToastUtil.show("IM登录异常" + exception.getMessage());
            }
        });
    }
    /**
     * The user's role codes, each followed by a comma (e.g. "ROLE_RESCUE,"); empty without roles.
     */
    private static String roleType(UserInfo userInfo) {
        StringBuilder codes = new StringBuilder();
        if (userInfo.roles != null) {
            for (UserRole role : userInfo.roles) {
                codes.append(role.authorityCode).append(",");
            }
        }
        return codes.toString();
    }
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * Registers for events, requests permissions and loads the user, then creates the main-thread
     * handler and the worker thread that parses Bluetooth data. Both handlers exist only after
     * this, so dealWithBlueData and startCheckRead have to be called later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        EventBus.getDefault().register(this);
        checkPermission();
        getUserInfo();
        mainHandler=new Handler();
        mHandlerThread = new HandlerThread("handlerThread");
        mHandlerThread.start();
        workHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Bluetooth text arrives in arbitrary fragments, so each piece is appended to
                // resultData. Only a complete sentence, from the first "$" to the next "\r\n", is
                // parsed. Every complete sentence in the buffer is taken before the next fragment
                // arrives.
                if (msg.what == 1) {
                    try {
                        String str = msg.obj.toString();
                        resultData += str;

                        // Each raw fragment is appended to starBox.txt in a folder named after the
                        // current day, before any parsing.
                        FileUtils.writeFileFromString(FileUtils.getAvaliableFilePath(getContext()) + "/roadtrip/" + TimeUtils.getCurDataTime("yyyy-MM-dd") + "/starBox.txt", str, true);

                        while (resultData != null && resultData.contains("$") && resultData.contains("\r\n")) {
                            int startIndex = resultData.indexOf("$");
                            int lastIndex = resultData.indexOf("\r\n", startIndex);
                            // result2 runs from "$" up to, but not including, the "\r\n"; the rest
                            // of the buffer after those two characters is kept for the next round.
                            String result2 = resultData.substring(startIndex, lastIndex);
                            Log.i("data", result2);
                            resultData = resultData.substring(lastIndex + 2, resultData.length());
                            // Sentences containing "TXR" skip the check. Others drop the leading
                            // "$" and the last three characters, and their last two characters
                            // must equal the code BDUtils.genValidCode computes from the remaining
                            // text.
                            if (result2.contains("TXR") || BDUtils.genValidCode(result2.substring(1, result2.length() - 3)).equals(result2.substring(result2.length() - 2, result2
                                    .length()))) {
                                Object o = BDUtils.parseData(result2);
                                // Only a Location or an FKIBean from BDUtils.parseData is used;
                                // any other result is discarded.
                                if (o instanceof Location) {
                                    Location l_ = (Location) o;
                                    // Valid fixes are also appended to starBoxGGA.txt as latitude,
                                    // longitude and the current time.
                                    FileUtils.writeFileFromString(FileUtils.getAvaliableFilePath(getContext()) + "/roadtrip/" + TimeUtils.getCurDataTime("yyyy-MM-dd") + "/starBoxGGA.txt", l_.getLatitude() + "," + l_.getLongitude() + "," + TimeUtils.getCurDataTime() + "\r\n", true);
                                    postHandlerLocation((Location) o);
                                } else if (o instanceof FKIBean) {
                                    postHandlerFKI((FKIBean) o);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The split happens here, after the handlers exist.
        setTempList();

    }
    /**
     * Not-yet-parsed Bluetooth text; only the worker thread's handleMessage reads or changes it,
     * so it needs no locking.
     */
    String resultData = "";
    private void setTempList() {
        tempList=sampleTrack.split("\n");
    }
    String[] tempList;
    int tempIndex=0;
    /**
     * Hands an FKIBean to the DeviceManage singleton; a null bean is ignored.
     */
    private void postHandlerFKI(FKIBean bean) {
        if (bean != null) {
            DeviceManage.getInstance().fkiResult(bean);
        }
    }
    /**
     * Handler on the "handlerThread" looper; it parses the Bluetooth text queued by
     * dealWithBlueData.
     */
    Handler workHandler;
    HandlerThread mHandlerThread;
    /**
     * Handler created in onCreate on the calling thread; it carries location updates and
     * runCheckRead.
     */
    Handler mainHandler;
    /**
     * Called on the worker thread. It stamps reveTime at once so runCheckRead sees the data, then
     * moves all view work to mainHandler.
     */
    private void postHandlerLocation(final Location location) {
        reveTime = TimeUtils.getTimeStamp();
        Logger.d("locationBox===>" + location.getLatitude() + "," + location.getLongitude() + "," + location.getAltitude() + "," + location.getSpeed() + "," + location.getBearing() + "du,");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Latitude 0.0 counts as no fix. While a line is being drawn or paused, the tip is
                // shown once and stays until a real fix arrives.
                if (location != null && location.getLatitude() == 0.0 && getView().getDrawLineState() != DRAW_LINE_NO) {
                    if (!noLocationshown) {
                        noLocationshown = true;
                        getView().showTipDialog(TipDialog.NOLOCALTION, get_str(R.string.no_location), null);
                    }
                } else if(location != null && location.getLatitude() != 0.0){
                    // Altitude is stored as its absolute value.
                    location.setAltitude(Math.abs(location.getAltitude()));
                    getView().updateMyLocation(location);
                    if (noLocationshown) {
                        getView().hideTipDialog(TipDialog.NOLOCALTION);
                        noLocationshown = false;
                    }
                    getView().updateSpeed(location.getSpeed());
                    // calculateCog has to run before preAngerLocation is replaced, so the bearing
                    // runs from the previous fix to this one.
                    calculateCog(location);
                    preAngerLocation=null;
                    preAngerLocation = location;
                }
                // Runs for every location, including one with latitude 0.0, so the view's current
                // location can be such a point; addPoint filters these out.
                getView().setLocation(location);
            }
        });
    }
    /**
     * Replaces the start point for the next bearing and returns the same location.
     */
    public Location setPreAngerLocation(Location location_)
    {
        this.preAngerLocation=null;
        this.preAngerLocation=location_;
        return  location_;
    }
    @Override
    public void onStart() {

    }

    /**
     * Stops the sampling timer and every pending mainHandler task, runCheckRead included, then
     * ends the worker thread's looper. Messages still queued for parsing are not handled after
     * quit.
     */
    @Override
    public void onDestroy() {
        registerMessage(false);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(runnable);
        mainHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        super.onDestroy();
    }

    /**
     * 注册/注销 云信消息监听
     *
     * @param register
     */
    private void registerMessage(boolean register) {
        P2PChatManager.observeRecentContact(new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
            }
        }, register);
    }

    /**
     * Asks PermissionUtil about storage, audio, phone, camera, location, Bluetooth and other
     * permissions in one call; its result is not used here.
     */
    public void checkPermission() {
        String[] per = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN};
        PermissionUtil.havePermissions(getContext(), per);
    }

    @Subscribe
    public void loginInvalid(LoginInvalidEvent event) {
        getView().getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserCache.userInfo = null;
                    SharedPreferenceUtil.saveString("access_token", null);
                    jump_to_and_close(LoginActivity.class);
                } catch (Exception e) {
                    Logger.e("====>"+e);
                }
            }
        });
    }

    @Subscribe
    public void removeMarker(final RemoveMarkerEvent event) {
        getView().getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(event.removeList!=null) {
                        if (event.removeList.size() > 0) {
                            removeBuildMarker(event.removeList);
                        }
                    }
                } catch (Exception e) {
                    Logger.e("====>"+e);
                }
            }
        });
    }
    @Subscribe
    public void moveMarkerToCenter(final MoveMarkerToCenter event) {
        getView().getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(event.point !=null) {
                        for (Marker marker : buildMarker) {
                            TB_point point_=JsonUtil.getBean(marker.getSnippet().split("&&")[1],TB_point.class);
                            if(event.point. equals(point_))
                            {
                                getView().moveToCenter(marker);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e("====>"+e);
                }
            }
        });
    }
    @Subscribe
    public void reLoadLine(final ReLoadLineEvent event)
    {
        getView().getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(event.route !=null) {
                        //初始化
                        editRoute = event.route;
                        totalMile = editRoute.distance;
                        getView().updateMile(totalMile);
                        // duration is in minutes, so 85 gives addTime 5100 s and, with hour 1 and
                        // minute 25, the text "01:25".
                        addTime = editRoute.duration * 60;
                        int hour = editRoute.duration / 60;
                        int minute = editRoute.duration % 60;
                        String durationString = (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
                        getView().setTimeData(durationString);
                        tb_pointList.clear();

                        getView().removeLine();
                        markerList.clear();
                        for (Marker marker : markers) {
                            marker.remove();
                        }
                        markers.clear();

                        if(!TextUtils.isEmpty(event.route.name)) {
                            tempRouteName = event.route.name;
                        }
                        // The route's points replace the current list, so a later addPoint or
                        // endDrawLine extends and saves this route.
                        tb_pointList=DBTools.getPointByRouteId(event.route._id);
                        if(tb_pointList!=null&&tb_pointList.size()>0) {
                            for (TB_point tb_point : tb_pointList) {
                                LatLng center_Point = new LatLng(tb_point.latitude, tb_point.longitude);
                                // Type 2 points get a marker and join markerList; every point,
                                // marker or not, extends the line.
                                if(tb_point.type==2) {
                                    markerList.add(tb_point);
                                    getView().drawMarker(tb_point);
                                }
                                getView().drawLine(center_Point);
                            }
                        }

                        getView().pauseRecoder();
                    }
                } catch (Exception e) {
                    Logger.e("====>"+e);
                }
            }
        });
    }
    @Subscribe
    public void changeMapType(ChangeMapTypeEvent event) {
        if (SharedPreferenceUtil.getInt("map_type") == 1) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * Keeps the map for later map-type changes and applies the saved type. Location updates are
     * turned on every 1000 ms with the built-in location dot hidden, and the zoom buttons are
     * hidden.
     */
    public void setMap(AMap aMap) {
        this.aMap = aMap;
        //地图类型
        if (SharedPreferenceUtil.getInt("map_type") == 1) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(1000);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Saves the start as a type 2 point, named "DSS" when markerList is empty, draws it, and posts
     * the sampling runnable after 100 ms. It does not check isRun.
     */
    public void startRecord(Location preLocation) {
        TB_point tb_point = saveDBPoint(preLocation, 2);
        markerList.add(tb_point);
        getView().drawMarker(tb_point);
        getView().drawLine(new LatLng(preLocation.getLatitude(), preLocation.getLongitude()));
        mHandler.postDelayed(runnable, 100);//每段时间取样形成线段

    }

    /**
     * Adds one point only while the view is drawing, so the timer keeps firing during a pause but
     * records nothing. The distance from the last recorded point is added to totalMile.
     */
    public void addPoint(int type) {
        if (getView().getDrawLineState() == DRAW_LINE_ING) {
            Location currentLocation = getView().getLocation();
            // 过滤掉纬度为零的值
            if (currentLocation == null || currentLocation.getLatitude() == 0.0) {
                return;
            }
            TB_point tb_point = new TB_point();
            tb_point.altitude = currentLocation.getAltitude();
            tb_point.latitude = currentLocation.getLatitude();
            tb_point.longitude = currentLocation.getLongitude();
            tb_point.type = type;
            // With no earlier point, sectionDistance and mile keep their defaults and totalMile
            // stays the same.
            if (preLocation != null) {
                tb_point.sectionDistance = BDUtils.getDistance(currentLocation.getLatitude(), currentLocation.getLongitude(), preLocation.getLatitude(), preLocation.getLongitude());
                totalMile += tb_point.sectionDistance;
                // Rounded through "%.02f" with Locale.US, so the decimal separator is always "."
                // and parseDouble accepts it.
                totalMile = Double.parseDouble(String.format(Locale.US, "%.02f", totalMile));
                tb_point.mile = totalMile;
            }


            String name = null;
            // Type 2 points are named by mile and count: "DSS" for the first marker, otherwise the
            // whole mile plus a letter picked by how many markers already lie in that mile.
            if (tb_point.type ==2) {
                if (markerList.size() == 0) {
                    name = "DSS";
                } else {
                    // For mile 2.37, next is 3 and pos counts markers with mile in [2, 3); one
                    // such marker gives pos 1 and the name "2b".
                    int next = (int) Math.floor(tb_point.mile) + 1;
                    int pos = 0;
                    for (TB_point tb_point1 : markerList) {
                        if (tb_point1.mile >= next - 1 && tb_point1.mile < next) {
                            pos++;
                        }
                    }
                    // Below mile 1 the letter index is pos - 1, with "0" in front: two earlier
                    // markers in [0, 1) give "0b".
                    if (tb_point.mile < 1) {
                        if (pos - 1 > pointTitleArray.length - 1) {
                            pos = pointTitleArray.length - 1;
                        } else {
                            pos = pos - 1;
                        }
                        name = "0" + pointTitleArray[pos];
                    } else {
                        if (pos > pointTitleArray.length - 1) {
                            pos = pointTitleArray.length - 1;
                        }
                        name = (int) Math.floor(tb_point.mile) + pointTitleArray[pos];
                    }

                }
            }

            tb_point.name = name;
            // Moved only for points actually recorded, so the next section is measured from this
            // point.
            preLocation = currentLocation;

            tb_point.createTime = TimeUtils.getCurDataTime();
            tb_pointList.add(tb_point);
            // Every point is written to the database as it is taken, before any route exists;
            // checkLastLine relies on this.
            DBTools.savePoint(tb_point);
            LatLng center_Point = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            getView().drawLine(center_Point);
            if (type == 2) {
                markerList.add(tb_point);
                getView().drawMarker(tb_point);
            }
            getView().updateMile(totalMile);
        }
    }

    /**
     * 添加标注点
     *
     * @param latLng
     */
    public void addBulidPoint(LatLng latLng) {
        Location currentLocation = getView().getLocation();
        // Altitude comes from the device's current location, because a map point carries only
        // latitude and longitude; before the first fix it is 0.
        TB_point point_=saveDBBuildPoint(latLng.latitude,latLng.longitude, currentLocation == null ? 0 : currentLocation.getAltitude());
        if(point_!=null){
            markerBuildList.add(point_);
            getView().drawMarker(point_);
        }
    }
   /**
    * Builds a type 3 point named "point", with creator and icon from UserCache when a user is
    * loaded. It returns null and shows a toast when the database save fails, so callers must check
    * for null.
    */
   private TB_point saveDBBuildPoint(double latitude_,double longitude_,double altitude_)
   {
       TB_point tb_point = new TB_point();
       tb_point.altitude =altitude_;
       tb_point.latitude = latitude_;
       tb_point.longitude = longitude_;
       tb_point.name = "point";
       tb_point.type = 3;
       if (UserCache.userInfo != null) {
           tb_point.creater = UserCache.userInfo.nickName;
           tb_point.head = UserCache.userInfo.icon;
       }
       tb_point.createTime = TimeUtils.getCurDataTime();
       if(!DBTools.savePoint(tb_point))
       {
           ToastUtil.show("添加失败");
           return null;
       }
       return tb_point;
   }

    /**
     * 计算方向
     *
     * @param currentLocation
     */
    public void calculateCog(Location currentLocation) {
        if (currentLocation == null || currentLocation.getLatitude() == 0.0) {
            return;
        }
        if (preAngerLocation != null) {
            if (preAngerLocation.getLongitude() != currentLocation.getLongitude() || preAngerLocation.getLatitude() != currentLocation.getLatitude()) {
                if(currentLocation.getSpeed()>3) {
                    int cog = BDUtils.getAngle(preAngerLocation.getLongitude(), preAngerLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getLatitude());
                    getView().updateAnger(cog);
                }
            }
        }
    }

    /**
     * Restarts sampling after 100 ms unless the runnable has already run and endDrawLine has not
     * cleared isRun.
     */
    public void gonoDrawLine() {
        if(!isRun) {
            mHandler.postDelayed(runnable, 100);
        }
    }

    public void pauseDrawLine() {

    }

    /**
     * Stops the timer and saves the route first, because saveRoute reads tb_pointList and
     * totalMile, which are reset right after.
     */
    public void endDrawLine(String title) {
        isRun = false;
        mHandler.removeCallbacks(runnable);
        saveRoute(title);
        getView().showOrDisTimeAndMile();
        tb_pointList.clear();
        preLocation = null;
        totalMile = 0;
    }

    /**
     * Reuses a route with the same title or creates one, setting createTime only for a new route.
     * Distance, name, duration and the current location are written to it.
     */
    public void saveRoute(String title) {
        TB_route existRoute = DBTools.isExistRoute(title);
        TB_route tb_route = existRoute == null ? new TB_route() : existRoute;
        if (existRoute == null) {
            tb_route.createTime=TimeUtils.getCurDataTime();
        }
        tb_route.updateTime=TimeUtils.getCurDataTime();
        tb_route.distance=totalMile;
        tb_route.name=title;
        // getDuration is "HH:MM", so "01:25" becomes 85 minutes. An existing route with the
        // same name receives these points and figures instead of a new row.
        String[] timeArray = getView().getDuration().split(":");
        tb_route.duration = Integer.parseInt(timeArray[0]) * 60 + Integer.parseInt(timeArray[1]);
        // The route's position is the view's current location when saving, not the first or last
        // point.
        tb_route.longitude = getView().getLocation().getLongitude();
        tb_route.latitude = getView().getLocation().getLatitude();
        // A new route is saved and then the points are attached with copyPoint; an existing route
        // gets the points through updatePoint.
        if (existRoute == null) {
            DBTools.saveRoute(tb_route);
            DBTools.copyPoint(tb_route, tb_pointList);
        } else {
            DBTools.updatePoint(existRoute, tb_pointList);
        }
    }

    /**
     * 记录当前点，并保存数据库
     *
     * @param preLocation   当前位置
     * @param type          点的种类
     */
    public  TB_point saveDBPoint(Location preLocation, int type) {
        TB_point tb_point = new TB_point();
        tb_point.altitude = preLocation.getAltitude();
        tb_point.latitude = preLocation.getLatitude();
        tb_point.longitude = preLocation.getLongitude();
        tb_point.type = type;
        if (this.preLocation != null) {
            tb_point.sectionDistance = BDUtils.getDistance(preLocation.getLatitude(), preLocation.getLongitude(), this.preLocation.getLatitude(), this.preLocation.getLongitude());
            totalMile += tb_point.sectionDistance;
            totalMile = Double.parseDouble(String.format(Locale.US, "%.02f", totalMile));
            tb_point.mile = totalMile;
        }
        String name = null;
        if (tb_point.type == 2) {
            if (markerList.size() == 0) {
                name = "DSS";
            } else {
                int next = (int) Math.floor(tb_point.mile) + 1;
                int pos = 0;
                for (TB_point tb_point1 : markerList) {
                    if (tb_point1.mile >= next - 1 && tb_point1.mile < next) {
                        pos++;
                    }
                }
                if (tb_point.mile < 1) {
                    if (pos - 1 > pointTitleArray.length - 1) {
                        pos = pointTitleArray.length - 1;
                    } else {
                        pos = pos - 1;
                    }
                    name = "0" + pointTitleArray[pos];
                } else {
                    if (pos > pointTitleArray.length - 1) {
                        pos = pointTitleArray.length - 1;
                    }
                    name = (int) Math.floor(tb_point.mile) + pointTitleArray[pos];
                }

            }

        }
        tb_point.name = name;
        this.preLocation = preLocation;
        tb_point.createTime = TimeUtils.getCurDataTime();
        tb_pointList.add(tb_point);
        DBTools.savePoint(tb_point);
        return  tb_point;
    }
    /**
     * Saves or updates a point, then swaps the stored copy into markerList for type 2 or
     * markerBuildList for type 3, matched by equals, so the lists hold the edited fields. The
     * marker is then refreshed.
     */
    public void savePointInfo(TB_point tb_point) {
        boolean result = DBTools.saveOrUpdatePoint(tb_point);
        if (result) {
            if(tb_point.type==2) {
                for (int i = 0; i < markerList.size(); i++) {
                    if (markerList.get(i).equals(tb_point)) {
                        markerList.set(i, tb_point);
                    }
                }
            }
            else  if(tb_point.type==3)
            {
                for (int i = 0; i < markerBuildList.size(); i++) {
                    if (markerBuildList.get(i).equals(tb_point)) {
                        markerBuildList.set(i, tb_point);
                    }
                }
            }
            getView().updateMark(tb_point);
            ToastUtil.show("保存成功");
        } else {
            ToastUtil.show("保存失败");
        }
    }

    /**
     * Turns an attribute point back into a plain track point: it leaves markerList, gets type 1
     * and an empty name in the database, and its copy in tb_pointList is changed too. Points are
     * matched by _id.
     */
    public void delAttrPoint(TB_point point) {
        int pos=-1;
        for (int i=0;i<markerList.size();i++)
        {
            if(markerList.get(i)._id==point._id)
            {
                pos=i;
                break;
            }
        }
        if (pos >= 0) {
            markerList.remove(pos);
        }
        point.name="";
        point.type=1;
        DBTools.saveOrUpdatePoint(point);
        for (int i=0;i<tb_pointList.size();i++)
        {
            if(tb_pointList.get(i)._id==point._id) {
                pos=i;
               tb_pointList.get(pos).name="";
                tb_pointList.get(pos).type=1;
                break;
            }
        }
        // The view removes its currently selected marker; which marker that is, the view decides.
        getView().removeCurrentMarker();
    }

    /**
     * Opens DeletePointActivity with both lists only when the line has attribute points; otherwise
     * only a toast is shown.
     */
    public void jumpToSelectPoint() {
        if(markerList!=null&&markerList.size()>0) {
            DeletePointActivity.start(getContext(), markerList, tb_pointList);
        }
        else{
            ToastUtil.show("当前路线还没有属性点,无法使用该功能");
        }
    }

    /**
     * Created when the presenter is built, on that thread's looper; it runs the sampling runnable.
     */
    Handler mHandler = new Handler();
    /**
     * First run comes 100 ms after it is posted, then every 10000 ms; isRun stays true until
     * endDrawLine.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isRun=true;
            // handler自带方法实现定时器
            addPoint(1);
            //每段时间取样形成线段
            mHandler.postDelayed(this, 10000);
        }
    };
    boolean isRun=false;
    @Override
    public void cancelSOS(Object viewData) {

    }

    /**
     * Queues Bluetooth text for the worker thread and returns at once; workHandler exists only
     * after onCreate.
     */
    public void dealWithBlueData(String str_) {
        Message message = Message.obtain();
        message.what=1;
        message.obj=str_;
        workHandler.sendMessage(message);
    }

    /**
     * Removes the point from markerBuildList only for type 3, but always deletes its database row
     * by _id.
     */
    public void delPoint(TB_point point_) {
        if(point_.type==3) {
            markerBuildList.remove(point_);
        }
        DBTools.delPoint(point_._id);
    }

    /**
     * Deletes the current line's points whose routeId is 0, which are not attached to a saved
     * route, then asks the view to exit.
     */
    public void delTempPoint() {
        if (tb_pointList != null && tb_pointList.size() > 0) {
            for (TB_point tb_point : tb_pointList) {
                if (tb_point.routeId == 0) {
                    DBTools.delPoint(tb_point._id);
                }
            }
        }
        getView().exitApp();
    }
    /**
     * Deletes every given point from the database regardless of routeId.
     */
    public void delTempPoint(List<TB_point> point_l) {
        if (point_l != null && point_l.size() > 0) {
            for (TB_point tb_point : point_l) {
                DBTools.delPoint(tb_point._id);
            }
        }
    }

    /**
     * Points with routeId 0 are left from a line that was never saved; if any exist, the view asks
     * whether to continue and gets the list with the goon_draw id.
     */
    public void checkLastLine() {
        List<TB_point> pList = DBTools.getPointByRouteId(0);
        if (pList != null && pList.size() > 0) {
            getView().showConfirmDialog(R.id.goon_draw, "", "检测到您上次还有未保存的线路,是否继续记录?", "", "", pList);
        }
    }

    /**
     * On a name clash, id and name are packed into a JsonObject for the confirm dialog, so the
     * overwrite can go ahead after confirmation; otherwise the view saves at once.
     */
    public void checkCover(int id_, String name_) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id_);
        object.addProperty("name", name_);
        if (DBTools.checkRoutExist(name_)) {
            getView().showConfirmDialog(R.id.check_exist, "", "你的路线中有同名路线,是否要覆盖?", "", "", object);
        } else {
            getView().saveRoute(id_,name_);
        }
    }

    /**
     * Removes any pending check before posting, so only one self-rescheduling check loop runs.
     */
    public void startCheckRead() {
        mainHandler.removeCallbacks(runCheckRead);
        mainHandler.post(runCheckRead);
    }
    // 超过5秒未收到蓝牙数据时提示
    Runnable runCheckRead = new Runnable() {
        @Override
        public void run() {
            // The tip appears when more than 5000 ms have passed since a location last reached
            // postHandlerLocation, unless the no-location tip is already up. The check reschedules
            // itself every 1000 ms, and reveTime is reset so the tip is not repeated at
            // once.
            if (TimeUtils.getTimeStamp() - reveTime > 5000) {
                if (!noLocationshown) {
                    reveTime = TimeUtils.getTimeStamp();
                    getView().showTipDialog(TipDialog.NOLOCALTION, "当前没有蓝牙数据传输,请检查设备", null);
                }
            }
            mainHandler.postDelayed(this, 1000);
        }
    };
}
