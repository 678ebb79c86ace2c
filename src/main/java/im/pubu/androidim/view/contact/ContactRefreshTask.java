/*
 * Runnable that re-filters the contacts of the fragment held by the given load callback.
 */
package im.pubu.androidim.view.contact;

class ContactRefreshTask implements Runnable {

    final ContactFragment.ContactLoadCallback callback;

    ContactRefreshTask(ContactFragment.ContactLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.filterContacts();
    }
}
