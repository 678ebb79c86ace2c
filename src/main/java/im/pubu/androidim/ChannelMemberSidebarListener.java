package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class ChannelMemberSidebarListener implements WordSidebar.LetterChangeListener
{
    final ChannelMemberActivity activity;

    ChannelMemberSidebarListener(ChannelMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter)
    {
        int position = activity.adapter.getPositionForLetter(letter);
        // A negative position means no entry starts with that letter, so the list stays where it
        // is.
        if (position >= 0)
            activity.recyclerView.scrollToPosition(position);
    }
}
