/*
 * Playback callbacks for progress with two values, completion, pause, preparation and start.
 */
package media.player;

public interface PlayerListener {
    void onProgress(long p1, long p2);

    void onCompleted();

    void onPaused();

    void onPrepared();

    void onStarted();
}
