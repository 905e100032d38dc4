/*
 * Listener for playback events: preparation, buffering percent, completion, error and info codes,
 * seeking, pause, resume, size changes and fullscreen exit.
 */
package app.player;

public interface VideoPlayerCallback {
    void onAutoCompletion();

    void onBackFullscreen();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onPrepared();

    void onSeekComplete();

    void onVideoPause();

    void onVideoResume();

    void onVideoSizeChanged();
}
