/*
 * A team avatar made of four image views, which init inflates from a layout and binds with
 * ButterKnife; every constructor calls init. setImageUrls fills the four views from exactly four
 * members. Any other input falls back to a single team drawable set as the container background.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtabex.roadtrip.glide.ImageLoad;

import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.im.TeamHeadIcon;

import java.util.List;

public class TeamHeadView extends LinearLayout {

    @BindView(R.id.tv_1)
    public ImageView tv1;
    @BindView(R.id.tv_2)
    public ImageView tv2;
    @BindView(R.id.tv_3)
    public ImageView tv3;
    @BindView(R.id.tv_4)
    public ImageView tv4;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;


    public Drawable teamDrawable = null;

    public final int placeholderResId = R.drawable.ic_head_default_small;

    public TeamHeadView(Context context) {
        super(context);
        init(context);
    }

    public TeamHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeamHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TeamHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_team_head, this);
        ButterKnife.bind(this, v);
        // Loaded once here so setImageUrls can reuse it as the fallback background.
        teamDrawable = context.getResources().getDrawable(R.drawable.ic_head_team);
    }

    public void setImageUrls(List<TeamHeadIcon> users) {
        // Only a list of exactly four loads icons, in list order, into tv1 to tv4. A null list, or
        // fewer or more entries, sets the background instead and leaves the image views as they
        // were.
        if (users != null && users.size() == 4) {
            ImageLoad.loadImage(MainApplication.getInstance(), users.get(0).icon, tv1, -1);
            ImageLoad.loadImage(MainApplication.getInstance(), users.get(1).icon, tv2, -1);
            ImageLoad.loadImage(MainApplication.getInstance(), users.get(2).icon, tv3, -1);
            ImageLoad.loadImage(MainApplication.getInstance(), users.get(3).icon, tv4, -1);
        } else {
            llMain.setBackground(teamDrawable);
        }
    }
}
