// Plain stand-in for Tink's shaded, obfuscated protobuf AbstractMessageLite: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

public abstract class b_2 {
    // The serialized size of the message under the schema.
    public abstract int a(o1_2 schema);
}
