/*
 * Lets the letter sidebar on the mention picker jump through the member list. It maps a tapped
 * letter to an adapter position and scrolls the list there.
 */
package im.pubu.androidim;

import android.support.v7.widget.RecyclerView;

import im.pubu.androidim.model.PersonalCommonRecyclerAdapter;
import im.pubu.androidim.view.WordSidebar;

class ChatAtSidebarListener implements WordSidebar.OnLetterSelectedListener {
    final ChatAtActivity activity;
    final PersonalCommonRecyclerAdapter adapter;
    final RecyclerView recyclerView;

    ChatAtSidebarListener(ChatAtActivity activity, PersonalCommonRecyclerAdapter adapter, RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLetterSelected(String letter) {
        // scroll to the position of the selected letter
        int position = adapter.findPositionByLetter(letter);
        // A negative position is taken as no entry for that letter, and the list is left where it
        // is.
        if (position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }
}
