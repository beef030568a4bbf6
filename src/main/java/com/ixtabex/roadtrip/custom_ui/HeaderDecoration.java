package com.ixtabex.roadtrip.custom_ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import core.app.main.decoration.HeaderAdapterObserver;

/**
 * 对recyclerview做分组悬停头部的类：可以为不同的分项类型注册分组头判断，
 * 滚动时固定显示当前分组头，下一个分组头到达时将其顶上去
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept so updateAdapter can notice an adapter swap and move the observer.
     */
    public RecyclerView.Adapter adapter;

    /**
     * One filter per view type; addHeaderType replaces an earlier filter for the same type.
     */
    public final SparseArray<HeaderFilter> typeCallbacks = new SparseArray<>();
    public final RecyclerView.AdapterDataObserver adapterObserver = new HeaderAdapterObserver(this);

    /**
     * Built once per group position in updateHeader and drawn in onDrawOver; never attached to the
     * list.
     */
    public View headerView;
    /**
     * Set in onDraw and read in onDrawOver, so both must run in that order each frame.
     */
    public int headerOffset;

    /**
     * The current position of the header in the adapter.
     */
    public int headerPosition = RecyclerView.NO_POSITION;

    public Rect headerBounds;
    /**
     * While true, every updateAdapter call resets and re-registers. Nothing here sets it back to
     * false.
     */
    public boolean dirty;

    public interface HeaderFilter {
        boolean matches(RecyclerView parent, int position);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Time to update the header for this frame.
        updateHeader(parent);

        // If we have a header View to display...
        if (null != headerView) {

            // By default we want to draw at the top.
            int translateY = 0;

            // Then we can find the item in the RV touching the bottom edge of the header.
            View viewUnder = parent.findChildViewUnder(canvas.getWidth() / 2, headerView.getTop() + headerView.getHeight() + 1);

            // If the bottom edge of the header is already touching the next view ...
            if (isHeaderUnder(parent, viewUnder)) {
                // Then we need to translate the header up to look like it is pushing it up.
                // We subtract its height from our starting Y, so that the bottom edge will be right on the next view.
                translateY = (int) viewUnder.getTop() - headerView.getHeight();
            }

            headerOffset = translateY;

            // Clips list items to start below the header's visible bottom (-20 + 60 = 40 in the
            // example) so they don't draw beneath it.
            headerBounds = canvas.getClipBounds();
            headerBounds.top = translateY + headerView.getHeight();
            canvas.clipRect(headerBounds);

        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (null != headerView) {
            canvas.save();
            // Widens the clip back up to the top so the header band itself can be drawn.
            headerBounds.top = 0;
            canvas.clipRect(headerBounds, Region.Op.UNION);
            // The header is laid out at 0,0; the shift is applied only here.
            canvas.translate(0, headerOffset);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Discovers if the adapter or RecyclerView has changed.
     *
     * @param parent The RecyclerView that owns this decorator.
     */
    public final void updateAdapter(RecyclerView parent) {
        //获取recyclerview的adapter适配器
        RecyclerView.Adapter adapter = parent.getAdapter();

        //如果它们不相同*或者*被设置为脏，
        // 表明是另一个分组适配器数据/非同一个数据源
        if (this.adapter != adapter || dirty) {

            //适配器改变->重置头部/位置
            reset();

            //取消对原有的监听
            if (null != this.adapter) {
                // Without this the old adapter would keep notifying this observer.
                this.adapter.unregisterAdapterDataObserver(adapterObserver);
            }

            // 记录新的适配器
            this.adapter = adapter;

            // 监听新的适配器的变化
            if (null != this.adapter) {
                this.adapter.registerAdapterDataObserver(adapterObserver);
            }
        }
    }

    /**
     * This method retrieves the correct position for the header.
     * This includes:
     * <ul>
     * <li>Finding the first item visible at the top of the RecyclerView</li>
     * <li>Finding the previous matching header, working backwards from that first view</li>
     * </ul>
     *
     * @param parent The RecyclerView that owns the decorator.
     */
    public final void updateHeader(RecyclerView parent) {
        //检查适配器是否改变
        updateAdapter(parent);

        //获取布局管理器，若无直接返回
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // With no children there is nothing to anchor to, so the previously built header is kept.
        if (null == lm || lm.getChildCount() <= 0) {
            return;
        }

        //获取第一个显示的分项在adapter中的位置
        View child = lm.getChildAt(0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Uses the first child in layout order as the anchor item.
        int adapterPosition = params.getViewAdapterPosition();

        //查找当前项之前上一个分组头的位置，若不存在则无
        int layoutPosition = findHeaderPosition(parent, adapterPosition);

        // With no header before the anchor, the previous header view stays as it was.
        if (layoutPosition < 0) {
            //当前分项之前无分组头
        } else if (this.headerPosition != layoutPosition) {
            //确定第一个可见分项上方的分组头
            this.headerPosition = layoutPosition;

            //获取分项的自定义布局类型
            int viewType = adapter.getItemViewType(layoutPosition);

            //创建ViewHodler并绑定数据
            RecyclerView.ViewHolder header = adapter.createViewHolder(parent, viewType);

            //绑定数据，（非全部，是每个分块的第一个）
            adapter.bindViewHolder(header, layoutPosition);

            // 抽取模版样式
            this.headerView = header.itemView;

            // 配置布局
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (null == layoutParams) {
                // 或者设置默认的自适应参数
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
            }

            // 获取模版的高度测试类型
            int heightMode = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;

            // 获取模版的高度数据参数控制
            int heightSize = layoutParams.height >= 0 ? layoutParams.height : Integer.MAX_VALUE;

            // 未指定高度模式时按精确模式测量
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightMode = View.MeasureSpec.EXACTLY;
            }

            // RecyclerView的高度数值
            int maxHeight = (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom());

            // 如果设置的模版高度大于列表的高度，则使用列表的高度
            if (heightSize > maxHeight) {
                // Keeps the header no taller than the list's inner height, e.g. 800 minus 40 of
                // padding caps it at 760.
                heightSize = maxHeight;
            }

            // Width always matches the list's inner width exactly.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            // 测试头
            headerView.measure(widthSpec, heightSpec);

            // 布局头部，以便在onDrawOver中直接绘制
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    /**
     * Gets the previous header view's position.
     *
     * @param parent          The RecyclerView owning this decoration.
     * @param adapterPosition The current position in the adapter.
     * @return The position of the previous header.
     */
    public final int findHeaderPosition(RecyclerView parent, int adapterPosition) {
        if (adapterPosition > adapter.getItemCount() || adapterPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Walks back one item at a time, so cost grows with the distance to the previous header.
        for (int itemPosition = adapterPosition; itemPosition >= 0; itemPosition--) {
            int viewType = adapter.getItemViewType(itemPosition);
            if (matchesHeader(parent, itemPosition, viewType)) {
                return itemPosition;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Determines if the indicated position is considered a header for the given decorator.
     *
     * @param parent   The RecyclerView being decorated.
     * @param position The position in the RecyclerView being assessed.
     * @return True if the position is considered a header.
     */
    public final boolean matchesHeader(RecyclerView parent, int position, int viewType) {
        //找已经注册的该类型的筛选器
        HeaderFilter decorCallback = typeCallbacks.get(viewType);
        // View types without a registered filter are never headers.
        return null != decorCallback && decorCallback.matches(parent, position);
    }

    /**
     * The current view will be on top, therefore, if the next view is a header it might be
     * pushing the header up.
     *
     * @param parent The RecyclerView owning the decorator.
     * @param child  The current view in the RecyclerView.
     * @return True if the view is a header.
     */
    public final boolean isHeaderUnder(RecyclerView parent, View child) {
        //根据item获取adapter的下标
        int adapterPosition = parent.getChildAdapterPosition(child);
        // Children that are being removed or aren't bound report NO_POSITION and never push the
        // header.
        if (RecyclerView.NO_POSITION == adapterPosition) {
            return false;
        }
        int viewType = adapter.getItemViewType(adapterPosition);
        return matchesHeader(parent, adapterPosition, viewType);
    }

    /**
     * Resets the view state for the decorator.
     */
    public final void reset() {
        headerPosition = RecyclerView.NO_POSITION;
        headerView = null;
    }

    // 注入对应类型的
    public void addHeaderType(int type, HeaderFilter callback) {
        typeCallbacks.put(type, callback);
    }

    /**
     * Static setter that returns the value just assigned.
     */
    public static boolean setDirty(HeaderDecoration hd, boolean vLaue) {
        return hd.dirty = vLaue;
    }
}
