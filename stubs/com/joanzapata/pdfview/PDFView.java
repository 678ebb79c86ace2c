package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import org.vudroid.core.DecodeService;

import java.io.File;

/**
 * Stand-in for the PDF view of android-pdfview 1.0.4, which no registry serves here. It renders
 * nothing: load() ends in loadComplete, which fails, so the app takes its load-error path.
 */
public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    /**
     * Called when decoding ends; there is no decoder in this stand-in.
     */
    public void loadComplete(DecodeService decodeService) {
        throw new UnsupportedOperationException("No PDF renderer in this build");
    }

    /**
     * Collects the load options; only the ones the app sets.
     */
    public class Configurator {

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            return this;
        }

        public void load() {
            post(new Runnable() {
                @Override
                public void run() {
                    loadComplete(null);
                }
            });
        }
    }
}
