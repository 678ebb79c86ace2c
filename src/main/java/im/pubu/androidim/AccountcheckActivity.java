package im.pubu.androidim;

import android.os.Bundle;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.account.AccountCheckFragment;

public class AccountcheckActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accountcheck);

        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.signup_root, new AccountCheckFragment());
        // Committing while allowing state loss avoids an exception if the activity state was
        // already saved; the added fragment may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless CommonUtils.confirmExit allows it, so this screen is left only by
        // a second back press within two seconds.
        if(CommonUtils.confirmExit(this))
        {
            super.onBackPressed();
        }
    }
}
