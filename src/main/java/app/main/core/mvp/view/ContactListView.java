package app.main.core.mvp.view;

import app.main.core.mvp.presenter.GroupPresenter;

import com.ixtabex.roadtrip.tool.im.Contact;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * A screen that lists friends to build a team from.
 */
public interface ContactListView extends IViewProgress<GroupPresenter> {

    void onError();

    void onContactsLoaded(List<Contact> contacts);
}
