package org.vudroid.core;

/**
 * Stand-in for the page decoder type that android-pdfview 1.0.4 hands to PDFView.loadComplete; no
 * registry serves it here.
 */
public interface DecodeService {
}
