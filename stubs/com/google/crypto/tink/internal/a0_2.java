// Plain stand-in for Tink's obfuscated random key id helper (the app's own Tink build, shaded and minified): only the members the project calls.
package com.google.crypto.tink.internal;

import java.security.SecureRandom;

public class a0_2 {
    private static final SecureRandom random = new SecureRandom();

    // A random key id other than 0.
    public static int a() {
        int id = 0;
        while (id == 0) {
            id = random.nextInt();
        }
        return id;
    }
}
