package events;

/**
 * Listens to a Player's events; see Player.addListener and removeListener.
 */
public interface PlayerEventListener {
}
