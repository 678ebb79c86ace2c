/*
 * A PDFView that catches any exception thrown while finishing a document load, prints it and
 * reports it to the registered listener instead of letting it propagate.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.util.AttributeSet;

import com.joanzapata.pdfview.PDFView;

public class HandleErrorPDFView extends PDFView {
    private OnLoadErrorListener loadErrorListener;

    public HandleErrorPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setLoadErrorListener(OnLoadErrorListener loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    @Override
    public void loadComplete(org.vudroid.core.DecodeService value) {
        try {

            super.loadComplete(value);
        } catch (Exception e) {
            e.printStackTrace();
            // setLoadErrorListener must be called before loading, so a failed load has a listener
            // to reach.
            loadErrorListener.onError();
        }
    }

    public interface OnLoadErrorListener {
        public void onError();
    }
}
