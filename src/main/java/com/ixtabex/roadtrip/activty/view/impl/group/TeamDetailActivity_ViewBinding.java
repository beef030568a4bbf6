/*
 * Binds the team detail screen's views onto TeamDetailActivity's fields and sends clicks on the
 * team name row, the nickname row and the quit button to onViewClicked with the clicked view. The
 * constructor keeps those three views in its own public fields so unbind can remove their
 * listeners after nulling the activity's fields. unbind runs only once; a second call throws
 * because target is already null. There is only the two-argument constructor, so the caller must
 * supply the root view.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.custom_ui.TeamInfoGridView;
import com.ixtabex.roadtrip.customviews.BackButton;

public class TeamDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from the constructor until unbind; null means the bindings have been cleared.
     */
    public TeamDetailActivity target;
    public View llTeamNameView;
    public View llNickInTeamView;
    public View btnQuitTeamView;

    /**
     * Every id below must exist under source with the stated type; otherwise the ButterKnife
     * lookup throws and nothing after it is bound.
     */
    @UiThread
    public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        // One lookup supplies both the field, through castView, and the view that gets the
        // listener.
        View view = Utils.findRequiredView(source, R.id.ll_team_name, "field 'llTeamName' and method 'onViewClicked'");
        target.llTeamName = Utils.castView(view, R.id.ll_team_name, "field 'llTeamName'", LinearLayout.class);
        llTeamNameView = view;
        // The debounced listener ignores a tap made before the shared re-enable post has run on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
        target.ivTeamName = Utils.findRequiredViewAsType(source, R.id.iv_team_name, "field 'ivTeamName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_nick_in_team, "field 'llNickInTeam' and method 'onViewClicked'");
        target.llNickInTeam = Utils.castView(view, R.id.ll_nick_in_team, "field 'llNickInTeam'", LinearLayout.class);
        llNickInTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTeamNick = Utils.findRequiredViewAsType(source, R.id.tv_team_nick, "field 'tvTeamNick'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.team_member_grid_view, "field 'gridView'", TeamInfoGridView.class);
        // rl_build_point is bound as a field only; no click listener is set on it here.
        target.rlBuildPoint = Utils.findRequiredViewAsType(source, R.id.rl_build_point, "field 'rlBuildPoint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_quit_team, "field 'btnQuitTeam' and method 'onViewClicked'");
        // The quit button is cast to TextView, so the layout's view must be a TextView or a
        // subclass of it.
        target.btnQuitTeam = Utils.castView(view, R.id.btn_quit_team, "field 'btnQuitTeam'", TextView.class);
        btnQuitTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamDetailActivity target = this.target;
        // target is read and cleared before any field, so a repeated unbind fails here and changes
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.llHead = null;
        target.llTeamName = null;
        target.tvTeamName = null;
        target.ivTeamName = null;
        target.llNickInTeam = null;
        target.tvTeamNick = null;
        target.gridView = null;
        target.rlBuildPoint = null;
        target.btnQuitTeam = null;
        target.tvMore = null;
        target.titleBar = null;

        // Detaching each listener drops the anonymous class that holds the activity.
        llTeamNameView.setOnClickListener(null);
        llTeamNameView = null;
        llNickInTeamView.setOnClickListener(null);
        llNickInTeamView = null;
        btnQuitTeamView.setOnClickListener(null);
        btnQuitTeamView = null;
    }
}
