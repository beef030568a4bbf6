/*
 * Renders each TB_offline_map download record into an offline_map_item row. Unfinished records,
 * those whose finished is not 1, show a status line and a visible progress bar. The status line
 * joins the current network type with paused or downloading. Finished records clear the status and
 * hide the bar. Name, tile count, formatted size, levels and map type are set for every record.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.view.View;

import android.net.ConnectivityManager;

import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.ixtabex.roadtrip.tool.MemoryUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

public class OfflineMapAdapter extends BaseQuickAdapter<TB_offline_map, BaseViewHolder> {

    protected OfflineMapAdapter() {
        // The adapter starts with no data, and the list is supplied later through the base
        // adapter.
        super(R.layout.offline_map_item, null);
    }

    @Override
    public void convert(BaseViewHolder holder, TB_offline_map item) {
        holder.setText(R.id.tv_name, item.name);
        System.out.println("--刷新--+" + JsonUtil.getJson(item));
        System.out.println("now=" + item.downCount + ",count=" + item.totalCount);
        StringBuilder tipBuilder = null;
        if (1 != item.finished) {
            tipBuilder = new StringBuilder();
            String tip = "";
            // Only a wifi connection counts as wifi; every other state counts as non-wifi.
            if (NetWorkUtil.getActiveNetworkType(holder.itemView.getContext()) == ConnectivityManager.TYPE_WIFI) {
                tip = "wifi环境";
            }else {
                tip = "非wifi环境";
            }
            tipBuilder.append(tip);
            // A stop value of 1 means paused. On wifi with stop 1 the line reads wifi环境 暂停下载, and
            // otherwise it reads wifi环境正在下载.
            tipBuilder.append("1".equals(String.valueOf(item.stop)) ? " 暂停下载" : "正在下载");
            holder.setText(R.id.tv_net_state, tipBuilder.toString());
            holder.getView(R.id.pb_down_source).setVisibility(View.VISIBLE);
            long totalCount = item.totalCount;
            // 只有数量在int范围内时才能设置进度
            if (totalCount <= Integer.MAX_VALUE) {
                // The progress bar takes downCount as its progress and totalCount as its maximum,
                // both narrowed to int.
                holder.setProgress(R.id.pb_down_source, (int)item.downCount, (int) totalCount);
            }
        }else {
            holder.setText(R.id.tv_net_state, "");
            holder.getView(R.id.pb_down_source).setVisibility(View.GONE);
        }
        String name = item.name;
        holder.setText(R.id.tv_name, name==null?"":name);
        // The tile count is shown with the 瓦片 unit, and the byte size goes through
        // MemoryUtil.formatSize.
        holder.setText(R.id.tv_total_count, item.totalCount+"瓦片");
        holder.setText(R.id.tv_total_size, MemoryUtil.formatSize(item.size));
        String levels = item.levels;
        holder.setText(R.id.tv_levels,  levels==null?"":levels);
        // mapType 2 shows the hybrid satellite label; other types show no label here.
        holder.setText(R.id.tv_map_type, item.mapType == 2 ? "混合卫星地图" : "");
	}
}
