// Plain stand-in for an obfuscated AppCompat class (AppCompat is not served as a jar): only the members the project calls.
package androidx.appcompat.app;

public class w0_2 {
    public android.view.View e;
}
