/*
 * An emoji text view that handles taps on its clickable spans itself and routes URL spans by
 * prefix. Each down or up event is mapped to a character offset in the layout. On down, the span
 * under it is selected. On up, unless a long press fired since the last down, the tap is routed:
 * an http URL opens in WebViewActivity, a user link opens UserInfoActivity, a channel link adds
 * the logged-in user to that channel behind a progress dialog, and any other URL goes to an
 * ACTION_VIEW intent.
 */
package im.pubu.androidim.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import im.pubu.androidim.UserInfoActivity;
import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.common.data.api.AddMembersRequest;
import im.pubu.androidim.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class PubuTextView extends EmojiTextView {

    /**
     * Set by performLongClick and cleared on each ACTION_DOWN, so the ACTION_UP that ends a long
     * press does not also open the link.
     */
    private boolean mHasPerformedLongPress;

    Context mContext;

    public PubuTextView(Context context) {
        this(context, null, 0);
    }

    public PubuTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    @Override
    public boolean performLongClick() {
        mHasPerformedLongPress = true;
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The superclass sees every event first, so long-click detection keeps working; its result
        // is returned unless a span takes the event.
        boolean handled = super.onTouchEvent(event);

        Spannable s = SpannableString.valueOf(getText());

        if (action == MotionEvent .ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            if (action == MotionEvent.ACTION_DOWN) mHasPerformedLongPress = false;

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to text coordinates by removing padding and adding scroll;
            // e.g. x 120 with 16 px left padding and no scroll gives 104.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Looks up clickable spans at that single offset; only the first one found is acted
            // on.
            ClickableSpan[] link = s.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (mHasPerformedLongPress) return true;

                    if (link[0] instanceof URLSpan) {
                        try {
                            String url = ((URLSpan) link[0]).getURL();
                            // Prefixes are tested in this order, so a URL starting with http never
                            // reaches the later branches.
                            if(url.startsWith("http")) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);

                                intent.putExtra("webview_url", url);
                                mContext.startActivity(intent);
                            } else if(url.startsWith("user")) {
                                Intent intent = new Intent(mContext, UserInfoActivity.class);
                                // substring(5) drops the four-letter prefix and one following
                                // character, leaving the user id.
                                intent.putExtra("userid", url.substring(5));
                                // An Activity context starts the profile for a result with request
                                // code 0; any other context starts it plainly.
                                if(mContext instanceof Activity) {
                                    ((Activity)mContext).startActivityForResult(intent, 0);
                                } else {
                                    mContext.startActivity(intent);
                                }
                            } else if (url.startsWith("channel")) {
                                // Channel links need a FragmentActivity for the progress dialog;
                                // with any other context the tap does nothing.
                                if (mContext instanceof FragmentActivity) {
                                    FragmentActivity activity = (FragmentActivity)mContext;
                                    ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();

                                    AddMembersRequest addMembersRequest = new AddMembersRequest();
                                    addMembersRequest.setCallback(new ChannelClickListener(this, activity, this, progressDialogFragment));
                                    List<String> members = new ArrayList<String>(1);
                                    members.add(AccountUtils.getLoginUser(activity).id);
                                    // Sends a one-item list holding the logged-in user's id, with
                                    // the channel id taken after the seven-letter prefix and one
                                    // more character.
                                    addMembersRequest.execute(members, url.substring(8));

                                    // The dialog is shown after the request has been started; the
                                    // callback built above holds the same dialog.
                                    progressDialogFragment.showProgress(activity);
                                }
                            } else {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // EXTRA_APPLICATION_ID carries this app's package name, which lets
                                // a browser reuse one window for links from this app.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, mContext.getPackageName());
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any failure while building or starting these intents is printed and
                            // swallowed; the event still counts as handled.
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Clickable spans that are not URL spans run their own onClick.
                        link[0].onClick(this);
                    }

                } else {
                    // On down, the span's range is selected in s; the tap is acted on only at the
                    // following up.
                    Selection.setSelection(s, s.getSpanStart(link[0]), s.getSpanEnd(link[0]));
                }
                handled = true;

            } else {
                // A tap away from any span clears the selection; actions other than down and up
                // skip span handling entirely.
                Selection.removeSelection(s);
            }
        }

        return handled;
    }

}
