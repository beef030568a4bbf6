package core.app.main.mvp.view;

import com.ixtabex.roadtrip.tool.im.Contact;
import com.module.uiframe.view.IViewProgress;

import core.app.main.mvp.presenter.ContantsPresenter;

import java.util.List;

/**
 * The address book.
 */
public interface ContantsView extends IViewProgress<ContantsPresenter> {

    void onDataCleared(Object payload, int position);

    void resetPaging();

    /** Adds a page of friends to the list. */
    void showFriends(List<Contact> list);

    void onRefreshStart();
}
