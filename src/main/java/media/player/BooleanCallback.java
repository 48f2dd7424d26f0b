/*
 * Single callback that receives a boolean value when notified.
 */
package media.player;

public interface BooleanCallback {
    void onChanged(boolean p1);
}
