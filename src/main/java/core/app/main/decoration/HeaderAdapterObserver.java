/*
 * Keeps a HeaderDecoration in step with its adapter. Every range callback, whatever its positions
 * or counts, goes to onChanged, and that call only sets the decoration's dirty flag through
 * HeaderDecoration.setDirty.
 */
package core.app.main.decoration;

import android.support.v7.widget.RecyclerView;

import com.ixtabex.roadtrip.custom_ui.HeaderDecoration;

/**
 * Any change of the adapter's data marks the headers for a new layout.
 */
public class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final HeaderDecoration decoration;

    public HeaderAdapterObserver(HeaderDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public void onChanged() {
        HeaderDecoration.setDirty(decoration, true);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Positions and counts are ignored, so any partial change dirties the whole decoration,
        // never a single header.
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
