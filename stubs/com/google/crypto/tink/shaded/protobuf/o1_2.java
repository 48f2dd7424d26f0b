// Plain stand-in for Tink's shaded, obfuscated protobuf Schema: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

public interface o1_2 {
    // Writes the message to the writer.
    void b(Object message, Object writer);
}
