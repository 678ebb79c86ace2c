/*
 * Stores an integration returned by an API call and passes it on: a successful response is cast to
 * a DataModel, its data is saved under the key through AccountUtils, and the callback gets the
 * same data only while the activity is not finishing; errors are ignored.
 */
package im.pubu.androidim.utils;

import android.app.Activity;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Integration;

import rx.functions.Action1;

final class SaveAndNotifySubscriber extends RetrofitCallback {

    final String key;
    final Activity activity;
    final Action1 callback ;

    SaveAndNotifySubscriber(String key, Activity activity, Action1 callback) {
        this.key = key;
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onSuccess(Object integration) {
        saveAndNotify((DataModel<Integration>)integration);
    }

    public void saveAndNotify(DataModel<Integration> model) {
        // Saving happens before the finishing check, so the data is stored even when no callback
        // runs.
        AccountUtils.putIntegration(key, model.data);

        if (!activity.isFinishing()) {
            callback.call(model.data);
        }
    }

    @Override
    public void onError(ApiError e) {
    }
}
