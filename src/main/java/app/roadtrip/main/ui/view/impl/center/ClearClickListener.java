/*
 * Debounced click relay for SetRemarkActivity: ButterKnife's base ignores further clicks until its
 * posted reset runs.
 */
package app.roadtrip.main.ui.view.impl.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.center.SetRemarkActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.SetRemarkActivity_ViewBinding;

/**
 * Click on a view that SetRemarkActivity_ViewBinding binds: passes it to SetRemarkActivity.onViewClicked.
 */
public class ClearClickListener extends DebouncingOnClickListener {

    public final SetRemarkActivity target;

    public ClearClickListener(SetRemarkActivity_ViewBinding binding, SetRemarkActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // CancelClickListener and CompleteClickListener call this same method, so v is what tells
        // the three apart.
        target.onViewClicked(v);
    }
}
