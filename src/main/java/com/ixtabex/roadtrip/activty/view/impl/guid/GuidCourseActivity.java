/*
 * Shows a full-screen animated guide for one guide type. showGuide picks an image list and a
 * matching button by type, feeds the images to the banner and, for types 1 to 3, highlights that
 * button after a short delay. initView wires the banner and finger touch listeners, starts a
 * looping finger animation, posts HideFingerRunnable for 4.1 seconds later, and saves a visit row
 * when none exists for guidType. initStatusBar measures the status bar and the screen, storing
 * statusBarOffset and screenWidth, which showGuide and setViewMargin read later. Lifecycle methods
 * cancel the animation, pending handler work and any attached highlight, and every guide button
 * finishes the screen.
 */
package com.ixtabex.roadtrip.activty.view.impl.guid;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.trip.app.activity.presenter.GuidCoursePresenter;
import com.trip.app.activity.view.GuidCourseView;
import com.trip.app.activity.view.impl.guid.AttachViewRunnable;
import com.trip.app.activity.view.impl.guid.BannerClickListener;
import com.trip.app.activity.view.impl.guid.BannerPageChangeListener;
import com.trip.app.activity.view.impl.guid.BannerPageHolderCreator;
import com.trip.app.activity.view.impl.guid.GuideTouchListener;
import com.trip.app.activity.view.impl.guid.HideFingerRunnable;
import com.trip.app.tool.ViewHelper;
import com.trip.app.tool.guid.PermissionChecker;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.guid.GuidImgBean;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.commDb.TB_guid_course;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画指南
 */
public class GuidCourseActivity extends BaseComActivity<GuidCoursePresenter> implements GuidCourseView {
    //inject view
    @BindView(R.id.t_banner)
    public MZBannerView banner;
    @BindView(R.id.ll_finger)
    public LinearLayout llFinger;
    @BindView(R.id.iv_finger)
    public ImageView ivFinger;
    @BindView(R.id.bt_home)
    public Button bt_home;
    @BindView(R.id.bt_way)
    public Button bt_way;
    @BindView(R.id.bt_nav)
    public Button bt_nav;
    @BindView(R.id.bt_map)
    public Button bt_map;
    @BindView(R.id.bt_route)
    public Button bt_route;
    @BindView(R.id.bt_home_ok)
    public Button bt_home_ok;
    @BindView(R.id.bt_way_ok)
    public Button bt_way_ok;
    @BindView(R.id.bt_nav_ok)
    public Button bt_nav_ok;
    @BindView(R.id.bt_map_ok)
    public Button bt_map_ok;
    @BindView(R.id.bt_route_ok)
    public Button bt_route_ok;

    @BindView(R.id.ll_main)
    public LinearLayout ll_main;
    @BindView(R.id.rl_body)
    public RelativeLayout rl_body;

    //view & params
    public String TAG = "GuidCourseActivity";


    /**
     * Used for initView's delayed post; onDestroy clears every pending callback on it so nothing
     * queued here runs after the activity is destroyed.
     */
    public Handler handler = new Handler();
    /**
     * Screen width in pixels, 0 until getScreenDiagonal runs; showGuide compares it with 1050 to
     * decide whether to widen the route button's margin.
     */
    public float screenWidth = 0;//屏幕宽度
    /**
     * Pixels added to the top margin in setViewMargin; set only when the status bar is taller than
     * 50 px, otherwise it stays 0.
     */
    public int statusBarOffset = 0;//状态栏偏移量
    /**
     * Kept so onStop and onDestroy can cancel the looping animation; null until initView loads it.
     */
    public Animation fingerAnimation = null;
    /**
     * Pages handed to the banner; showGuide replaces this list on each call.
     */
    public List<GuidImgBean> guidImgs = new ArrayList<>();


    /**
     * Static accessors that let helper classes in another package read TAG and call attachView or
     * detachView on a given activity.
     */
    public static String tagOf(GuidCourseActivity activity) {
        return activity.TAG;
    }

    public static void callDetachView(GuidCourseActivity activity, View view) {
        activity.detachView(view);
    }

