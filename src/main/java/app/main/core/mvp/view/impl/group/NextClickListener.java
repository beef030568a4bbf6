/*
 * Debounced by ButterKnife's base class, so a quick double tap calls onNext once. The tapped view
 * is not passed on, because onNext takes no arguments.
 */
package app.main.core.mvp.view.impl.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity_ViewBinding;

/**
 * Click on a view that CreateGroupActivity_ViewBinding binds: passes it to CreateGroupActivity.onNext.
 */
public class NextClickListener extends DebouncingOnClickListener {

    public final CreateGroupActivity target;

    public NextClickListener(CreateGroupActivity_ViewBinding binding, CreateGroupActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onNext();
    }
}
