// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that asks its
// LoadingListener for the next page when scrolled to the end (until setNoMore(true)), and for a
// refresh when pulled down at the top.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean loadingMore, refreshing, noMore;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    /** A change of the adapter's data ends the refresh or page load that asked for it. */
    @Override
    public void setAdapter(Adapter adapter) {
        // Unlike the library, this stub sets the adapter unwrapped, with no refresh header or
        // loading footer rows, so positions are data positions.
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingMore = false;
                refreshing = false;
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || refreshing || noMore
                || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (getAdapter().getItemCount() > 0 && last >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && loadingListener != null && !refreshing
                && !canScrollVertically(-1) && ev.getY() - downY > getResources().getDisplayMetrics().density * 80) {
            refreshing = true;
            noMore = false;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
