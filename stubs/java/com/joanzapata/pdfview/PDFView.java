/*
 * Stand-in for the android-pdfview renderer, which is not served and whose native decoder cannot
 * run here. It renders nothing: it takes the page count of the given file from PDFBox, keeps the
 * current page and calls the load and page-change listeners as the renderer does.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFView extends View {
	int pageCount = 0;
	int currentPage = 0;
	OnPageChangeListener onPageChangeListener;

	public PDFView(Context context, AttributeSet set) {
		super(context, set);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	/** 0-based. */
	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	/** 1-based, kept within the document; tells the page-change listener the 1-based page. */
	public void jumpTo(int page) {
		currentPage = Math.max(0, Math.min(page - 1, pageCount - 1));
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
		}
	}

	/** Nothing is drawn, so there is no zoom to reset. */
	public void resetZoom() {
	}

	public void resetZoomWithAnimation() {
	}

	public class Configurator {
		final File file;
		OnLoadCompleteListener onLoadCompleteListener;
		OnPageChangeListener onPageChange;

		Configurator(File file) {
			this.file = file;
		}

		public Configurator enableSwipe(boolean enableSwipe) {
			return this;
		}

		public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
			this.onLoadCompleteListener = onLoadCompleteListener;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
			this.onPageChange = onPageChangeListener;
			return this;
		}

		/** Counts the pages now and, like the renderer's decoding task, reports the load later. */
		public void load() {
			try (PDDocument document = Loader.loadPDF(file)) {
				pageCount = document.getNumberOfPages();
			} catch (IOException e) {
				pageCount = 0;
			}
			currentPage = 0;
			onPageChangeListener = onPageChange;
			post(new Runnable() {
				public void run() {
					if (onLoadCompleteListener != null) {
						onLoadCompleteListener.loadComplete(pageCount);
					}
				}
			});
		}
	}
}
