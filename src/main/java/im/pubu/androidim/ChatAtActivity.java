/*
 * Builds a picker of the channel members other than the current user, plus a synthetic "all"
 * entry, so a mention can be chosen. Member ids from the "channelusers" extra are matched against
 * the application's full user list, and the result is sorted with ContactComparator before the
 * adapter gets it. The sidebar listener receives the adapter and list, and row clicks go to
 * ChatAtUserPickListener. Closing by home or back sets RESULT_OK without data.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.model.PersonalCommonRecyclerAdapter;
import im.pubu.androidim.model.contact.ContactComparator;
import im.pubu.androidim.view.WordSidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatAtActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_at);
        getToolbar().setNavigationIcon(R.mipmap.ic_menu_close);
        final Intent intent = this.getIntent();
        if (intent == null) return;

        // Must be non-null: its size sets the list capacity and indexOf filters the members.
        final ArrayList<String> channelUsers = intent.getStringArrayListExtra("channelusers");
        final WordSidebar wordSidebar = (WordSidebar) this.findViewById(R.id.chatat_sidebar);
        final TextView letterHeader = (TextView) this.findViewById(R.id.chatat_header);
        final RecyclerView usersView = (RecyclerView) this.findViewById(R.id.chatat_list);
        usersView.setLayoutManager(new LinearLayoutManager(this));
        wordSidebar.setRecyclerView(letterHeader);

        final List<UserInfo> users = new ArrayList<>(channelUsers.size());
        final UserInfo currentUser = ImApplication.getInstance().getCurrentUser();
        final List<UserInfo> persons = ImApplication.getInstance().getUserList();
        for (int index = 0, count = persons.size(); index < count; index++) {
            final UserInfo user = persons.get(index);
            // Users missing from the application's user list are never shown, even when their id
            // is in channelUsers.
            if (!currentUser.id.equals(user.id) && channelUsers.indexOf(user.id) >= 0) {
                users.add(user);
            }
        }

        // Entry for mentioning everyone; ChatActivity.sendText matches it by this same localized
        // name and sends broadcast "channel" instead of a user id.
        final UserInfo all = new UserInfo();
        all.id = "all";
        all.name = getString(R.string.chatat_all);
        // "#" is the first letter the comparator and sidebar see for this entry.
        all.nameFirstLetter = "#";
        users.add(all);

        Collections.sort(users, new ContactComparator());
        final PersonalCommonRecyclerAdapter adapter = new PersonalCommonRecyclerAdapter(this, users);
        adapter.setItemClickListener(new ChatAtUserPickListener(this));
        usersView.setAdapter(adapter);
        wordSidebar.setOnslideListener(new ChatAtSidebarListener(this, adapter, usersView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Result without data; ChatActivity's request-code 5 branch then adds no mention.
                this.setResult(RESULT_OK);
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }
}
