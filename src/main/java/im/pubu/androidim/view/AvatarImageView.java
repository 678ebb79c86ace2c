/*
 * A RelativeLayout subclass with no behaviour of its own; each of its three constructors only
 * forwards its arguments to the matching RelativeLayout constructor.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AvatarImageView extends RelativeLayout {

    public AvatarImageView(Context context) {
        super(context);

    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }
}
