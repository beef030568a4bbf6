/*
 * Lets the user choose which zoom levels to keep for an offline map area, then saves the area and
 * its outline to the database. initView builds levels 1 to maxLevel, which is 20 for map types 0
 * and 1 and 16 otherwise. It checks levels up to 16 and shows every level as a tag in a flow
 * layout. applyLevelLimit can later re-check the levels up to a given limit. The presenter sends
 * tile count and size through showOfflineMapInfo, which fills offline_map. The right title button
 * checks name, area, tile count and free space before the confirm dialog opens, and submitLevels
 * saves the checked levels and posts message 2 to LevelsHandler, which stores the polygon points
 * and returns to the area list.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.MapLevelsPresenter;
import com.ixtabex.roadtrip.activty.view.MapLevelsView;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.DbBean.TB_draw_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.MemoryUtil;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 离线地图，选择缩放等级
 */
public class SelMapLevelsActivity extends BaseComActivity<MapLevelsPresenter> implements MapLevelsView {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.tv_png_txt)
    public TextView tvPngTxt;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout flowLayout;
    @BindView(R.id.v_seekBar)
    public SeekBar vSeekBar;

    /*保存每个等级的选择*/
    public ArrayList<Integer> levels = new ArrayList<>();
    /**
     * Maps each level to whether it is selected. Keys go in from 1 upward, so iteration order is
     * ascending, and submitLevels relies on that order when it builds the levels string.
     */
    public LinkedHashMap<Integer, Boolean> levelChecked = new LinkedHashMap<>();

    public LayoutInflater mInflater = null;
    /**
     * Handles message 1 (restart the level thread) and message 2 (save points and leave);
     * onDestroy sets it to null.
     */
    public LevelsHandler handler = null;

    public TB_offline_map offline_map; //选择的区域图层大小等信息
    /**
     * This default is overwritten in initView, and the seek bar max follows the overwritten value.
     */
    public int maxLevel = 20;  //地图层级的范围

    public Thread levelThread = null;
    /**
     * Cleared by startLevelThread and onDestroy; volatile so the level thread sees the change at
     * once.
     */
    public volatile boolean running = false;
    public TipDialog alertDialog;  //弹窗提示
    public ConfirmDialog confirmDialog;
    /**
     * LevelsHandler message 2 reads its id, so message 2 must only run after submitLevels has set
     * it.
     */
    public TB_offline_map seleMap = null;  //选择保存数据库后，返回数据库的mapbean
    public LoadingDialog loadingDialog;

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // One dialog instance is created lazily and reused on every later call.
        loadingDialog.show(this);
    }

    @Override
    public void initData() {
        title.setText("选择地图层级");
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);

        initAlertDialog();
        initConfirmDialog();
    }

    @Override
    public void initListener() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_sel_map_levels);
        ButterKnife.bind(SelMapLevelsActivity.this);

        // For example, mapType 2 gives maxLevel 16, so the seek bar runs 0 to 16 and only levels 1
        // to 16 are built.
        if (AppConfig.mapType == 0 || AppConfig.mapType == 1) {
            maxLevel = 20;
        } else {
            maxLevel = 16;
        }
        vSeekBar.setMax(maxLevel);
        dismissLoading();

        handler = new LevelsHandler();

        vSeekBar.getThumb().setColorFilter(this.getResources().getColor(R.color.colorBlue), PorterDuff.Mode.SRC_ATOP);
        /*1-16级默认选中*/
        for (int i = 1, count = maxLevel; i <= count; i++) {
            levels.add(i);
            // With maxLevel 20, levels 17 to 20 start unchecked; with maxLevel 16 every level
            // starts checked.
            levelChecked.put(i, (i) <= 16 ? true : false);
        }
        mInflater = LayoutInflater.from(this);
        flowLayout.setAdapter(new LevelTagAdapter(this, levels));
        //设置flowlayout的点击，修改点击时颜色
        flowLayout.setOnTagClickListener(new LevelTagClickListener(this));

        //绑定等级滑动条的滑动事件
        bindSeekBarListener();
    }

    @Override
    public void initPresenter() {
        setPresenter(new MapLevelsPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(SelMapLevelsActivity.this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(SelMapLevelsActivity.this);
        StatusBarUtil.setStatusBarColor(SelMapLevelsActivity.this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(SelMapLevelsActivity.this, true);
    }


    /**
     * 提交选择的地图层级
     */
    public void submitLevels() {
        showLoading();
        // Builds a comma list of checked levels in map order. For example, if levels 1, 2 and 3
        // are checked, the loop gives "1,2,3," and the substring cuts it to "1,2,3".
        String txt = "";
        Iterator iter = levelChecked.keySet().iterator();
        while (iter.hasNext()) {
            int key = (int) iter.next();
            boolean val = levelChecked.get(key);
            if (val) {
                txt += key + ",";
            }
        }
        // When no level is checked the string stays empty and offline_map.levels keeps its earlier
        // value.
        if (!"".equals(txt)) {
            offline_map.levels = txt.substring(0, txt.length() - 1);
        }
        seleMap = offline_map;
        // The record returned by DBTools replaces the in-memory one, so the handler can use its
        // database id.
        seleMap = DBTools.saveOfflineMap(seleMap);
        //转圈完成，返回离线地图区域列表页
        handler.sendEmptyMessageDelayed(2, 100);
    }

    /**
     * Rebuilds both collections so that levels 1 to limit are checked and the rest are not. For
     * example, limit 12 with maxLevel 16 checks 1 to 12 and leaves 13 to 16 unchecked. A new
     * adapter is set, and the refresh is posted to handler.
     */
    public void applyLevelLimit(int limit) {
        levelChecked.clear();
        levelChecked = new LinkedHashMap<>();
        levels = new ArrayList<>();
        for (int i = 1, count = maxLevel; i <= count; i++) {
            levels.add(i);
            levelChecked.put(i, (i) <= limit ? true : false);
        }
        flowLayout.setAdapter(new LimitedLevelTagAdapter(this, levels, limit));
        //更新flowLayout
        handler.post(new RefreshLevelsRunnable(this));
    }

    /**
     * 开始瓦片层级变化
     */
    public void startLevelThread() {
        //1.如果已经开始，让线程执行的条件无效，不在循环读取文件
        if (levelThread != null) {
            // Tells the old thread to stop, then waits for it to end, so two level threads never
            // run together.
            running = false;
            try {
                levelThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }
        //2.开始新的文件读取线程
        running = true;
        // Each call creates and starts a new LevelThread. The previous thread has been joined
        // above before it is replaced.
        levelThread = new LevelThread(this);
        levelThread.start();
    }


    public void initConfirmDialog() {

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCallback(new ConfirmDownloadListener(this));
    }


    public void initAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new TipDialog(this);
            alertDialog.setCallback(new AlertDialogListener(this));
        }
    }

    public class LevelsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //开始离线文件层级变化
                    startLevelThread();
                    break;
                case 2:
                    // Every point of the drawn area gets the same creation time and the saved map
                    // id, and is stored with pointType 1.
                    ArrayList<LatLng> pointList = getPresenter().getPolygonPoints();
                    //循环插入数据库
                    String createTime = TimeUtils.getCurDataTime();
                    int mapId = seleMap.id;
                    for (LatLng item : pointList) {
                        TB_draw_point points = new TB_draw_point();
                        points.createTime = createTime;
                        points.lat = item.latitude;
                        points.lon = item.longitude;
                        points.pointType = 1;
                        points.mapId = mapId;
                        DBTools.insertDrawPoint(points);
                    }
                    dismissLoading();
                    //转圈完成，返回离线地图区域列表页
                    Intent intent = new Intent(SelMapLevelsActivity.this, GoggleOfflineMapActivity.class);
                    // CLEAR_TOP brings back an existing list activity and closes the screens above
                    // it. The saved map is passed back under the key mapBean.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("mapBean", seleMap);
                    startActivity(intent);
                    finish();
                    System.out.println("--关闭--sel");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only the right title button has a case in the switch, so a click on the seek bar matches
     * nothing and does nothing.
     */
    @OnClick({R.id.tv_right, R.id.v_seekBar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                //判断名称，图层大小，图层数量
                String name = etName.getText().toString().trim();
                // The checks run in order: name, then area, then tile count, then free space. The
                // first failing check shows its tip and returns.
                if ("".equals(name) && alertDialog != null) {
                    alertDialog.show(1, "请填写名称", "好的", null);
                    return;
                }
                if (offline_map == null && alertDialog != null) {
                    alertDialog.show(1, "地图区域错误，请重新框选区域", "好的", null);
                    return;
                }
                if (0 == offline_map.totalCount && alertDialog != null) {
                    alertDialog.show(2, "瓦片数量0，请选择层级", "好的", null);
                    return;
                }
                // Rejects the download when the area's computed size is larger than the free space
                // MemoryUtil reports.
                if (offline_map.size > MemoryUtil.getAvailableSize()) {
                    alertDialog.show(6, "内存空间不足，请尝试缩小区域或忽略某些级别", "好的", null);
                    return;
                }
                // The name is stored only after every check has passed.
                offline_map.name = name;
                //弹窗确定下载

                if (confirmDialog != null) {
                    confirmDialog.show(1, "确定去下载？", null);
                }
                break;
        }

    }



    public void bindSeekBarListener() {
        vSeekBar.setOnSeekBarChangeListener(new LevelSeekBarListener(this));
    }

    /**
     * Returns a new map holding the same entries in ascending level order; for example, keys
     * inserted as 3, 1, 2 come out as 1, 2, 3. levelChecked itself is left unchanged.
     */
    public LinkedHashMap<Integer, Boolean> copySortedLevels() {
        //将长度属性放置到linkMap中，按序放置到
        LinkedHashMap<Integer, Boolean> copy_map = new LinkedHashMap<>();
        List<Integer> keys = new ArrayList<>();
        for (int key : levelChecked.keySet()) {
            keys.add(key);
        }
        Collections.sort(keys);
        int count = keys.size();
        for (int i = 0; i < count; i++) {
            copy_map.put(keys.get(i), levelChecked.get(keys.get(i)));
        }

        return copy_map;
    }

    @Override
    public void showOfflineMapInfo(TB_offline_map offline_maps) {
        dismissLoading();
        // A null result is stored too, which makes the submit checks show the area error. The
        // label updates only for a non-null map, showing the tile count and formatted size in
        // parentheses.
        this.offline_map = offline_maps;
        if (offline_maps != null) {
            String size = "(" + offline_maps.totalCount + "瓦片,";
            System.out.println("offline_map.size=" + offline_maps.size);
            String total_size = size + MemoryUtil.formatSize(offline_maps.size) + ")";
            tvPngTxt.setText(total_size);
        }
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops pending messages so a delayed message 2 cannot save points or open the list
            // screen after this screen is gone.
            handler.removeCallbacksAndMessages(null);  //移除所以的，一般情况下使用这个
            handler = null;
        }
        // Stops the level thread's loop before the presenter is torn down and MemoryUtil is reset.
        running = false;
        getPresenter().onDestroy();
        MemoryUtil.reset();
        super.onDestroy();
        System.out.println("---页面销毁-");
    }

}
