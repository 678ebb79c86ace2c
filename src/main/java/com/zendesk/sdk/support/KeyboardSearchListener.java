package com.zendesk.sdk.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendesk.logger.Logger;

/**
 * Turns a text field into a search box. The search action, Enter or D-pad centre requests a
 * search, and emptying the text clears it.
 */
class KeyboardSearchListener implements TextWatcher, View.OnKeyListener, TextView.OnEditorActionListener {

    private static final String LOG_TAG = KeyboardSearchListener.class.getSimpleName();

    public interface Searchable {

        /**
         * Indicates that the search text was cleared, signalling that any
         * current data should be removed.
         */
        void onSearchCleared();

        /**
         * Indicates that search text has been entered and a search should be initiated.
         *
         * @param searchT The search text that was entered.
         */
        void onSearchRequested(String searchT);
    }

    private final Searchable searchable;
    private final TextView textView;

    /**
     * The key and editor-action setters replace any listener already on the view. The text watcher
     * is added alongside any existing watchers.
     */
    public KeyboardSearchListener(final TextView textView, final Searchable searchable) {
        this.textView = textView;
        this.searchable = searchable;
        // Setup listeners to enable this search field
        this.textView.setOnKeyListener(this);
        this.textView.setOnEditorActionListener(this);
        this.textView.addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // Soft keyboard events
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            final String searchTerm = textView.getText().toString();
            Logger.d(LOG_TAG, "Software keyboard triggered search");
            if (searchable != null) {
                Logger.d(LOG_TAG, "Search requested for: " + searchTerm);
                searchable.onSearchRequested(searchTerm);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        boolean handled = false;
        // Cater for hardware keyboards
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Enter falls through to the D-pad centre case, so both run the same search.
                case KeyEvent.KEYCODE_ENTER:
                    // DPad centre button for hardware keyboards
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    final String searchText = textView.getText().toString();
                    Logger.d(LOG_TAG, "Hardware keyboard triggered search");
                    if (searchable != null) {
                        searchable.onSearchRequested(searchText);
                    }
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int before, final int count) { }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // Upon text deletion (backspace), remove search results
        if (text != null && text.length() == 0 && searchable != null) {
            Logger.d(LOG_TAG, "No text entered, will trigger onSearchCleared");
            searchable.onSearchCleared();
        }
    }

    @Override
    public void afterTextChanged(final Editable s) { }
}
