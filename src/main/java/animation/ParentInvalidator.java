package animation;

/**
 * Redraws its owner's container on each animation frame.
 */
public final class ParentInvalidator {
    public final Object owner;

    public ParentInvalidator(Object owner) {
        this.owner = owner;
    }
}
