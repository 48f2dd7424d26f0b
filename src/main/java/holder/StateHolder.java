package holder;

/**
 * The state of an AdEventForwarder whose kind needs no target.
 */
public class StateHolder {
}
