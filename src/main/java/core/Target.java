package core;

/**
 * The object that a Wrapper holds.
 */
public interface Target {
}
