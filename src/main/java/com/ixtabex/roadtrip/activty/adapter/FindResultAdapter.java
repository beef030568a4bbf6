/*
 * RecyclerView adapter for place search results, filling rows from find_result_item. When data is
 * empty and showEmpty holds, getItemCount reports one row of type TYPE_EMPTY, inflated from
 * find_result_empty and left unbound. setData and clear only swap fields and never call
 * notifyDataSetChanged, so the caller has to notify the adapter afterwards.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the place search: name, district and distance; a click hands the place to
 * FindActivity.selectPoint. Once results have been set, an empty list shows one "nothing found" row;
 * clear() hides it again.
 */
public class FindResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any value other than 0 works; regular rows use view type 0.
     */
    private static final int TYPE_EMPTY = 1;

    public Context context;
    public List<TB_point> data;
    public FindActivity activity;
    /**
     * The constructor value decides whether an empty list shows the placeholder before setData is
     * first called.
     */
    public boolean showEmpty;

    public FindResultAdapter(Context context, ArrayList<TB_point> data, FindActivity activity, boolean showEmpty) {
        this.context = context;
        this.data = data;
        this.activity = activity;
        this.showEmpty = showEmpty;
    }

    public void setData(List<TB_point> data) {
        // Null becomes an empty list, so a search without results still shows the placeholder row.
        this.data = data == null ? new ArrayList<TB_point>() : data;
        showEmpty = true;
    }

    public void clear() {
        data = new ArrayList<>();
        showEmpty = false;
    }

    @Override
    public int getItemCount() {
        // E.g. 3 results give 3 rows; no results give 1 placeholder row while showEmpty holds,
        // otherwise 0.
        return data.isEmpty() && showEmpty ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen from the whole list, not the position: when data is empty, the only row is the
        // placeholder.
        return data.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EMPTY ? R.layout.find_result_empty : R.layout.find_result_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no fields to fill, and data.get(0) would throw on an empty list.
        if (data.isEmpty()) return;
        // Final so the click listener captures this row's point.
        final TB_point point = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(point.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(point.type == 100 ? point.createTime : "");
        ((TextView) holder.itemView.findViewById(R.id.tv_distance)).setText(point.distance + "米");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectPoint(point);
            }
        });
    }
}
