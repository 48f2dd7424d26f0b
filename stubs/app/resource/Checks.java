// Plain stand-in for a minified androidx.core Preconditions: only the members the project calls.
package app.resource;

public final class Checks {
    public static <T> T notNull(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
