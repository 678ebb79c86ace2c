/*
 * Opens ChannelMemberActivity from the header row's guest entry, passing the localized
 * contact_guest string as the member_name extra, then logs a ShowGuest event.
 */
package im.pubu.androidim.model.contact;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChannelMemberActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

class GuestClickListener implements View.OnClickListener {
    final ContactRecyclerAdapter adapter;

    GuestClickListener(ContactRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, ChannelMemberActivity.class);
        intent.putExtra("member_name", this.adapter.activity.getString(R.string.contact_guest));
        this.adapter.activity.startActivity(intent);
        CommonUtils.logEvent("ShowGuest");
    }
}
