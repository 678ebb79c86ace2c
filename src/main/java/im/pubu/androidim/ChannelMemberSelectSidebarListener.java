package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class ChannelMemberSelectSidebarListener
  implements WordSidebar.LetterChangeListener
{
  final ChannelMemberSelectActivity activity;

  ChannelMemberSelectSidebarListener(ChannelMemberSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLetterChanged(String letter)
  {
    int position = this.activity.adapter.getPositionForLetter(letter);
    // A negative position means no entry starts with that letter, so the list stays where it is.
    if (position >= 0)
    {
      this.activity.recyclerView.scrollToPosition(position);
    }
  }
}
