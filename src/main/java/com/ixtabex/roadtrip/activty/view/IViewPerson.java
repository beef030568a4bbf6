/*
 * View callbacks for PersonPresenter: strings for an updated icon and an avatar, and a UserInfo to
 * fill in the screen.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.PersonPresenter;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

public interface IViewPerson extends IViewProgress<PersonPresenter> {

    void setUpdateIcon(String data);

    void setAvatar(String data);

    void setViewData(UserInfo info);

}
