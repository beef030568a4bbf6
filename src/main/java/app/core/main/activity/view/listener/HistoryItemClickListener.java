/*
 * Click on a history chip. It looks up the keyword at this chip's position in the activity's
 * current history, puts it in the search field, switches the screen back to input mode, and starts
 * the search.
 */
package app.core.main.activity.view.listener;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;

/**
 * A history chip searches its keyword again.
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final FindActivity activity;
    public final int position;

    public HistoryItemClickListener(FindActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position must still be valid in the history list, or get throws.
        activity.editFind.setText(FindActivity.getSearchHistory(activity).get(position));
        FindActivity.resetToInputMode(activity);
        FindActivity.startSearch(activity);
    }
}
