/*
 * Presenter for the account-clear screen; its lifecycle hooks are empty, so it reads no intent
 * arguments and loads nothing when started.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixtabex.roadtrip.activty.view.AccountClearView;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Presenter of the account-clear notice page, which only shows text.
 */
public class AccountClearPresenter extends ProgressPresenter<AccountClearView> {

    public AccountClearPresenter(AppCompatActivity context, AccountClearView view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    /**
     * No intent extras are read.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
}
