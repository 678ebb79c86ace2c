/*
 * Saves the account fetched by AccountUtils.loadSelfInfo into AccountPreferencesFactory after the
 * base RequestCallback's success handling has run.
 */
package im.pubu.androidim.utils;

import android.app.Activity;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

final class AccountSelfCallback extends RequestCallback<DataModel<AccountInfo>> {
    final Activity activity;

    AccountSelfCallback(Activity activity, ProgressDialogFragment
            progressDialog, boolean cancel, Activity hostActivity) {
        super(activity, progressDialog, cancel);
        // The stored activity is hostActivity, not the first argument; loadSelfInfo passes the
        // same activity for both, and onSucceeded uses it as the preferences context.
        this.activity = hostActivity;
    }

    @Override
    public void onSucceeded(DataModel<AccountInfo> model) {
        super.onSucceeded(model);
        AccountPreferencesFactory.getInstance(activity).setAccountInfo(model.data);
        LogUtils.debug("AccountUtils", "AccountSelf");
    }

}
