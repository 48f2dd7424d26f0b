/* Plain stand-in for Facebook SDK internals (a sign-in SDK, not rebuilt): only the members the app calls. */
package com.facebook.internal;

/** CallbackManagerImpl.RequestCodeOffset: activity request codes are 0xface plus the offset. */
public enum i_2 {
    Login(0), Share(1);

    private final int offset;

    i_2(int offset) {
        this.offset = offset;
    }

    public int toRequestCode() {
        return 0xface + offset;
    }
}
