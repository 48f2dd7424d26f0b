package media;

/**
 * The format of a Player's media; see Player.getMediaFormat.
 */
public interface MediaFormat {
}
