/*
 * Tells the header decoration which rows of the activity's contact list start a new letter group,
 * by comparing each contact's letter with the letter of the row before it.
 */
package core.app.main.mvp.view.impl.center;

import android.support.v7.widget.RecyclerView;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.custom_ui.HeaderDecoration;
import com.ixtabex.roadtrip.tool.im.Contact;

import java.util.List;

/**
 * A letter header goes above the first friend of each letter.
 */
public class ContantsHeader implements HeaderDecoration.HeaderFilter {

    public final ContantsActivity activity;

    public ContantsHeader(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(RecyclerView parent, int position) {
        // The list is read again on every call, so the headers follow whatever list the activity
        // holds now.
        List contacts = ContantsActivity.getContacts(activity);
        if (contacts == null || position < 0 || position >= contacts.size()) {
            return false;
        }
        String letter = ((Contact) contacts.get(position)).letter;
        // Example: letters A, A, B put headers at rows 0 and 2, and a contact whose letter is null
        // always gets a header.
        return position == 0 || letter == null || !letter.equals(((Contact) contacts.get(position - 1)).letter);
    }
}
