package im.pubu.androidim.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import im.pubu.androidim.R;

/**
 * Provides an extension of {@link EditText} that applies emojicon spans to its text
 * whenever the text changes.
 */
public class EmojiconEditText extends EditText {

	private int mEmojiconSize;
	private int mEmojiconTextSize;
    private int mEmojiconAlignment;
    private boolean mUseSystemDefault = false;


	public EmojiconEditText(Context context) {
		super(context);
		// This constructor skips init, so alignment stays 0 (DynamicDrawableSpan.ALIGN_BOTTOM) and
		// system-default emoji stay off.
		mEmojiconSize = (int) getTextSize();
		mEmojiconTextSize = (int) getTextSize();
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs){
        // Only the size, the alignment and the system-default flag are read from the styleable
        // array.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment,
                DynamicDrawableSpan.ALIGN_BASELINE);
        mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        mEmojiconTextSize = (int) getTextSize();
		// Setting the text again fires onTextChanged, now with the sizes read above, so text set
		// from XML gets spanned.
		setText(getText());
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before,
								 int count) {
		// Spans are reapplied to the whole text on every edit, not only to the changed range.
		updateText();
	}

	/**
	 * Set the size of emojicon in pixels.
	 */
	public void setEmojiconSize(int pixels) {
		mEmojiconSize = pixels;
		updateText();
	}

	private void updateText() {
        EmojiSpanner.applySpans(getContext(), getText(), mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize, mUseSystemDefault);
	}


    public void setUseSystemDefault(boolean useSystemDefault) {
        // Takes effect on the next text change; nothing is re-spanned here.
        this.mUseSystemDefault = useSystemDefault;
    }
}
