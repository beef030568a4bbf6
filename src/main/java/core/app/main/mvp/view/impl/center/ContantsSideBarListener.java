/*
 * Scans the activity's contact list in order for the first contact whose letter equals the picked
 * index, then scrolls that row to the top of the list.
 */
package core.app.main.mvp.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.customviews.contants.WaveSideBarView;
import com.ixtabex.roadtrip.tool.im.Contact;

import java.util.List;

/**
 * A letter picked on the side bar scrolls the list to the first friend under it.
 */
public class ContantsSideBarListener implements WaveSideBarView.OnSelectIndexItemListener {

    public final ContantsActivity activity;

    public ContantsSideBarListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexItemSelected(String index) {
        List contacts = ContantsActivity.getContacts(activity);
        // The null check sits in the loop condition, so a missing list ends the loop at once.
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            if (index.equals(((Contact) contacts.get(i)).letter)) {
                // Offset 0 puts the row at the top edge, and the return stops at the first match:
                // letters A, B, B with B picked scroll to row 1. If no contact matches, the list
                // does not move.
                activity.layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
