/*
 * Stand-in for the android-pdfview renderer's load listener (see PDFView).
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
	void loadComplete(int nbPages);
}
