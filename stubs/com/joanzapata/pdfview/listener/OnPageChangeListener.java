package com.joanzapata.pdfview.listener;

/**
 * Stand-in for the page-change callback of android-pdfview 1.0.4, which no registry serves here.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
