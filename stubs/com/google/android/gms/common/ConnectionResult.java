// Plain stand-in for Google Play services (not rebuilt): only the members the project calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
