/*
 * When playback completes, hides the view's media controller if there is one. It then forwards
 * completion to the view's client listener, passing the view's own player rather than the
 * callback's.
 */
package com.obvidor.smart.pro.util;

import com.obvidor.smart.pro.player.VideoSizeProvider;

class CompletionListener implements
		com.obvidor.smart.pro.player.CompletionListener {
	final VideoView view;

	CompletionListener(VideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(VideoSizeProvider mp) {
		if (view.mediaController != null) {
			view.mediaController.hide();
		}
		if (view.onCompletionListener != null) {
			view.onCompletionListener.onCompletion(view.mediaPlayer);
		}
	}

}
