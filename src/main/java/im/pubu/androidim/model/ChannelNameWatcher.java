package im.pubu.androidim.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Marks the field with the given error while its text length is outside [minLength, maxLength],
 * and clears the mark once it fits.
 */
public class ChannelNameWatcher implements TextWatcher {
    private final int minLength;
    private final int maxLength;
    private final EditText editText;
    private final String errorTip;

    public ChannelNameWatcher(int minLength, int maxLength, EditText editText, String errorTip) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.editText = editText;
        this.errorTip = errorTip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        editText.setError(length < minLength || length > maxLength ? errorTip : null);
    }
}
