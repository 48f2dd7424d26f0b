// Plain stand-in for Tink's shaded, obfuscated protobuf ByteString: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

public class l_2 {
    public final byte[] bytes;

    public l_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }
}
