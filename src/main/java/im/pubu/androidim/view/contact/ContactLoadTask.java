/*
 * Loads the application's user list off the main thread into the fragment's contact list, then
 * re-filters the contacts on the main thread.
 */
package im.pubu.androidim.view.contact;

import android.os.AsyncTask;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ImApplication;

import java.util.List;

class ContactLoadTask extends AsyncTask<Void, Void, Void> {

    final ContactFragment fragment;

    ContactLoadTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<UserInfo> users = ImApplication.getInstance().getUserList();
        // A null list adds nothing, but filtering still runs in onPostExecute.
        if (users != null) {
            // Runs on the background thread and changes the fragment's list directly.
            fragment.contacts.addAll(users);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fragment.filterContacts();
    }
}
