/*
 * Image button that closes the current screen. The base class hooks make this view its own click
 * listener and give it a BackButtonPresenter built from the host activity. Each click then calls
 * the presenter's close(). Nothing is inflated, because the image view itself is the button.
 */
package com.ixtabex.roadtrip.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.module.mvpframe.view.customer_view.BaseImageView;
import com.ixtabex.roadtrip.customviews.presenter.BackButtonPresenter;
import com.ixtabex.roadtrip.customviews.view.IViewBackButton;

/**
 * 返回按钮
 */
public class BackButton extends BaseImageView<BackButtonPresenter> implements IViewBackButton,View.OnClickListener{
    public BackButton(Context context) {
        super(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doInflateContentView() {

    }

    @Override
    public void doInitViews() {
        setOnClickListener(this);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BackButtonPresenter(getActivity_(),this));
    }

    @Override
    public void onClick(View v) {
        getPresenter().close();
    }


}
