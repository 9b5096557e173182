/*
 * Stand-in for the android-pdfview renderer's page-change listener (see PDFView): page is 1-based.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
	void onPageChanged(int page, int pageCount);
}
