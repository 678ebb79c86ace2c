/* Stand-in for the support SDK's feedback dialog of the rating prompt, written from its callers in this copy. */
package com.zendesk.sdk.rating.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.zendesk.sdk.feedback.FeedbackConnector;
import com.zendesk.sdk.network.SubmissionListener;

public class FeedbackDialog extends DialogFragment {

    private FeedbackConnector connector;
    private SubmissionListener listener;

    public static FeedbackDialog newInstance(FeedbackConnector connector) {
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.connector = connector;
        return dialog;
    }

    public void setFeedbackListener(SubmissionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText text = new EditText(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setView(text)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connector.sendFeedback(text.getText().toString(), listener);
                    }
                })
                .create();
    }
}
