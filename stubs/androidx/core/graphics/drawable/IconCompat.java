/* Plain stand-in for androidx.core's IconCompat (androidx.core is an AAR, not served as a jar): the project only passes it on. */
package androidx.core.graphics.drawable;

public class IconCompat {
}
