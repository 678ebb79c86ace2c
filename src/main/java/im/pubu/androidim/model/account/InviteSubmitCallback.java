/*
 * Success handler for the invite request. After the base ResponseCallback handling, it sets
 * RESULT_OK on the invite activity and finishes it.
 */
package im.pubu.androidim.model.account;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class InviteSubmitCallback extends ResponseCallback<Object>{
    final InviteSubmitListener parent;
    InviteSubmitCallback(InviteSubmitListener parent, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.parent = parent;
    }

    @Override
    public void onSucceeded(Object o) {
        super.onSucceeded(o);
        parent.adapter.activity.setResult(Activity.RESULT_OK);
        parent.adapter.activity.finish();
    }
}
