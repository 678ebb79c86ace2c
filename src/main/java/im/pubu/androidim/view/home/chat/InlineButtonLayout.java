/*
 * Builds a stack of buttons for one chat message from its button entries. A button either opens
 * its URL in a web view screen or, when it has an action instead, sends that action to the server
 * for the message. An action button stays disabled until the request finishes. Disabled state is
 * recorded per message id and button index in a shared MessageTextUtils map, so a layout rebuilt
 * for the same message while a request is pending shows that button disabled.
 */
package im.pubu.androidim.view.home.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.MessageTextUtils;

import java.util.List;
import java.util.Set;

public class InlineButtonLayout extends LinearLayout {

    /**
     * The API client is bound to the site name stored in login preferences at the time this view
     * is created.
     */
    private MessageApi mMessagesFactory = new MessageApi(LoginPreferencesFactory.getInstance(getContext()).getSiteName());

    public InlineButtonLayout(Context context) {
        this(context, null, 0);
    }

    public InlineButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InlineButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(final String msgId, List<Message.ButtonEntity> list) {
        // The context must be an Activity, since it is used to start screens and is handed to the
        // request callback.
        final Activity activity = ((Activity) getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // This is null when no button of this message has been marked disabled, and the check
        // below allows for that.
        Set<Integer> disableds = MessageTextUtils.disabledButtons.get(msgId);
        int count = list.size();
        for (int index = 0; index < count; index++) {
            final Message.ButtonEntity mode = list.get(index);
            final Drawable drawable;
            // The background depends on position so the stack reads as one rounded block. A lone
            // button is rounded all round, the first gets top corners, the last gets bottom
            // corners and any middle one gets none. With three buttons, for example, index 0 is
            // top, 1 is none and 2 is bottom.
            if (count == 1) {
                drawable = activity.getResources().getDrawable(R.drawable.chat_msg_corner_normal);
            } else if (index == 0) {
                drawable = activity.getResources().getDrawable(R.drawable.chat_msg_corner_top);
            } else if (index == count - 1) {
                drawable = activity.getResources().getDrawable(R.drawable.chat_msg_corner_bottom);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.chat_msg_corner_none);
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.chat_item_button, this, false);
            // The root of chat_item_button must be a Button, otherwise this cast throws.
            final Button button = (Button) view;
            button.setBackgroundDrawable(drawable);
            button.setText(mode.getText());

            if (disableds != null && disableds.contains(index)) {
                button.setEnabled(false);
            }
            // A final copy of the index lets the click listener and the request callbacks record
            // it.
            final int deactivation = index;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A URL takes precedence over an action. An entry with neither does nothing
                    // when tapped.
                    if (!TextUtils.isEmpty(mode.getUrl())) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("webview_url", mode.getUrl());
                        activity.startActivity(intent);

                    } else if (!TextUtils.isEmpty(mode.getAction())) {
                        // The button is marked disabled in the shared map and on screen before
                        // sending. This blocks repeat taps and keeps a rebuilt row showing it
                        // disabled.
                        MessageTextUtils.markDisabled(msgId, deactivation);
                        button.setEnabled(false);
                        mMessagesFactory.sendAction(msgId, mode.getAction(),
                                new RequestCallback<DataModel<String>>(activity, button, null) {
                                    @Override
                                    public void onSuccess(DataModel<String> model) {
                                        // Success and error both re-enable the button and clear
                                        // the shared mark, so the action can be sent again.
                                        super.onSuccess(model);
                                        button.setEnabled(true);
                                        MessageTextUtils.markEnabled(msgId, deactivation);
                                    }

                                    @Override
                                    public void onError(ApiError error) {
                                        super.onError(error);
                                        button.setEnabled(true);
                                        MessageTextUtils.markEnabled(msgId, deactivation);
                                    }
                                });
                    }
                }
            });
            // Children are added without individual layout requests. The single requestLayout
            // after the loop lays them all out.
            addViewInLayout(button, -1, params, true);
        }
        requestLayout();
    }
}
