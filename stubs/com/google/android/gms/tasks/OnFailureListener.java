// Plain stand-in for Google Play services (a host service, not rebuilt): only the members the project calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
