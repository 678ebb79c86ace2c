/*
 * Turns emoji short codes into image spans each time text is set, with images a few pixels larger
 * than the text. Non-empty text is copied into a SpannableString, passed once through
 * EmojiSpanner, then scanned with a regex for :name: codes, and each known code gets a
 * CenterImageSpan over its whole match before the spanned string reaches the superclass.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import im.pubu.androidim.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides a simple extension to TextView that will replace Emoji short codes (ex :blush:) with
 * emoji images as the text is set. Updating this TextView in any fashion will reset its text,
 * causing the short codes to be replaced once again with the corresponding images
 */
public class EmojiTextView extends AppCompatTextView {
    private int mTextSize;

    public EmojiTextView(Context context) {
        this(context, null, 0);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Emoji size is the text size plus 4 dp in pixels; e.g. 42 px text where 4 dp is 12 px
        // gives 54.
        mTextSize = (int) getTextSize() + CommonUtils.dpToPx(4);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(!TextUtils.isEmpty(text)) {
            // The superclass constructor can call setText before this constructor body has set
            // mTextSize, so the size is computed here while it is still zero.
            if (mTextSize == 0) mTextSize = (int) getTextSize() + CommonUtils.dpToPx(4);
            SpannableString string = SpannableString.valueOf(text);
            EmojiSpanner.applySpans(getContext(), string, mTextSize, DynamicDrawableSpan.ALIGN_BASELINE, mTextSize, false);

            //匹配 :xxx: 形式的 emoji 短码
            Pattern pattern = Pattern
                    .compile("(\\:[^\\:\\s]+\\:)");
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {

                // Underscores are dropped before the lookup, so :thumbs_up: is looked up as
                // :thumbsup:.
                String code = matcher.group().replace("_", "");
                String codename = EmojiShortcodes.emojiShortcodes.get(code);
                if(codename != null) {
                    try {
                        // Looks up a mipmap named emoji_ plus the mapped name in the application's
                        // package; getIdentifier returns 0 when no such resource exists.
                        int resId = getContext().getResources().getIdentifier("emoji_" + codename, "mipmap",
                                getContext().getApplicationContext().getPackageName());
                        CenterImageSpan imageSpan = new CenterImageSpan(getContext(), resId, mTextSize,
                                DynamicDrawableSpan.ALIGN_BASELINE,
                                mTextSize);
                        // The span covers both colons, so the whole short code is drawn as the
                        // image.
                        string.setSpan(imageSpan,
                                matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            super.setText(string, type);
        } else {
            // Null or empty text goes to the superclass unchanged.
            super.setText(text, type);
        }
    }
}
