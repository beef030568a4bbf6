/*
 * Narrows BaseLoader's presenter type to presenters that show loading progress, and passes its
 * arguments through unchanged.
 */
package com.module.uiframe.model.loader;

import android.content.Context;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 由带加载进度的后台发起的loader
 */
public abstract class ProgressLoader<DATATYPE, P extends IPresenterProgress> extends BaseLoader<DATATYPE, P> {

    public ProgressLoader(Context context, P presenter) {
        super(context, presenter);
    }
}
