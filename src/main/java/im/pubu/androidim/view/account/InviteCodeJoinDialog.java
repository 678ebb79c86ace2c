/*
 * Dialog for joining with an invite code. The input is limited through a ChannelNameWatcher
 * configured for 6 characters. Submitting, either by the button or by the keyboard action, goes to
 * InviteCodeClickListener together with the site-bound API and a progress dialog. Close and
 * outside touches dismiss the dialog.
 */
package im.pubu.androidim.view.account;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.InviteCodeApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.model.ChannelNameWatcher;
import im.pubu.androidim.view.ProgressDialogFragment;

public class InviteCodeJoinDialog extends AppCompatDialog {
    public InviteCodeJoinDialog(Context context) {
        this(context, R.style.im_dialog);
    }

    public InviteCodeJoinDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(context).inflate(R.layout.invitecode_join_dialog, null);
        setContentView(view);

        View closeView = view.findViewById(R.id.invitecode_close);
        EditText inputEdit = (EditText) view.findViewById(R.id.invitecode_join_edit);
        Button submitButton = (Button) view.findViewById(R.id.invitecode_join);
        ProgressDialogFragment progress = new ProgressDialogFragment();
        InviteCodeApi joinService = new InviteCodeApi(LoginPreferencesFactory.getInstance(context).getSiteName());

        // Passed as both of the watcher's first two limits, and the hint text is shown for input
        // that fails them.
        final int codeLenth = 6;
        inputEdit.addTextChangedListener(new ChannelNameWatcher(codeLenth, codeLenth, inputEdit, context.getString(R.string.invitecode_join_tips)));

        // Receives the close view as well, alongside the API and the progress dialog.
        submitButton.setOnClickListener(new InviteCodeClickListener(this, inputEdit, context, joinService, closeView, progress));
        inputEdit.setOnEditorActionListener(new InviteCodeEditorActionListener(this, inputEdit, submitButton));
        closeView.setOnClickListener(new InviteCodeCancelListener(this));
    }
}
