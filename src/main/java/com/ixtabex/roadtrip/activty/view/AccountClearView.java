/*
 * Callbacks for the account-clear screen, covering the request starting, the user confirming,
 * success, failure and a text result.
 */
package com.ixtabex.roadtrip.activty.view;

import com.ixtabex.roadtrip.activty.presenter.AccountClearPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * View of the account-clear notice page.
 */
public interface AccountClearView extends IViewProgress<AccountClearPresenter> {

    void onClearStarted();

    void onConfirm();

    void onAccountCleared();

    void onClearFailed();

    void onClearResult(String string);
}
