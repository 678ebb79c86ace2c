/*
 * A header with camera and gallery choices that forwards taps to a ChooserListener. Both targets
 * are wired once inflation finishes, using one shared listener that tells them apart by identity.
 * The chooser listener is read on each tap, so it can be set or replaced at any time.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.model.ChooserListener;

public class PhotoHeaderView extends LinearLayout {

    private ChooserListener mListener;

    public PhotoHeaderView(Context context) {
        this(context, null);
    }

    public PhotoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(ChooserListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both ids must be present in the inflated layout, because setOnClickListener below runs
        // on them without checks.
        final View cameraView = findViewById(R.id.camera_chooser);
        final View galleryView = findViewById(R.id.gallery_chooser);

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener, or after it is set to null, are ignored.
                if (mListener != null) {
                    if (v == cameraView) {
                        mListener.onCameraClick();
                    } else if (v == galleryView) {
                        mListener.onGalleryClick();
                    }
                }
            }
        };
        cameraView.setOnClickListener(listener);
        galleryView.setOnClickListener(listener);
    }
}
