// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public abstract class LoginMethodHandler {
    public com.facebook.login.LoginClient b;
}
