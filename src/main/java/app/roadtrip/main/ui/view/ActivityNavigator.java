package app.roadtrip.main.ui.view;

import android.app.Activity;

import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;

/**
 * FriendView answers that a screen does not use: nothing follows from them there.
 */
public class ActivityNavigator {

    public static void onUpdateRemarkSuccess(Activity activity) {
    }

    public static void onDeleteFriendSuccess(Activity activity) {
    }

    public static void onUserInfoLoaded(Activity activity, UserInfoResponse.DataBean friend) {
    }
}
