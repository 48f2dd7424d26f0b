/*
 * Two boundary markers, start and end, each with a fixed integer code.
 */
package app.bound;

public enum Boundary {

    START(0x01),
    END(0x02);

    private final int value;

    Boundary(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
