/*
 * Single callback that reports a size change as two integers.
 */
package media.player;

public interface SizeCallback {
    void onSizeChanged(int p1, int p2);
}
