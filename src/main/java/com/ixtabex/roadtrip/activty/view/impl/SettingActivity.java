/*
 * Settings screen with a header for the cached user, the app version, and car and device counts
 * that the presenter pushes in through updateCarNum and updateDeviceNum. Most rows just ask the
 * presenter to open another activity. The profile row goes to login when no user is cached.
 * Clearing map data, clearing chat messages and logging out first show a ConfirmDialog tagged with
 * the row's view id. ok() switches on that id to do the work, and cancel() does nothing.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.APKVersionCodeUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.SettingPresenter;
import com.ixtabex.roadtrip.activty.view.IViewSetting;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.im.MIMessage;

import org.xutils.common.util.FileUtil;
import org.xutils.ex.DbException;

import java.io.File;

/**
 * 设置界面
 */

public class SettingActivity extends BaseComActivity<SettingPresenter> implements IViewSetting, ConfirmDialog.CommDialogCallback {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_map_crash)
    TextView tvMapCrash;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R.id.rl_clean_map)
    RelativeLayout rlCleanMap;
    @BindView(R.id.rl_clean_msg)
    RelativeLayout rlCleanMsg;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;
    @BindView(R.id.rl_build_point)
    RelativeLayout rlBuildPoint;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.rl_secret)
    RelativeLayout rlSecret;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    /**
     * Created lazily and used only for the logout prompt. showCommTips builds its own dialog in a
     * local variable of the same name.
     */
    ConfirmDialog confirmDialog;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this,find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        TextView title = (TextView) find_view(R.id.title);
        title.setText("设置");
        tvVersion.setText("当前版本: V"+ APKVersionCodeUtils.getVersionName(this));
    }

    @Override
    public void updateUserData() {
        UserInfo user = UserCache.userInfo;
        if(user!=null){
            ImageLoad.loadImageCircle(this,user.icon,ivHeader,R.drawable.ic_default_header);
            tvLabel.setText("点击查看或编辑个人资料");
            tvName.setText(user.nickName);
            btnLoginOut.setVisibility(View.VISIBLE);
        } else{
            // Only the button is hidden. The header image and name keep whatever they last showed.
            btnLoginOut.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateDeviceNum(int deviceNum) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id and fail to find it.
        tvDeviceNum.setText(String.valueOf(deviceNum));
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new SettingPresenter(this,this));
    }

    /**
     * ButterKnife looks up every listed id when binding, so each of them must exist in
     * activity_setting, including rl_cars and rl_devices, which have no field here.
     */
    @OnClick({R.id.rl_name, R.id.rl_clean_map, R.id.rl_clean_msg, R.id.rl_cars, R.id.rl_devices, R.id.rl_file, R.id.rl_map, R.id.rl_about, R.id.rl_feed_back, R.id.rl_secret, R.id.rl_build_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                // With no cached user the profile row leads to login; otherwise it opens
                // PersonActivity, which reads the same cache.
                if(UserCache.userInfo == null){
                    getPresenter().jump_to(LoginActivity.class);
                } else{
                    getPresenter().jump_to(PersonActivity.class);
                }

                break;
            case R.id.rl_map:
                getPresenter().jump_to(MapManageActivity.class);
                break;
            case R.id.rl_file:
                getPresenter().jump_to(FileManageActivity.class);
                break;
            case R.id.rl_build_point:
                getPresenter().jump_to(BuildPointActivity.class);
                break;
            case R.id.rl_cars:
                getPresenter().jump_to(MyCarsActivity.class);
                break;
            case R.id.rl_about:
                getPresenter().jump_to(AboutActivity.class);
                break;
            case R.id.rl_feed_back:
                getPresenter().jump_to(FeedBackActivity.class);
                break;
            case R.id.rl_secret:
                getPresenter().jump_to(AgreementActivity.class);
                break;
            case R.id.rl_clean_map:
                showCommTips(R.id.rl_clean_map,"地图缓存清除后，将不可恢复,确定删除吗？");
                break;
            case R.id.rl_clean_msg:
                showCommTips(R.id.rl_clean_msg,"聊天记录清除后，将不可恢复,确定删除吗？");
                break;
            case R.id.rl_devices:
                // The device screen needs Bluetooth LE. Without that feature only a toast is
                // shown, and the return has the same effect as the break below.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    ToastUtil.show("您的设备不支持蓝牙4.0,无法使用该功能");
                    return;
                }else
                getPresenter().jump_to(MyDevicesActivity.class);
                break;
        }
    }

    /**
     * Each call builds a new dialog with this activity as its callback. The viewId passed to
     * show() decides which branch of ok() runs.
     */
    private void showCommTips(int viewId,String warning) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCallback(this);
        confirmDialog.show(viewId,warning,null);
    }

    @Override
    public void ok(int viewId, Object data) {
        switch (viewId){
            // The packages' records go with their tile rows and outlines, as the IM service deletes
            // a package; the tile folders of the download and of the map's cache go whole.
            case R.id.rl_clean_map:
                for (TB_offline_map map : DBTools.getOfflineMaps()) {
                    // Download states are keyed by the map id as a string. For example, id 7
                    // removes the entry "7".
                    MyDownLoadService.downloadStates.remove("" + map.id);
                    DBTools.deleteOfflineMap(map);
                    DBTools.deleteOfflineTiles(map);
                    DBTools.deleteOfflineTileRecords(map);
                }
                // The whole download folder and two fixed cache folders are deleted after the
                // database loop. The success toast follows regardless of what these calls return.
                FileUtil.deleteFileOrDir(new File(MyDownLoadService.cacheDirPath));
                FileUtil.deleteFileOrDir(new File("/storage/emulated/0/roadtrip/amap/OMCcache"));
                FileUtil.deleteFileOrDir(new File("/storage/emulated/0/roadtrip/amap/tilecache"));
                ToastUtil.show("清除成功");
                break;
            case R.id.rl_clean_msg:
                try {
                    // Deletes every row of the MIMessage table. On DbException only the stack
                    // trace is printed and no toast appears.
                    DBTools.db.delete(MIMessage.class);
                    ToastUtil.show("清除成功");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_login_out:
                // The cache is cleared before updateUserData, which is what hides the logout
                // button. The stored token is overwritten with null.
                UserCache.userInfo = null;
                SharedPreferenceUtil.saveString("access_token",null);
                updateUserData();
                // Opens login and closes this screen, so going back does not return to settings as
                // a logged-out user.
                getPresenter().jump_to_and_close(LoginActivity.class);
                break;
        }

    }

    @Override
    public void cancel(int viewId, Object data) {

    }

    @OnClick(R.id.btn_login_out)
    public void onViewClicked() {
        showConformDilaog("确定要退出登录吗?");
    }

    /**
     * Reuses the field dialog and tags it with btn_login_out, so that ok() takes the logout
     * branch.
     */
    public void showConformDilaog(String content){
        if(confirmDialog == null){
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(this);
        }
        confirmDialog.show(R.id.btn_login_out,content,null);
    }

    @Override
    public void updateCarNum(int carNum) {
        tvCarNum.setText(String.valueOf(carNum));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
