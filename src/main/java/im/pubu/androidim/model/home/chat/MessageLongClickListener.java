/*
 * Shows the message action menu on long press. It gives a short vibration, then opens an alert
 * dialog listing the entries ChatDialogArrayAdapter already built, and logs an analytics event.
 * MessageMenuClickListener handles the choice.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.CommonUtils;

class MessageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter           adapter;
    final ChatDialogArrayAdapter menuAdapter;
    final Message               message;
    final ChatAdapter.ChatViewHodler         hodler;
    /**
     * MessageMenuClickListener uses the view type to decide whether a favorite saves the attached
     * file or the message.
     */
    final int                   viewType;

    MessageLongClickListener(ChatAdapter adapter, ChatDialogArrayAdapter menuAdapter, Message message, ChatAdapter.ChatViewHodler hodler, int viewType) {
        this.adapter = adapter;
        this.menuAdapter = menuAdapter;
        this.message = message;
        this.hodler = hodler;
        this.viewType = viewType;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.vibrator.vibrate(50);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setAdapter(menuAdapter, new MessageMenuClickListener(this));
        builder.create().show();
        CommonUtils.logEvent("ShowMessageMenu");
        // Returning true consumes the long press.
        return true;
    }
}
