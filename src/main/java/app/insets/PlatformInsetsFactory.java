package app.insets;

import android.graphics.Insets;

/**
 * Builds the platform Insets of a SystemInsets.
 */
final class PlatformInsetsFactory {
    static Insets create(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
