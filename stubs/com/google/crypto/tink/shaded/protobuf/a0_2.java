// Plain stand-in for Tink's shaded, obfuscated protobuf GeneratedMessageLite.Builder: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

public class a0_2 {
    // The message being built.
    public Object b;

    public a0_2(Object message) {
        this.b = message;
    }

    // build
    public Object a() {
        return b;
    }

    // copyOnWrite: the message is built in place
    public void e() {
    }
}
