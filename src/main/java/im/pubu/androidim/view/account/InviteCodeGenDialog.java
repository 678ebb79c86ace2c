package im.pubu.androidim.view.account;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.InviteCodeApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.InviteCodeInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * Dialog that shows the site's invite code with close, refresh, copy and share actions. Showing it
 * fetches the code. Refresh requests a new one through the same callback, and both put the result
 * into codeText and title. The listeners read the package-private fields directly, so those fields
 * form the shared state between the dialog and its listeners.
 */
public class InviteCodeGenDialog extends AppCompatDialog {
    /**
     * Bound to the current site name when the dialog is constructed.
     */
    InviteCodeApi inviteCodeApi;
    /**
     * Shared by the initial fetch and the refresh button, so both responses update the dialog the
     * same way.
     */
    RequestCallback<DataModel<InviteCodeInfo>> codeCallback;

    ProgressDialogFragment progressDialog;
    TextView codeText;

    FragmentActivity activity;
    /**
     * Set only by the callback; read by the copy and share actions.
     */
    String title;

    public InviteCodeGenDialog(Context context) {
        this(context, R.style.im_dialog);
    }

    public InviteCodeGenDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Besides the close button, tapping outside the dialog also cancels it.
        setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(context).inflate(R.layout.invitecode_gen_dialog, null);
        setContentView(view);

        View closeView = view.findViewById(R.id.invitecode_close);
        View refreshView = view.findViewById(R.id.invitecode_gen_refresh);
        View copyView = view.findViewById(R.id.invitecode_gen_copy);
        View shareView = view.findViewById(R.id.invitecode_gen_wx);

        // The context must be a FragmentActivity, since the progress fragment needs its support
        // fragment manager; any other context fails on this cast.
        activity = (FragmentActivity) context;
        progressDialog = new ProgressDialogFragment();
        codeText = (TextView) view.findViewById(R.id.invitecode_gen_txt);
        inviteCodeApi = new InviteCodeApi(LoginPreferencesFactory.getInstance(activity).getSiteName());
        // The close view is the view handed to the base callback.
        codeCallback = new InviteCodeCallback(this, activity, closeView, progressDialog);

        closeView.setOnClickListener(new DismissClickListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));
        copyView.setOnClickListener(new CopyClickListener(this, context));
        shareView.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // A fresh code is requested on every show, and the progress dialog is shown until the base
        // callback handles the response.
        inviteCodeApi.getInviteCode(codeCallback);
        progressDialog.showProgress(activity);
    }


}
