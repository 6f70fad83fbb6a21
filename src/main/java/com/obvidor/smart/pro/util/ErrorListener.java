/*
 * Logs both error codes, hides the media controller and offers the error to the view's client
 * listener first. Whether or not that listener handles it, the method returns true, reporting the
 * error as handled.
 */
package com.obvidor.smart.pro.util;

import android.util.Log;

import com.obvidor.smart.pro.player.VideoSizeProvider;

class ErrorListener implements com.obvidor.smart.pro.player.ErrorListener {
	final VideoView view;

	ErrorListener(VideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(VideoSizeProvider mp, int framework_err,
			int impl_err) {
		Log.d(view.tag, "Error: " + framework_err + "," + impl_err);
		if (view.mediaController != null) {
			view.mediaController.hide();
		}

		/* If an error handler has been supplied, use it and finish. */
		if (view.onErrorListener != null) {
			if (view.onErrorListener.onError(view.mediaPlayer, framework_err, impl_err)) {
				return true;
			}
		}

		if (view.getWindowToken() != null) {
			view.context.getResources();
		}

		return true;
	}

}
