package com.obvidor.smart.pro.util;

import com.obvidor.smart.pro.player.VideoSizeProvider;

class PreparedListener implements com.obvidor.smart.pro.player.PreparedListener {
	final VideoView view;

	PreparedListener(VideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(VideoSizeProvider mp) {
		view.isPrepared = true;

		if (view.onPreparedListener != null)
			view.onPreparedListener.onPrepared(view.mediaPlayer);
		if (view.mediaController != null)
			view.mediaController.setEnabled(true);
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		if (view.videoWidth != 0 && view.videoHeight != 0) {
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
			if (view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight) {
				// We didn't actually change the size (it was already at
				// the size
				// we need), so we won't get a "surface changed" callback,
				// so
				// start the video here instead of in the callback.
				if (view.seekWhenPrepared != 0) {
					view.mediaPlayer.seekTo(view.seekWhenPrepared);
					view.seekWhenPrepared = 0;
				}
				if (view.startWhenPrepared) {
					view.mediaPlayer.start();
					view.onPlaybackStarted();
					view.startWhenPrepared = false;
					if (view.mediaController != null)
						view.mediaController.show();
				} else if (!view.isPlaying()
						&& (view.seekWhenPrepared != 0 || view.getCurrentPosition() > 0)) {
					if (view.mediaController != null) {
						// Show the media controls when we're paused into a
						// video and make 'em stick.
						view.mediaController.show(0);
					}
				}
			}
		} else {
			// We don't know the video size yet, but should start anyway.
			// The video size might be reported to us later.
			if (view.seekWhenPrepared != 0) {
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			if (view.startWhenPrepared) {
				view.mediaPlayer.start();
				view.onPlaybackStarted();
				view.startWhenPrepared = false;
			}
		}
	}

}
