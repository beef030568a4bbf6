/*
 * Renders one offline map package as a list row: it inflates offline_map_item into itself and
 * binds its child views, then, when built with a TB_offline_map, fills the labels and a progress
 * bar. Package flags are compared with variant (1) to pick the status: unfinished packages show
 * downloading, paused or deleting, plus a non-Wi-Fi warning and a percentage. Finished packages
 * hide the progress. setOnBodyClickListener routes row and status taps to a caller's listener. The
 * attribute-based constructors only inflate and bind, so map stays null there.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.tools.network.NetWorkUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.MemoryUtil;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

import java.text.DecimalFormat;

public class DownMapView extends LinearLayout {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_net_state)
    public TextView tvNetState;
    @BindView(R.id.tv_levels)
    public TextView tvLevels;
    @BindView(R.id.tv_map_type)
    public TextView tvMapType;
    @BindView(R.id.tv_doing)
    public TextView tvDoing;
    @BindView(R.id.tv_un_doing)
    public TextView tvUnDoing;
    @BindView(R.id.tv_deling)
    public TextView tvDeling;
    @BindView(R.id.tv_total_count)
    public TextView tvTotalCount;
    @BindView(R.id.tv_total_size)
    public TextView tvTotalSize;
    @BindView(R.id.pb_down_source)
    public ProgressBar pbDownSource;
    @BindView(R.id.ll_body)
    public LinearLayout llBody;
    @BindView(R.id.tv_process)
    public TextView tvProcess;
    /**
     * The "yes" value for the finished, onlyWifi, del and stop flags, which use 0 for no and 1 for
     * yes.
     */
    public final int variant = 1;
    /**
     * Three decimals, e.g. 250 of 1000 tiles gives "25.000".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    public TB_offline_map map;
    /**
     * Selected entry of the row, handed to MapLoader.open with the package.
     */
    public int selectIndex = 0;

    public interface OnBodyClickListener {
        void onChangeClick(TB_offline_map map);

        void onOpenClick(TB_offline_map map);

        void onDelClick(TB_offline_map map);
    }

    public DownMapView(Context context, TB_offline_map map) {
        super(context);
        // Must run before the fields are read below, since binding is what assigns them.
        initView(context);
        this.map = map;
        if (map != null) {
            tvName.setText(map.name == null ? "" : map.name);
            tvTotalCount.setText(map.totalCount + "瓦片");
            tvTotalSize.setText(MemoryUtil.formatSize(map.size));
            tvLevels.setText(map.levels == null ? "" : map.levels);
            // Only mapType 2 gets the hybrid satellite label; any other type leaves the text
            // empty.
            tvMapType.setText(map.mapType == 2 ? "混合卫星地图" : "");
            // ProgressBar takes int, so a count beyond int range is divided by MemoryUtil.unit for
            // both max and progress, keeping their ratio.
            if (map.totalCount > Integer.MAX_VALUE) {
                pbDownSource.setMax((int) (map.totalCount / MemoryUtil.unit));
                pbDownSource.setProgress((int) (map.downCount / MemoryUtil.unit));
            } else {
                pbDownSource.setMax((int) map.totalCount);
                pbDownSource.setProgress((int) map.downCount);
            }

            // Stays empty unless the package is Wi-Fi-only and the active network is not Wi-Fi.
            String netState = "";
            //未下载完成和完成状态   0=未完成 1=已完成
            if (variant != map.finished) {
                if (variant == map.onlyWifi) {
                    //如果只下载wifi
                    if (NetWorkUtil.getActiveNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
                        //非wifi连接网络
                        netState = "非wifi环境";
                    }
                }

                //是否在删除中 0=否 1=是
                if (variant == map.del) {
                    // Deleting overrides the paused or downloading state, so both of those labels
                    // are hidden.
                    tvUnDoing.setVisibility(GONE);
                    tvDoing.setVisibility(GONE);
                    tvDeling.setVisibility(VISIBLE);
                } else {
                    //是否停止中  0=正在下载 1=非正在下载
                    if (variant == map.stop) {
                        // A stopped package shows tvUnDoing, and a running one shows tvDoing; the
                        // two labels are never both visible here.
                        tvUnDoing.setVisibility(VISIBLE);
                        tvDoing.setVisibility(GONE);
                    } else {
                        tvUnDoing.setVisibility(GONE);
                        tvDoing.setVisibility(VISIBLE);
                    }
                }
                tvNetState.setText(netState);
                pbDownSource.setVisibility(VISIBLE);
                // The 100f makes the division floating point, e.g. 1234 of 5000 tiles gives
                // "(24.680%)" rather than a truncated whole number.
                tvProcess.setText("(" + decimalFormat.format(map.downCount * 100f / map.totalCount) + "%)");
            } else {
                tvUnDoing.setVisibility(GONE);
                tvDoing.setVisibility(GONE);
                if (variant == map.del) {
                    // Otherwise tvDeling keeps whatever visibility the layout gave it.
                    tvDeling.setVisibility(VISIBLE);
                }
                tvNetState.setText("");
                pbDownSource.setVisibility(GONE);
                // INVISIBLE, unlike GONE, keeps the percentage's space in the row.
                tvProcess.setVisibility(INVISIBLE);
            }
        }


    }

    public DownMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DownMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public void initView(Context context) {
        // Passing this as root attaches the layout's views as children of this row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.offline_map_item, this);
        ButterKnife.bind(this, inflate);
    }

    /**
     * llBody is set only after initView, so this works only on a bound, not unbound, view. A tap
     * on the row opens the package, a long press deletes it and the state text pauses or resumes.
     */
    public void setOnBodyClickListener(final OnBodyClickListener listener) {
        //设置item点击
        llBody.setOnClickListener(v -> listener.onOpenClick(map));
        // Returning true consumes the long press, so no open click follows the delete.
        llBody.setOnLongClickListener(v -> {
            listener.onDelClick(map);
            return true;
        });
        // One listener serves both status labels, so tapping either one asks the caller to toggle
        // the package.
        OnClickListener change = v -> listener.onChangeClick(map);
        tvDoing.setOnClickListener(change);
        tvUnDoing.setOnClickListener(change);
    }

    /**
     * Nothing in this class changes selectIndex, so it stays 0 unless a caller assigns the public
     * field.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

}
