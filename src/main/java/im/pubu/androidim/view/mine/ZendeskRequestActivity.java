/*
 * Extends the SDK's request list screen with an up button that closes it and an add action that is
 * always shown and opens the SDK contact screen configured with FeedbackConfiguration.
 */
package im.pubu.androidim.view.mine;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.requests.RequestActivity;

import im.pubu.androidim.R;

public class ZendeskRequestActivity extends RequestActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected matches to open the contact screen.
        MenuItem item = menu.add(0, 0, 0, R.string.im_confirm);
        item.setIcon(R.drawable.ic_menu_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 0:
                // There is no return after this case, so once the contact screen starts, control
                // continues to the superclass handler.
                ContactZendeskActivity.startActivity(this, new FeedbackConfiguration(this));
        }
        return super.onOptionsItemSelected(item);
    }
}
