/*
 * Debounced ButterKnife click handler for the search button. The clicked view goes to
 * FindActivity.onViewClicked, which runs the search. The binding argument is not kept.
 */
package app.core.main.activity.view.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.ixtabex.roadtrip.activty.view.impl.FindActivity_ViewBinding;

/**
 * Click on btn_find_search: FindActivity.onViewClicked.
 */
public class SearchClickListener extends DebouncingOnClickListener {
    public final FindActivity target;

    public SearchClickListener(FindActivity_ViewBinding binding, FindActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // SearchEditorActionListener calls the same onViewClicked with btnFindSearch.
        target.onViewClicked(v);
    }
}
