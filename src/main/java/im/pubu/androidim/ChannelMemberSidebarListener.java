/*
 * Same letter-to-position scroll as the member-selection sidebar, but over the channel member list
 * and its contact adapter.
 */
package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class ChannelMemberSidebarListener implements WordSidebar.OnLetterSelectedListener
{
    final ChannelMemberActivity activity;

    ChannelMemberSidebarListener(ChannelMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter)
    {
        int position = activity.contactAdapter.findPositionByLetter(letter);
        // Negative positions are ignored, leaving the list unmoved.
        if (position >= 0)
            activity.memberList.scrollToPosition(position);
    }
}
