/*
 * Click listener that finishes the activity it holds, whatever view is clicked.
 */
package core.support.app.widget;

import android.app.Activity;
import android.view.View;

/**
 * A back button: closes its screen.
 */
public class BackButtonListener implements View.OnClickListener {

    public final Activity activity;

    public BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
