package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.AddMembersRequest;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.home.ChannelCreateAdapter;
import im.pubu.androidim.model.home.ContactComparator;
import im.pubu.androidim.model.home.ContactItem;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.WordSidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks team members to add to a channel (extras "channelid" and "channelusers"). On success the
 * old and the added member ids go back under "channelusers".
 */
public class ChannelMemberSelectActivity extends BaseActivity {
    ChannelCreateAdapter selectAdapter;
    RecyclerView memberList;

    private String channelId;
    private ArrayList<String> memberIds;
    private ProgressDialogFragment progress = new ProgressDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_member);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelid");
        memberIds = intent.getStringArrayListExtra("channelusers");

        memberList = (RecyclerView) findViewById(R.id.member_list);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new ChannelCreateAdapter(this, contactItems(memberIds));
        memberList.setAdapter(selectAdapter);
        WordSidebar sidebar = (WordSidebar) findViewById(R.id.member_sidebar);
        sidebar.setRecyclerView((TextView) findViewById(R.id.member_letter));
        sidebar.setOnslideListener(new MemberSelectSidebarListener(this));
    }

    /**
     * The active team members other than the guests and the given ids, sorted by first letter.
     */
    static List<ContactItem> contactItems(List<String> excludedIds) {
        List<ContactItem> items = new ArrayList<>();
        List<UserInfo> users = AccountUtils.getCachedUsers();
        if (users != null) {
            for (UserInfo user : users) {
                if (user.status == 1 && !"guest".equals(user.type) && !excludedIds.contains(user.id)) {
                    ContactItem item = new ContactItem();
                    item.userInfo = user;
                    items.add(item);
                }
            }
        }
        Collections.sort(items, new ContactComparator());
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.im_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<String> checkedIds = selectAdapter.getCheckedIds();
        if (!checkedIds.isEmpty()) {
            ArrayList<String> users = new ArrayList<>(memberIds);
            users.addAll(checkedIds);
            AddMembersRequest request = new AddMembersRequest();
            request.setCallback(new MemberSelectResultCallback(this, this, memberList, progress, users));
            progress.showProgress(this);
            request.execute(checkedIds, channelId);
        }
        return true;
    }
}
