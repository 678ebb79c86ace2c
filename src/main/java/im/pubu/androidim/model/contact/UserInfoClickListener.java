/*
 * Opens UserInfoActivity with the row's user as the userinfo extra; when the adapter was built for
 * a result, it is started with request code 0 so the calling activity gets the result.
 */
package im.pubu.androidim.model.contact;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.UserInfoActivity;
import im.pubu.androidim.common.data.model.UserInfo;

class UserInfoClickListener implements View.OnClickListener {
    final ContactRecyclerAdapter adapter;
    final UserInfo user;

    UserInfoClickListener(ContactRecyclerAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.user = userInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, UserInfoActivity.class);
        intent.putExtra("userinfo", this.user);
        if (this.adapter.openForResult) {
            this.adapter.activity.startActivityForResult(intent, 0);
        } else {
            this.adapter.activity.startActivity(intent);
        }
    }
}
