/*
 * Text watcher that runs the presenter's search again after every edit of the search text; the
 * other two callbacks do nothing.
 */
package core.app.main.mvp.view.impl.center;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;

/**
 * The list follows the search text as it is typed.
 */
public class ContantsSearchWatcher implements TextWatcher {

    public final ContantsActivity activity;

    public ContantsSearchWatcher(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per change, so each typed or deleted character starts a new search; the text
        // is trimmed first, so leading and trailing spaces never change the query.
        activity.getPresenter().search(s.toString().trim());
    }
}