    public static void callAttachView(GuidCourseActivity activity, View view) {
        activity.attachView(view);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_guid_course);
        ButterKnife.bind(GuidCourseActivity.this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new GuidCoursePresenter(this, this));
    }

    @Override
    public void initView() {

        //banner setting
        banner.setBannerPageClickListener(new BannerClickListener(this));
        //llFinger touch listener
        llFinger.setOnTouchListener(new GuideTouchListener(this));
        //show llFinger and start animation
        llFinger.setVisibility(View.VISIBLE);
        // The animation repeats forever, so only cancel() in onStop or onDestroy stops it.
        fingerAnimation = AnimationUtils.loadAnimation(this, R.anim.scroll_to_left);
        fingerAnimation.setRepeatCount(Animation.INFINITE);//循环
        ivFinger.startAnimation(fingerAnimation);
        //finger guide disEnable
        handler.postDelayed(new HideFingerRunnable(this), 4100L);

        //write guideCourse visit completed
        if (!DBTools.existsGuidCourse(guidType)) {
            // Runs only when no record exists for guidType, so repeat visits add no duplicate
            // rows; guidType is whatever the field holds when initView runs, which is 0 unless
            // showGuide already set it.
            TB_guid_course guidCourse = new TB_guid_course();
            guidCourse.createTime = TimeUtils.getCurDataTime();
            guidCourse.type = 0;
            int userId = UserCache.id;
            // The user id is stored only when positive; otherwise the row keeps its default
            // userId.
            if (userId>0) {
                guidCourse.userId = userId;
            }
            DBTools.saveGuidCourse(guidCourse);
        }
    }

    @Override
    public void initListener() {
    }



    /**
     * Set by showGuide; 1 to 5 select the home, way, nav, map and route image lists, and any other
     * value falls back to the home images.
     */
    public int guidType;


    /**
     * Last view passed to attachView or detachView; onDestroy detaches it if non-null.
     */
    public View clickedView = null;


    public final void highlightView(View view){
        // The runnable is queued on bt_way whichever view is passed, with a 200 ms delay; it goes
        // through the view's queue, not through handler, so onDestroy's handler cleanup does not
        // remove it.
        bt_way.postDelayed(new AttachViewRunnable(this, view), 200L);
    }

    public final void attachView(View view) {
        // Recording the view before attaching lets onDestroy undo the highlight later.
        clickedView = view;
        ViewHelper.attach(clickedView);
    }

    public final void detachView(View view) {
        clickedView = view;
        ViewHelper.detach(clickedView);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(GuidCourseActivity.this, R.color.black);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        // Both calls run for their side effects: getStatusBarHeight sets statusBarOffset and
        // getScreenDiagonal sets screenWidth, and their return values are discarded.
        getStatusBarHeight();
        getScreenDiagonal(this);
    }

    @Override
    public void showGuide(int guidType) {
        this.guidType = guidType;
        TextUtils.isEmpty(PermissionChecker.getRawIdString(guidType));
        guidImgs = new ArrayList<>();
        // Each known type replaces guidImgs with its own list and shows its button; the default
        // case uses the home images but shows no button.
        switch (guidType) {
            case 1:
                guidImgs = PermissionChecker.getHomeImgs();
                bt_home.setVisibility(View.VISIBLE);
                break;
            case 2:
                guidImgs = PermissionChecker.getWayImgs();
                bt_way.setVisibility(View.VISIBLE);
                break;
            case 3:
                guidImgs = PermissionChecker.getNavImgs();
                bt_nav.setVisibility(View.VISIBLE);
                break;
            case 4:
                guidImgs = PermissionChecker.getMapImgs();
                bt_map.setVisibility(View.VISIBLE);
                break;
            case 5:
                guidImgs = PermissionChecker.getRouteImgs();
                bt_route.setVisibility(View.VISIBLE);
                // Only screens wider than 1050 px give the route button an extra 15 dp of right
                // margin; if initStatusBar has not run yet, screenWidth is 0 and this branch is
                // skipped.
                if (screenWidth > 1050) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bt_route.getLayoutParams();
                    int ar = PXUtil.dip2px(15);
                    params.rightMargin = params.rightMargin + ar;
                    bt_route.setLayoutParams(params);
                }

                break;
            default:
                guidImgs = PermissionChecker.getHomeImgs();
                break;
        }


        //set data
        banner.setPages(guidImgs, new BannerPageHolderCreator(this));
        //set time
        banner.setDelayedTime(180);
        //set page change
        banner.addPageChangeListener(new BannerPageChangeListener(this, guidType));
        // Only types 1 to 3 get a highlighted button; the map and route guides show their button
        // without a highlight.
        switch (guidType){
            case 1:
                highlightView(bt_home);
                break;
            case 2:
                highlightView(bt_way);
                break;
            case 3:
                highlightView(bt_nav);
                break;
        }

    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform dimen status_bar_height and returns its size in pixels.
        int result = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        Logger.d("status bar>>>" + "height:" + result);
        // Example: a 96 px bar gives an offset of 16, a 63 px bar gives -17, and 50 px or less
        // leaves the offset at 0.
        if (result>50){
            statusBarOffset = result - 80;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One 300 ms slide serves for enter, exit, reenter and return, so the scene transition
        // requested in start() plays as a slide.
        Transition slide = new Slide().setDuration(300L);
        getWindow().setEnterTransition(slide);
        getWindow().setExitTransition(slide);
        getWindow().setReenterTransition(slide);
        getWindow().setReturnTransition(slide);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Hides the finger hint when the activity stops; the null check covers a stop before
        // initView, and the GONE check skips the work on later stops.
        if (fingerAnimation != null && llFinger.getVisibility() != View.GONE) {
            llFinger.setVisibility(View.GONE);
            fingerAnimation.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (fingerAnimation != null) {
            fingerAnimation.cancel();
        }
        if (handler != null) {
            // A null token removes all callbacks and messages, including the pending
            // HideFingerRunnable.
            handler.removeCallbacksAndMessages(null);
        }
        if (clickedView != null) {
            ViewHelper.detach(clickedView);
        }
        super.onDestroy();
    }



    @OnClick({R.id.bt_home, R.id.bt_way, R.id.bt_nav, R.id.bt_map, R.id.bt_route, R.id.bt_home_ok, R.id.bt_way_ok, R.id.bt_nav_ok, R.id.bt_map_ok, R.id.bt_route_ok})
    public void onViewClicked(View view) {
        // Every id named in @OnClick, guide button or ok button alike, closes the guide the same
        // way.
        switch (view.getId()) {
            case R.id.bt_home:
            case R.id.bt_way:
            case R.id.bt_nav:
            case R.id.bt_map:
            case R.id.bt_route:
            case R.id.bt_home_ok:
            case R.id.bt_way_ok:
            case R.id.bt_nav_ok:
            case R.id.bt_map_ok:
            case R.id.bt_route_ok:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 启动方法
     *
     * @param context
     * @param guidType
     */
    public static void start(Context context, int guidType) {
        // context must be an Activity, or the casts throw ClassCastException; the request code is
        // guidType + 90, e.g. 92 for type 2, which reaches the caller's onActivityResult.
        Intent intent = new Intent(context, GuidCourseActivity.class);
        intent.putExtra("guidType", guidType);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context);
        ((Activity) context).startActivityForResult(intent, guidType + 90, options.toBundle());
    }




    public float getScreenDiagonal(Context context) {
        //获取屏幕的长和宽（单位：像素）
        int density = context.getResources().getDisplayMetrics().densityDpi;
        float density2 = context.getResources().getDisplayMetrics().scaledDensity;
        float density3 = context.getResources().getDisplayMetrics().density;
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        float ydpi = context.getResources().getDisplayMetrics().ydpi;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        //像素和每寸的像素级进行相除，得到的是长度（单位为：英寸）
        float _width = screenWidth/xdpi * (screenWidth/xdpi);
        float heightInch = height/ydpi;
        float _height = heightInch * heightInch;

        Logger.d("ydpi=" + heightInch +",xdpi="+screenWidth /xdpi + ",width=" +screenWidth + ",height=" + height  + ",屏幕_width2=" + _width +",height2="+_height);

        // The Pythagorean sum of the squared sides gives the diagonal in inches; e.g. 2.45 in by
        // 5.45 in gives about 5.98 in.
        float diagonal = (float) Math.sqrt( _width + _height);

        return diagonal ;
    }


    public void setViewMargin(View view,int left, int top) {
        // Adds statusBarOffset to the requested top so the view moves with the measured status bar
        // height.
        top = top + statusBarOffset;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        params.setMargins(left, top , params.width+left, params.height+top);
        view.setLayoutParams(new RelativeLayout.LayoutParams(params));
    }
}
