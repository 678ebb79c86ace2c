/*
 * Edits one text value. The caller's "user_info" extra is shown in an editable field with the
 * cursor at its end. The confirm item in the toolbar returns the edited text under the same
 * "user_info" key with RESULT_OK, then closes the screen.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import im.pubu.androidim.base.BaseActivity;

public class UserInfoModifyActivity extends BaseActivity {

    private EditText modifyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        Intent intent = getIntent();

        if (intent != null) {
            String preData = intent.getStringExtra("user_info");// 旧数据
            modifyContent = (EditText) findViewById(R.id.modify_content);
            modifyContent.setText(preData);
            modifyContent.setSelection(preData.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Group, item id and order are all 0; onOptionsItemSelected matches on that id 0.
        menu.add(0, 0, 0, R.string.im_determine).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("user_info", modifyContent.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
        // After finishing, the confirm item still reaches the base class, as do all other items.
        return super.onOptionsItemSelected(item);
    }

}
