package im.pubu.androidim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.CreateTeamRequest;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * Creates a team from its site name and title, then moves on to inviting users. The caller gets
 * RESULT_OK once the team exists.
 */
public class TeamCreateActivity extends BaseActivity {
    EditText siteNameEdit;
    EditText titleEdit;
    Button createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_create);
        siteNameEdit = (EditText) findViewById(R.id.team_site);
        titleEdit = (EditText) findViewById(R.id.team_title);
        createButton = (Button) findViewById(R.id.team_create_btn);

        ProgressDialogFragment progress = new ProgressDialogFragment();
        CreateTeamRequest createRequest = new CreateTeamRequest();
        createRequest.setCallback(new TeamCreateCallback(this, this, createButton, progress));
        createButton.setOnClickListener(new TeamCreateClickListener(this, progress, createRequest));
        titleEdit.setOnEditorActionListener(new TeamCreateEditorActionListener(this));
    }
}
