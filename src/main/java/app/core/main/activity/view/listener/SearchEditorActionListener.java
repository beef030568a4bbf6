package app.core.main.activity.view.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;

/**
 * The search key of the results view, edited and confirmed, becomes the new search.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FindActivity activity;

    public SearchEditorActionListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.editFind.setText(v.getText());
        activity.onViewClicked(activity.btnFindSearch);
        return true;
    }
}
