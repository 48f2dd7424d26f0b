// Plain stand-in for Tink's shaded, obfuscated protobuf Internal helper: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

public class j0_2 {
    // checkNotNull
    public static Object a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
