/*
 * Shows one image full screen with Glide, taken from the path extra, and hides the system bars
 * once an image is requested. setContentLayout sets the layout and binds ButterKnife; initViews
 * then looks up the views and wires the back button to a BackButtonListener on this activity.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.support.app.mvp.presenter.ShowImagePresenter;
import core.support.app.mvp.view.ShowImageView;
import core.support.app.widget.BackButtonListener;

import com.bumptech.glide.Glide;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;

import java.io.File;

public class ShowImageActivity extends BaseComActivity<ShowImagePresenter> implements ShowImageView {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.photo_view)
    public ImageView photoView;

    @Override
    public void initViews() {
        btBack = findViewById(R.id.bt_back);
        photoView = findViewById(R.id.photo_view);
        btBack.setOnClickListener(new BackButtonListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isNet = false;
            // An isNet extra with any non-null value, even false, makes path load as a URL string;
            // otherwise path is read as a local file.
            if (bundle.get("isNet") != null) {
                isNet = true;
            }
            if (bundle.get("path") != null) {
                if (isNet) {
                    Glide.with(this).load(bundle.getString("path")).into(photoView);
                } else {
                    Glide.with(this).load(new File(bundle.getString("path"))).into(photoView);
                }
                // The system bars are hidden only when a path was supplied.
                hideSystemUi();
            }

        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_big_image);
        ButterKnife.bind(this);
    }

    @Override
    public void createPresenter() {
        setPresenter(new ShowImagePresenter(this, this));
    }

    public void hideSystemUi() {
        try {
            // Each flag is combined with XOR, so a flag already set in the current visibility is
            // cleared rather than set. Each flag is applied only at or above its SDK_INT
            // threshold. Any exception is printed and swallowed.
            int uiFlags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            if (Build.VERSION.SDK_INT >= 14) {
                uiFlags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }   //hide navigatin bar
            if (Build.VERSION.SDK_INT >= 16) {
                uiFlags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
                //hide status bar
            }
            if (Build.VERSION.SDK_INT >= 18) {
                uiFlags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                //sticky immersive mode
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            //set current flag
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }
}
