package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.model.account.AccountDialogArrayAdapter;
import im.pubu.androidim.model.account.QuitClickListener;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * Landing screen for an account that belongs to no team yet: it offers to create a team or to
 * join one by invite code, and to log out of the account.
 */
public class NoneTeamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none_team);
        // Reached in a cleared task after sign-in or sign-up, so there is nothing to go back to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        findViewById(R.id.team_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamOptions(NoneTeamActivity.this);
            }
        });
        findViewById(R.id.team_logout).setOnClickListener(
                new QuitClickListener(this, new ProgressDialogFragment(), "account"));
    }

    /**
     * A created team (request 0 of the team options) gives the account a team: the team list
     * takes over.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SelectTeamActivity.class);
            intent.putExtra("account_from", "account");
            startActivity(intent);
            finish();
        }
    }

    /**
     * The choice of creating a team or joining one by invite code; the team list offers it too.
     */
    static void showTeamOptions(Activity activity) {
        AccountDialogArrayAdapter adapter = new AccountDialogArrayAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.initDialog();
        new AlertDialog.Builder(activity)
                .setAdapter(adapter, new AccountTeamDialogListener(activity, adapter, activity))
                .show();
    }
}
