/*
 * Hosts a FileTabsFragment in file_content and passes the launching intent's "channelid" extra on
 * as the fragment's "channelid" argument. A missing extra is passed on as null.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.view.file.FileTabsFragment;

public class ChannelFileActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_file);

        Intent i = getIntent();
        if(i != null)
        {
            String id = i.getStringExtra("channelid");
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            FileTabsFragment file = new FileTabsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelid", id);
            file.setArguments(bundle);
            // replace, not add, so any fragment already in file_content is swapped out; allowing
            // state loss means the commit can be dropped if state was already saved.
            ft.replace(R.id.file_content, file).commitAllowingStateLoss();
        }
    }

}
