/* Plain stand-in for Facebook Login internals (a sign-in SDK, not rebuilt): only the members the app calls. */
package com.facebook.login;

import android.content.Intent;

/** LoginFragment: b() is its login client, which takes the login activity's result. */
public class r_2 {
    private final Client client = new Client();

    public Client b() {
        return client;
    }

    public static class Client {
        public boolean m(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
