/*
 * Debounced ButterKnife click handler for the record screen's mark (po) button. It keeps the
 * binding and the fragment, and forwards each accepted click's view to
 * RecordFragment.onViewClicked, which chooses the action.
 */
package app.core.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.fragment.RecordFragment;
import com.ixtabex.roadtrip.fragment.RecordFragment_ViewBinding;

/**
 * Sends the record screen's mark (po) button's click to RecordFragment.onViewClicked.
 */
public class RecordPoClickListener extends DebouncingOnClickListener {
    public final RecordFragment_ViewBinding binding;
    public final RecordFragment target;

    public RecordPoClickListener(RecordFragment_ViewBinding binding, RecordFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // Clicks that come in quick succession never reach this line because of the debouncing
        // base class.
        target.onViewClicked(p0);
    }
}
