/*
 * Connects a verification code view to the account-clear screen: once the code is complete, its
 * text goes to the presenter's cancelClear, withdrawing the pending request rather than submitting
 * one.
 */
package c.s.a.a.c.a;

import com.ixtabex.roadtrip.activty.view.impl.AccountClearActivity;
import com.ixtabex.roadtrip.widget.VerificationCodeView;

/**
 * Withdraw flow: the typed code withdraws the pending clear request.
 */
public class CancelCodeFinishListener implements VerificationCodeView.OnCodeFinishListener {
    private final AccountClearActivity activity;

    public CancelCodeFinishListener(AccountClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        activity.getPresenter().cancelClear(code);
    }
}
