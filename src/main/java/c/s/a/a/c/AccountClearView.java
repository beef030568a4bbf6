package c.s.a.a.c;

import c.s.a.a.b.AccountClearPresenter;

import com.module.uiframe.view.IViewProgress;

/**
 * View of the account-clear screen, as its presenter drives it.
 */
public interface AccountClearView extends IViewProgress<AccountClearPresenter> {

    /** The SMS code was sent: count down before it may be asked again. */
    void startCountdown();

    /** The pending clear request was withdrawn. */
    void onCancelSuccess();

    /** The clear request was accepted; jsonBean is the server's answer (HttpResponseUserAccountCancelInfo2). */
    void handleCancelInfo(String jsonBean);

    void onEmpty();

    /** Ends the session at the server. */
    void logout();
}
