package com.module.uiframe.presenter;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.uiframe.view.IViewProgress;

/**
 * 带加载进度的后台
 */
public interface IPresenterProgress<V extends IViewProgress> extends IPresenterBase<V> {
}
