/*
 * Scrolls the channel member list to the position the adapter reports for a sidebar letter; a
 * negative position means no scroll.
 */
package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class MemberSidebarListener implements WordSidebar.OnLetterSelectedListener {
    final ChannelMemberActivity activity;

    MemberSidebarListener(ChannelMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String str) {
        int position = activity.contactAdapter.findPositionByLetter(str);
        if (position >= 0) {
            activity.memberList.scrollToPosition(position);
        }
    }
}
