/*
 * View side of the card number screen, driven by CardNumberPresenter; it turns the loading state
 * on and off and takes a user profile.
 */
package core.app.main.mvp.view;

import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;
import com.module.uiframe.view.IViewProgress;

import core.app.main.mvp.presenter.CardNumberPresenter;

/**
 * A friend's BeiDou card numbers.
 */
public interface CardNumberView extends IViewProgress<CardNumberPresenter> {

    void showLoading();

    void hideLoading();

    void showUserInfo(UserInfoResponse.DataBean userInfoBean);
}
