package app.core.main.activity.view.listener;

import android.view.View;
import android.widget.AdapterView;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;

/**
 * The distance chosen in the results view limits the search, which runs again with it.
 */
public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FindActivity activity;

    public CategorySpinnerListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FindActivity.setDistance(activity, FindActivity.getDistances(activity).get(position));
        FindActivity.startSearch(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
