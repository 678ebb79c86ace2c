/*
 * A header bar that inflates the home_header_mute layout into itself on construction. It exposes
 * that layout's close control so the owner can attach a click handler to it.
 */
package im.pubu.androidim.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import im.pubu.androidim.R;

public class MuteHeaderView extends RelativeLayout{

    private Context mContext;
    private View mCloseView;

    public MuteHeaderView(Context context) {
        this(context, null);
    }

    public MuteHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuteHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView()
    {
        // Because this is passed as the root, the layout is attached as children and the returned
        // view is this header itself. The close view is then found among those children.
        View view = inflate(mContext, R.layout.home_header_mute, this);
        mCloseView = view.findViewById(R.id.nodisturb_close);
    }

    public View getCloseView()
    {
        return mCloseView;
    }
}
