/*
 * Contact list tab: shows active, non-guest members sorted by UserInfoComparator, with a letter
 * sidebar for jumping. The list is filled twice: cached users from a background task, then a
 * network search whose callback replaces the list. Both paths end in filterContacts on the UI
 * thread. An RTM service connection registers contactDataSource for live updates. onResume reloads
 * when the signed-in site has changed.
 */
package im.pubu.androidim.view.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.pubu.androidim.ChannelListActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.contact.ContactRecyclerAdapter;
import im.pubu.androidim.model.contact.ContactStatusListener;
import im.pubu.androidim.model.contact.UserInfoComparator;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.WordSidebar;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.rtm.RtmClient;
import im.pubu.rtm.RtmService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactFragment extends Fragment {
    /**
     * The adapter and the status listener both hold the contacts list itself, so changes to it
     * must be followed by a notify call.
     */
    ContactRecyclerAdapter adapter;
    RecyclerView recyclerView;

    List<UserInfo> contacts = new ArrayList<>();

    private View emptyView;

    // 消息接收
    RtmClient rtmService;
    ContactStatusListener contactDataSource;
    private String siteName;

    /**
     * Bound in onViewCreated and unbound in onDestroy; the connection stores the client in
     * rtmService.
     */
    private ServiceConnection serviceConnection = new RtmConnection(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.home_fragment_contact, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.contact_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactRecyclerAdapter(getActivity(), true, false, false, contacts);
        recyclerView.setAdapter(adapter);
        TextView textView = (TextView) rootView.findViewById(R.id.contact_header);
        WordSidebar sidebar = (WordSidebar) rootView.findViewById(R.id.contact_sidebar);
        sidebar.setRecyclerView(textView);
        sidebar.setOnslideListener(new ContactSidebarListener(this));

        // 异步加载数据
        new LoadContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Built on the same contacts list, and registered only once the RTM service connects.
        contactDataSource = new ContactStatusListener(getActivity(), recyclerView, contacts);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);

        // Remembered so onResume can tell when the account has switched.
        siteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
        UserService2 contactService = new UserService2(siteName);
        // The null progress means no dialog is shown; the result replaces whatever the cache task
        // loaded.
        contactService.searchUsers(null, new ArrayList(1), null, new ContactLoadCallback(getActivity(), null));

        // bind rtm service
        final Intent serviceIntent = new Intent(getActivity(), RtmService.class);
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 切换账号后重新加载数据
    @Override
    public void onResume() {
        super.onResume();
        String currentSiteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
        // Site changed: the list is cleared and shown as empty until the new site's members
        // arrive.
        if (!currentSiteName.equals(siteName)) {
            emptyView.setVisibility(View.VISIBLE);
            siteName = currentSiteName;
            contacts.clear();
            adapter.notifyDataSetChanged();
            UserService2 contactService = new UserService2(siteName);
            contactService.searchUsers(null, new ArrayList(1), null, new ContactLoadCallback(getActivity(), null));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // rtmService is set only after the service connects, so the listener is removed only if
        // registration happened.
        if (rtmService != null) {
            rtmService.removeListener(contactDataSource);
        }
        // Unbinding throws when the service is not bound, so a failure here is printed and
        // ignored.
        try {
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes guests and members whose status is not 1, toggles the empty view, sorts, and
     * refreshes the adapter; must run on the UI thread.
     */
    final void filterContacts() {
        for (int i = 0; i < contacts.size(); i++) {
            // 去掉访客和非正常状态的成员
            if ("guest".equals(contacts.get(i).type) || 1 != contacts.get(i).status) {
                contacts.remove(i);
                // Steps back after a removal so the element shifted into index i is checked too;
                // e.g. [A, guest, status 0, D] ends as [A, D].
                i--;
            }
        }
        emptyView.setVisibility(contacts.size() > 0 ? View.GONE : View.VISIBLE);
        // Sorting happens after filtering, so the sidebar's letter lookups see the final order.
        Collections.sort(contacts, new UserInfoComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Item id 0 is what onOptionsItemSelected tests for.
        MenuItem menuItem = menu.add(Menu.NONE, 0, Menu.NONE, R.string.contact_all_channel);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            Intent intent = new Intent(getActivity(), ChannelListActivity.class);
            // Asks the channel list to show all channels.
            intent.putExtra("all", true);
            startActivity(intent);
            CommonUtils.logEvent("ShowAllChannels");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner callback, so it reaches the fragment's list and recycler view; the fragment field
     * gives RefreshRunnable access to it.
     */
    class ContactLoadCallback extends RequestCallback<ListDataModel<UserInfo>> {
        final ContactFragment fragment = ContactFragment.this;

        public ContactLoadCallback(Activity activity, ProgressDialogFragment progress) {
            super(activity, ContactFragment.this.recyclerView, progress);
        }

        @Override
        public void onSucceeded(ListDataModel<UserInfo> data) {
            super.onSucceeded(data);

            List<UserInfo> res = data.data;
            // Names are normalised before sorting so the first letters used by the sidebar are
            // set.
            UserUtils.fixNameFirstLetters(res);
            AccountUtils.setPendingUsers(res);
            // Replaces the cached entries entirely rather than merging with them.
            ContactFragment.this.contacts.clear();
            ContactFragment.this.contacts.addAll(res);
            // The fragment may already be detached when the response arrives; in that case the
            // list is updated but not redrawn.
            if (ContactFragment.this.getActivity() != null) {
                ContactFragment.this.getActivity().runOnUiThread(new RefreshRunnable(this));
            }
        }
    }
}
