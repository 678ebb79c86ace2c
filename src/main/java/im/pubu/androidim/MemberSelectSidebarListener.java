/*
 * Scrolls the member selection list to the position the adapter reports for a letter picked on the
 * sidebar; a negative position leaves the list where it is.
 */
package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class MemberSelectSidebarListener implements WordSidebar.OnLetterSelectedListener {
    final ChannelMemberSelectActivity activity;

    MemberSelectSidebarListener(ChannelMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        int position = activity.selectAdapter.findPositionByLetter(letter);
        if (position >= 0) {
            activity.memberList.scrollToPosition(position);
        }
    }
}
