/*
 * Debounced ButterKnife click handler for the navigation location button. It holds the binding and
 * the fragment, and each accepted click passes its view to NavFragment.onViewClicked, which picks
 * the action.
 */
package app.core.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.fragment.NavFragment;
import com.ixtabex.roadtrip.fragment.NavFragment_ViewBinding;

/**
 * Sends the navigation location button's click to NavFragment.onViewClicked.
 */
public class NavLocationClickListener extends DebouncingOnClickListener {
    public final NavFragment_ViewBinding binding;
    public final NavFragment target;

    public NavLocationClickListener(NavFragment_ViewBinding binding, NavFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // DebouncingOnClickListener drops clicks that come in quick succession before this point.
        target.onViewClicked(p0);
    }
}
