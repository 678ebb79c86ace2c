/*
 * Shows the welcome layout and, the first time the fragment becomes visible to the user, schedules
 * a WelcomeNavigateTask to run 300 ms later.
 */
package im.pubu.androidim.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;

public class WelcomeFragment extends Fragment {

    /**
     * Set once, so only the first visible hint schedules navigation and later ones are ignored.
     */
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is created.
        if (container == null) return null;
        return inflater.inflate(R.layout.welcome_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //页面第一次可见时，延迟跳转
        if (isVisibleToUser && !shown) {
            shown = true;
            // The Handler binds to the calling thread's looper, and the task runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new WelcomeNavigateTask(this), 300);
        }
    }

}
