// Plain stand-in for the minified Pangle SDK response body: length and byte stream.
package com.bytedance.sdk.component.Yhp.Kjv;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class AXE {
    private final byte[] bytes;

    public AXE(byte[] bytes) {
        this.bytes = bytes;
    }

    public long Kjv() {
        return bytes.length;
    }

    public InputStream GNk() {
        return new ByteArrayInputStream(bytes);
    }

    public void close() {
    }
}
