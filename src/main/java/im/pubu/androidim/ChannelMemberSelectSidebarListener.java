/*
 * Scrolls the member-selection list to the position the adapter reports for a sidebar letter.
 */
package im.pubu.androidim;

import im.pubu.androidim.view.WordSidebar;

class ChannelMemberSelectSidebarListener
  implements WordSidebar.OnLetterSelectedListener
{
  final ChannelMemberSelectActivity activity;

  ChannelMemberSelectSidebarListener(ChannelMemberSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLetterSelected(String letter)
  {
    int position = this.activity.selectAdapter.findPositionByLetter(letter);
    // A negative position means no entry matches the letter, and the list then stays where it is.
    if (position >= 0)
    {
      this.activity.memberList.scrollToPosition(position);
    }
  }
}
