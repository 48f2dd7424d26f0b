/*
 * Callbacks for position resets and for buffering, position and seek updates.
 */
package media.player;

public interface PositionCallback {
    void onReset();

    void onBuffered(long p1, int p2);

    void onPosition(long p1, long p2);

    void onSeek(long p1, int p2);
}
