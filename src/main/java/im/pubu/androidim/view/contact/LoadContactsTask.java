package im.pubu.androidim.view.contact;

import android.os.AsyncTask;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;

import java.util.List;

/**
 * Loads cached users into the fragment's contact list in the background, then filters and displays
 * them on the UI thread.
 */
class LoadContactsTask extends AsyncTask<Void, Void, Void> {
    final ContactFragment fragment;

    LoadContactsTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With no cache the list is left unchanged, and filtering then only updates the empty
        // view.
        List<UserInfo> userList = AccountUtils.getCachedUsers();
        if (userList != null) {
            fragment.contacts.addAll(userList);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void accInfo) {
        fragment.filterContacts();
    }
}
