package im.pubu.androidim;

/**
 * Styleable array read by PhotoItemView (attrs.xml).
 */
public final class AttrResources {

    public static final class StyleableAttrs {
        /**
         * 0: photoScale.
         */
        public static final int[] PhotoItemView = R.styleable.PhotoItemView;
    }
}
