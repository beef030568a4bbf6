package core.app.main.mvp.view;

import com.ixtabex.roadtrip.activty.view.impl.center.CardNumberActivity;
import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;

/**
 * CardNumberView answers, done on the screen.
 */
public class ViewHelper {

    public static void displayLoading(CardNumberActivity activity) {
        activity.showProgress();
    }

    public static void dismissLoading(CardNumberActivity activity) {
        activity.hideProgress();
    }

    /** The friend's card numbers live in the local record, so a profile changes nothing here. */
    public static void applyUserInfo(CardNumberActivity activity, UserInfoResponse.DataBean userInfo) {
    }
}
