package app.core.main.activity.view.listener;

import android.widget.RadioGroup;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.FindActivity;

/**
 * Picks the category of the next search: a key of FindActivity.categoryNames, -1 for all and 3
 * for the user's own built points (both search without a type).
 */
public class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FindActivity activity;

    public CategoryCheckListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = -1;
        if (checkedId == R.id.rb_food) index = 0x5000;
        else if (checkedId == R.id.rb_hotel) index = 100000;
        else if (checkedId == R.id.rb_life) index = 0x7000;
        else if (checkedId == R.id.rb_oil) index = 0x1040;
        else if (checkedId == R.id.rb_bulid) index = 3;
        FindActivity.setCategoryIndex(activity, index);
    }
}
