/*
 * Builds the account-name screen and wires its collaborators. The button's listener checks whether
 * the account exists. The keyboard action on the field triggers that button. The verification-code
 * request gets its callback up front. The same progress dialog is shared by the check and the
 * code-send callbacks.
 */
package im.pubu.androidim.view.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.common.data.api.SendVcodeRequest;
import im.pubu.androidim.view.ProgressDialogFragment;

public class AccountCheckFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.accountcheck_fragment, container, false);
        EditText input = (EditText) view.findViewById(R.id.account_name);
        Button button = (Button) view.findViewById(R.id.account_check);
        ProgressDialogFragment progress = new ProgressDialogFragment();
        AccountService checkService = new AccountService();
        SendVcodeRequest loginService = new SendVcodeRequest();
        // The input is passed twice: once as the view handed to the base callback, and once as the
        // field whose text later becomes the "name" extra.
        loginService.setCallback(new VcodeSendCallback(this, getActivity(), input, progress, input));
        button.setOnClickListener(new CheckClickListener(this, input, checkService, progress, loginService));
        input.setOnEditorActionListener(new EnterKeyListener(this, input, button));
        return view;
    }
}
