// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview.adapter): a
// list-backed adapter with item clicks and more / no-more / error footers, under the short names
// its callers use: a(List) = addAll, a() and h() = clear, a(int, OnMoreListener) = setMore,
// a(int, OnErrorListener) = setError, c(int) = setNoMore.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int NONE = 0, MORE = 1, NO_MORE = 2, ERROR = 3;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private int moreLayout, noMoreLayout, errorLayout;
    private OnMoreListener moreListener;
    private OnErrorListener errorListener;
    private int footer = NONE;
    /** Set while a page asked for by onMoreShow has not arrived yet. */
    private boolean loadingMore;

    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Adds a page. An empty (or null) page means there is no more: the no-more footer replaces the more footer. */
    public void a(List<T> items) {
        if (items != null) {
            objects.addAll(items);
        }
        loadingMore = false;
        if (items == null || items.isEmpty()) {
            footer = noMoreLayout != 0 ? NO_MORE : NONE;
        } else {
            footer = moreListener != null ? MORE : NONE;
        }
        notifyDataSetChanged();
    }

    /** Removes all items. */
    public void a() {
        objects.clear();
        loadingMore = false;
        footer = NONE;
        notifyDataSetChanged();
    }

    public void h() {
        a();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Number of data items, footer not counted. */
    public int getCount() {
        return objects.size();
    }

    public void a(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
    }

    public void a(int layoutRes, OnErrorListener listener) {
        errorLayout = layoutRes;
        errorListener = listener;
    }

    public void c(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    /** A page failed to load: the error footer shows until it is clicked, which asks for more again. */
    public void pauseMore() {
        footer = errorLayout != 0 ? ERROR : NONE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    private int footerLayout() {
        return footer == MORE ? moreLayout : footer == NO_MORE ? noMoreLayout : footer == ERROR ? errorLayout : 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + (objects.isEmpty() || footerLayout() == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's type is its layout, so a recycled footer never shows the wrong one.
        return position < objects.size() ? 0 : footerLayout();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
            return;
        }
        final int shown = footer;
        // Posted, as the listeners load data and the list must not change while it lays out.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (shown == MORE && footer == MORE && moreListener != null && !loadingMore) {
                    loadingMore = true;
                    moreListener.onMoreShow();
                } else if (shown == ERROR && errorListener != null) {
                    errorListener.onErrorShow();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown == MORE && moreListener != null) {
                    moreListener.onMoreClick();
                } else if (shown == ERROR && errorListener != null) {
                    footer = MORE;
                    notifyDataSetChanged();
                    errorListener.onErrorClick();
                }
            }
        });
    }
}
