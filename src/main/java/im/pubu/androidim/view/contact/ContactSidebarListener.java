package im.pubu.androidim.view.contact;

import im.pubu.androidim.view.WordSidebar;

/**
 * Scrolls the contact list to the first entry for the letter picked on the sidebar; letters with
 * no match return a negative position and are ignored.
 */
class ContactSidebarListener implements WordSidebar.OnLetterSelectedListener {
    final ContactFragment fragment;

    ContactSidebarListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        int position = fragment.adapter.findPositionByLetter(letter);
        if (position >= 0) {
            fragment.recyclerView.scrollToPosition(position);
        }
    }
}
