/*
 * Plays one URI on this surface through a VideoPlayer that is built anew on each open. openVideo
 * does nothing until both uri and surfaceHolder are set. Each open releases the earlier player,
 * clears the prepared flag and the buffer percentage, and gives new listener objects this view. A
 * start before preparation only sets startWhenPrepared, and isPlaying and getCurrentPosition give
 * false and 0 until isPrepared is true. stopPlayback leaves no player, so only a later openVideo
 * can play again.
 */
package com.obvidor.smart.pro.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.obvidor.smart.pro.player.VideoPlayer;

import java.io.IOException;

/**
 * Surface that plays a URI through VideoPlayer. The player is opened once both the URI and the
 * surface are there; the listeners in this package keep the fields below up to date.
 */
public class VideoView extends SurfaceView {
	Context context;
	String tag = "VideoView";
	VideoPlayer mediaPlayer = null;
	SurfaceHolder surfaceHolder = null;
	MediaController mediaController = null;
	com.obvidor.smart.pro.player.PreparedListener onPreparedListener;
	com.obvidor.smart.pro.player.CompletionListener onCompletionListener;
	com.obvidor.smart.pro.player.ErrorListener onErrorListener;
	boolean isPrepared;
	boolean startWhenPrepared;
	int seekWhenPrepared;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	int currentBufferPercentage;
	private Uri uri;
	private boolean hwAcceleration;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		getHolder().addCallback(new SurfaceListener(this));
	}

	/**
	 * true plays through the system MediaPlayer, false through ijkplayer.
	 */
	public void setHwAcceleration(boolean hwAcceleration) {
		this.hwAcceleration = hwAcceleration;
	}

	/**
	 * Any start or seek pending from the previous URI is dropped before opening, so the new stream
	 * plays only after a fresh start call.
	 */
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	void openVideo() {
		// With no URI or no surface the call is a no-op, and a later call has to open the video.
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// The previous player is reset and released before a new one is built, so a second
		// setVideoURI replaces the stream instead of adding a second player on the same surface.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// This is cleared before prepareAsync, so start and the getters treat the new player as
		// not ready until isPrepared is set again.
		isPrepared = false;
		currentBufferPercentage = 0;
		mediaPlayer = new VideoPlayer(hwAcceleration);
		// It is kept in a local so the catch below can report a failed open through the same
		// listener the player uses.
		ErrorListener errorListener = new ErrorListener(this);
		mediaPlayer.setPreparedListener(new PreparedListener(this));
		mediaPlayer.setVideoSizeChangedListener(new IgnoreSizeListener(this));
		mediaPlayer.setCompletionListener(new CompletionListener(this));
		mediaPlayer.setErrorListener(errorListener);
		mediaPlayer.setBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setInfoListener(new InfoListener(this));
		try {
			mediaPlayer.setDataSource(context, uri, null);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation is asynchronous, so this returns before the stream is ready, and start
			// calls made in the meantime are only recorded.
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			// A URI that can't be opened, or a bad argument, is reported as MEDIA_ERROR_UNKNOWN
			// with extra 0, so callers see it the same way as a playback error.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		// When the player is not prepared yet, the request is kept in startWhenPrepared instead of
		// being sent to the player.
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			onPlaybackStarted();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Both flags are cleared even when there is no player, so a start that was pending before
		// the stop is dropped.
		isPrepared = false;
		startWhenPrepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	public long getCurrentPosition() {
		// This gives 0 when there is no player or it is not prepared, so a caller can't tell a
		// stream at its start from nothing loaded.
		return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * Sets both channels to the same gain, 0..1.
	 */
	public void setVolume(float volume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume, volume);
		}
	}

	public void setOnPreparedListener(com.obvidor.smart.pro.player.PreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(com.obvidor.smart.pro.player.CompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(com.obvidor.smart.pro.player.ErrorListener listener) {
		onErrorListener = listener;
	}

	void onPlaybackStarted() {
		Log.i(tag, "playback started: " + uri);
	}
}
