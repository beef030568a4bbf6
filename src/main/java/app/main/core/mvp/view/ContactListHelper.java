package app.main.core.mvp.view;

import android.app.Activity;

import com.ixtabex.roadtrip.tool.im.Contact;

import java.util.List;

/**
 * ContactListView answers for the team name screen, which lists no friends: nothing to show.
 */
public class ContactListHelper {

    public static void renderContacts(Activity activity, List<Contact> contacts) {
    }

    public static void renderError(Activity activity) {
    }
}
