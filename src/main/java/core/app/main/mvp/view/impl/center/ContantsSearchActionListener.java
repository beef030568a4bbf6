/*
 * Editor-action listener for the search box that sends the trimmed text to the presenter's search
 * on any editor action.
 */
package core.app.main.mvp.view.impl.center;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;

/**
 * The keyboard's search key filters the list by the text.
 */
public class ContantsSearchActionListener implements TextView.OnEditorActionListener {

    public final ContantsActivity activity;

    public ContantsSearchActionListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any actionId triggers the search, not only the search key, and surrounding spaces are
        // trimmed off first.
        activity.getPresenter().search(v.getText().toString().trim());
        // Returning true reports the action as consumed.
        return true;
    }
}
