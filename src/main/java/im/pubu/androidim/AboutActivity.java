/*
 * Shows the about screen over a transparent toolbar and fills the version line by formatting the
 * mine_version string resource with a fixed text and a fixed number.
 */
package im.pubu.androidim;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;

public class AboutActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = getToolbar();
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        TextView version = (TextView) findViewById(R.id.mine_version);
        version.setText(getString(R.string.mine_version, "2.0.8", 70));
    }

}
