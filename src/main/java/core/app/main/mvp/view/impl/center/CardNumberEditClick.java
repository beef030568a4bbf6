/*
 * Routes a debounced click into CardNumberActivity's shared onViewClicked, where the clicked view
 * it receives tells the bound views apart.
 */
package core.app.main.mvp.view.impl.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.center.CardNumberActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.CardNumberActivity_ViewBinding;

/**
 * Click on a view that CardNumberActivity_ViewBinding binds: passes it to CardNumberActivity.onViewClicked.
 */
public class CardNumberEditClick extends DebouncingOnClickListener {

    public final CardNumberActivity target;

    public CardNumberEditClick(CardNumberActivity_ViewBinding binding, CardNumberActivity target) {
        this.target = target;
    }

    /**
     * Skipped for repeat clicks until the debounce base's posted re-enable runs on the main
     * thread.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
