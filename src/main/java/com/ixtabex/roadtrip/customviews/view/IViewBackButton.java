package com.ixtabex.roadtrip.customviews.view;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.customviews.presenter.BackButtonPresenter;

/**
 * 返回按钮
 */
public interface IViewBackButton extends IViewBase<BackButtonPresenter> {

}
