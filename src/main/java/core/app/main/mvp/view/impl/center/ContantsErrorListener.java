/*
 * Ties the address book list's error footer to ContantsActivity; the footer appearing does
 * nothing, and only a click on it acts, through the screen's refreshContacts.
 */
package core.app.main.mvp.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A click on the error footer loads the address book again.
 */
public class ContantsErrorListener implements RecyclerArrayAdapter.OnErrorListener {

    public final ContantsActivity activity;

    public ContantsErrorListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorShow() {
    }

    @Override
    public void onErrorClick() {
        activity.refreshContacts();
    }
}
