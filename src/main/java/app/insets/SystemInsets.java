/*
 * Immutable value holding four edge insets in left, top, right, bottom order, which converts to
 * and from android.graphics.Insets. The of factory returns the shared EMPTY instance whenever all
 * four edges are zero, so zero results from fromPlatform or union create no new object; any other
 * values get a new instance. Equality and hashing compare the four edges, not identity.
 */
package app.insets;

import android.graphics.Insets;

import unnamed.LogFormatter;

public final class SystemInsets {
    /**
     * The public constructor can still build other all-zero instances, so compare insets with
     * equals rather than ==.
     */
    public static final SystemInsets EMPTY;
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    static {
        EMPTY = new SystemInsets(0, 0, 0, 0);
    }

    public SystemInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static SystemInsets of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new SystemInsets(left, top, right, bottom);
    }

    public static SystemInsets fromPlatform(Insets insets) {
        return SystemInsets.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Takes the larger value on each edge, so (10,0,0,5) with (4,8,0,0) gives (10,8,0,5); a null
     * argument throws NullPointerException.
     */
    public static SystemInsets union(SystemInsets first, SystemInsets second) {
        return SystemInsets.of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    public final Insets toPlatform() {
        return PlatformInsetsFactory.create(this.left, this.top, this.right, this.bottom);
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        SystemInsets other = (SystemInsets)object;
        return this.bottom == other.bottom && this.left == other.left && this.right == other.right && this.top == other.top;
    }

    public final int hashCode() {
        // Edges combine in left, top, right, bottom order, so (1,2,3,4) hashes to
        // ((1*31+2)*31+3)*31+4 = 31810; large values wrap silently on int overflow.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Insets{left=");
        stringBuilder.append(this.left);
        stringBuilder.append(", top=");
        stringBuilder.append(this.top);
        stringBuilder.append(", right=");
        stringBuilder.append(this.right);
        stringBuilder.append(", bottom=");
        return LogFormatter.appendAndClose(stringBuilder, this.bottom, '}');
    }
}
