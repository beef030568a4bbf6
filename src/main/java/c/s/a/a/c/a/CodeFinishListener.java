/*
 * Connects a verification code view to the account-clear screen: once the code is complete, its
 * text goes to the presenter's clearAccount, which submits the clear request with it.
 */
package c.s.a.a.c.a;

import com.ixtabex.roadtrip.activty.view.impl.AccountClearActivity;
import com.ixtabex.roadtrip.widget.VerificationCodeView;

/**
 * Apply flow: the typed code submits the account-clear request.
 */
public class CodeFinishListener implements VerificationCodeView.OnCodeFinishListener {
    private final AccountClearActivity activity;

    public CodeFinishListener(AccountClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        activity.getPresenter().clearAccount(code);
    }
}
