/*
 * Wraps one of two media engines behind one API: Android's MediaPlayer or the ijk IjkMediaPlayer,
 * chosen once in the constructor. Each playback, query and setup call checks useSystemPlayer and
 * forwards to the matching engine. When that engine is absent, the call does nothing or returns a
 * fixed default. The listener setters store an app callback in a package-private field and
 * register a new relay on the engine. At callback time the relay reads that field and passes this
 * wrapper as the source, so apps never see engine-specific types. The engine's own call order
 * still applies: set the data source, then prepareAsync, then start once prepared.
 */
package com.obvidor.smart.pro.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer implements VideoSizeProvider {
    /**
     * Assigned only in the constructor, so every later call takes the same branch that was chosen
     * there.
     */
    private boolean useSystemPlayer = true;
    private IMediaPlayer ijkPlayer = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * These six fields are read by the relays at each callback, so replacing one takes effect
     * without registering again.
     */
    BufferingUpdateListener bufferingUpdateListener;
    CompletionListener completionListener;
    ErrorListener errorListener;
    InfoListener infoListener;
    PreparedListener onPreparedListener;
    VideoSizeChangedListener videoSizeChangedListener;
    /**
     * Set to this, so every relay reports the wrapper as the source rather than the engine object.
     */
    VideoSizeProvider player = null;


    /**
     * Only the selected engine is created. The other engine field stays null, and every method
     * guards on the flag before touching an engine.
     */
    public VideoPlayer(boolean useSystemPlayer) {
        this.useSystemPlayer = useSystemPlayer;
        player = this;

        if (useSystemPlayer) {
            mediaPlayer = new MediaPlayer();
            if (ijkPlayer != null) {
                ijkPlayer.stop();
                ijkPlayer = null;
            }
        } else {
            ijkPlayer = new IjkMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Asynchronous preparation: readiness arrives through the PreparedListener, which must be
     * registered through setPreparedListener to be heard.
     */
    public void prepareAsync(){
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.prepareAsync();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.prepareAsync();
        }
    }

    public void setVolume(float leftVolume, float rightVolume){
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setVolume(leftVolume, rightVolume);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setAudioStreamType(int streamType){
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setAudioStreamType(streamType);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setAudioStreamType(streamType);
        }
    }

    /**
     * Android MediaPlayer takes an int, so the long is narrowed. Positions above 2147483647 ms
     * keep only their low 32 bits and wrap, while the ijk branch gets the full long.
     */
    public void seekTo(long milliseconds){
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.seekTo((int)milliseconds);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.seekTo(milliseconds);
        }
    }

    /**
     * Must come before prepareAsync. Failures from the engine propagate as IOException, and the
     * headers map is passed through to whichever engine is active.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setDataSource(context, uri, headers);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setDataSource(context, uri, headers);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        if (useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(sh);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setDisplay(sh);
        }
    }

    /**
     * A new relay is registered on every call. Passing null still installs a relay, which then
     * skips the callback because the stored listener is null.
     */
    public final void setBufferingUpdateListener(BufferingUpdateListener listener) {
        bufferingUpdateListener = listener;

        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnBufferingUpdateListener(new MediaBufferingRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnBufferingUpdateListener(new IjkBufferingRelay(this));
        }
    }

    /**
     * Same pattern as the buffering setter: store the listener, then register a relay that reads
     * it when playback ends.
     */
    public final void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new MediaCompletionRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnCompletionListener(new IjkCompletionRelay(this));
        }
    }

    /**
     * The relay always answers false to the engine, whatever this listener returns.
     */
    public final void setErrorListener(ErrorListener listener) {
        errorListener = listener;
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnErrorListener(new MediaErrorRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnErrorListener(new IjkErrorRelay(this));
        }
    }

    public final void setInfoListener(InfoListener listener) {
        infoListener = listener;
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnInfoListener(new MediaInfoRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnInfoListener(new IjkInfoRelay(this));
        }
    }

    /**
     * Must be set before prepareAsync to catch the prepared event, because the relay is installed
     * only here.
     */
    public final void setPreparedListener(PreparedListener preparedListener) {
        this.onPreparedListener = preparedListener;
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnPreparedListener(new MediaPreparedRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnPreparedListener(new IjkPreparedRelay(this));
        }
    }

    /**
     * The Android branch reports the sample aspect ratio as 0 and 0, while the ijk branch passes
     * the real values.
     */
    public final void setVideoSizeChangedListener(VideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setOnVideoSizeChangedListener(new MediaSizeChangedRelay(this));
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setOnVideoSizeChangedListener(new IjkVideoSizeRelay(this));
        }
    }

    public void setScreenOnWhilePlaying(boolean value){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.setScreenOnWhilePlaying(value);
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.setScreenOnWhilePlaying(value);
        }
    }

    public void start(){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.start();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.start();
        }
    }

    public void stop(){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.stop();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.stop();
        }
    }

    public void pause(){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.pause();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.pause();
        }
    }

    /**
     * Returns -1 only when the selected engine is null. Otherwise the engine's own value is
     * returned, which may be 0 before the size is known.
     */
    @Override
    public int getVideoWidth() {
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                return mediaPlayer.getVideoWidth();
        }
        else{
            if (ijkPlayer != null)
                return ijkPlayer.getVideoWidth();
        }
        return -1;
    }

    @Override
    public int getVideoHeight() {
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                return mediaPlayer.getVideoHeight();
        }
        else{
            if (ijkPlayer != null)
                return ijkPlayer.getVideoHeight();
        }
        return -1;
    }

    /**
     * False when no engine exists, the same as when the engine is not playing.
     */
    public boolean isPlaying() {
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                return mediaPlayer.isPlaying();
        }
        else{
            if (ijkPlayer != null)
                return ijkPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Milliseconds from the engine. The Android int value widens to long, and 0 is returned when
     * no engine exists.
     */
    public long getCurrentPosition() {
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                return mediaPlayer.getCurrentPosition();
        }
        else{
            if (ijkPlayer != null)
                return ijkPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The engine's duration in milliseconds, or 0 when no engine exists.
     */
    public long getDuration() {
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                return mediaPlayer.getDuration();
        }
        else{
            if (ijkPlayer != null)
                return ijkPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Frees the engine but keeps the reference, so the engine's own rules for calls after release
     * then apply.
     */
    public void release(){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.release();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.release();
        }
    }

    /**
     * Returns the engine to its idle state, so setDataSource and prepareAsync must run again
     * before playing.
     */
    public void reset(){
        if (this.useSystemPlayer){
            if (mediaPlayer != null)
                mediaPlayer.reset();
        }
        else{
            if (ijkPlayer != null)
                ijkPlayer.reset();
        }
    }
}
