package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.model.InviteInfo;
import im.pubu.androidim.model.account.InviteRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites people to the team by phone number or e-mail, one per row, or through the team's invite
 * code. A picked contact fills the row whose position was the request code.
 */
public class UserInviteActivity extends BaseActivity {
    private final List<InviteInfo> invites = new ArrayList<>();
    private InviteRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invite);
        invites.add(new InviteInfo());
        adapter = new InviteRecyclerAdapter(this, getIntent().getStringExtra("team_name"), invites);
        RecyclerView list = (RecyclerView) findViewById(R.id.invite_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.invite_code).setOnClickListener(new UserInviteClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode < invites.size()) {
            String value = readContact(data.getData());
            if (value != null) {
                invites.get(requestCode).value = value;
                adapter.notifyItemChanged(requestCode);
            }
        }
    }

    /**
     * The picked contact's first phone number, else its first e-mail address, else null.
     */
    private String readContact(Uri contactUri) {
        String id = null;
        Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
        }
        if (id == null) {
            return null;
        }
        String value = queryFirst(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        if (value == null) {
            value = queryFirst(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID, id);
        }
        return value;
    }

    private String queryFirst(Uri uri, String column, String idColumn, String id) {
        String value = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{column}, idColumn + " = ?", new String[]{id}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }
}
