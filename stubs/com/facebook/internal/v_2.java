// Plain stand-in for the Facebook SDK's obfuscated feature list (not rebuilt): only the members the project calls.
package com.facebook.internal;

public enum v_2 {
    CodelessEvents
}
