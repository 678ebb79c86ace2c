package im.pubu.androidim.view.contact;

/**
 * Runs filterContacts on the UI thread after the network response has refilled the list.
 */
class RefreshRunnable implements Runnable {
    final ContactFragment.ContactLoadCallback callback;

    RefreshRunnable(ContactFragment.ContactLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.filterContacts();
    }
}
