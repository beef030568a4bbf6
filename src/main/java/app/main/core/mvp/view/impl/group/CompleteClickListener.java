/*
 * ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself on
 * the main thread, so a quick double tap calls onCompleted once. The clicked view is not passed
 * on.
 */
package app.main.core.mvp.view.impl.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.group.ChooseTeammatesActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.ChooseTeammatesActivity_ViewBinding;

/**
 * Click on a view that ChooseTeammatesActivity_ViewBinding binds: passes it to ChooseTeammatesActivity.onCompleted.
 */
public class CompleteClickListener extends DebouncingOnClickListener {

    public final ChooseTeammatesActivity target;

    public CompleteClickListener(ChooseTeammatesActivity_ViewBinding binding, ChooseTeammatesActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCompleted();
    }
}
