// Plain stand-in for an obfuscated Material Components button listener interface (Material is not served as a jar): only the members the project calls.
package com.google.android.material.button;

public interface a {
}
