package app.main.core.mvp.view.impl.listener;

import com.ixtabex.roadtrip.activty.view.impl.friends.SearchFriendsActivity;
import com.ixtabex.roadtrip.dialog.TipDialog;

/**
 * After the request is sent and its tip read, the screen goes back to a new search.
 */
public class TipDialogListener implements TipDialog.CommDialogCallback {

    public final SearchFriendsActivity activity;

    public TipDialogListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok(int id, Object data) {
        activity.clearSearchResult();
    }

    @Override
    public void cancel(int id, Object data) {
    }
}
