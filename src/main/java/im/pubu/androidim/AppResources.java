package im.pubu.androidim;

/**
 * Styleable arrays read by AttachmentLayout and EmojiconEditText (attrs.xml).
 */
public final class AppResources {

    public static final class AttachmentLayoutStyleable {
        /**
         * 0: attachmentType.
         */
        public static final int[] AttachmentLayout = R.styleable.AttachmentLayout;
        /**
         * 0: emojiconSize, 1: emojiconAlignment, 2: emojiconTextStart, 3: emojiconTextLength,
         * 4: emojiconUseSystemDefault.
         */
        public static final int[] Emojicon = R.styleable.Emojicon;
    }
}
