// Plain stand-in for Tink's shaded, obfuscated protobuf CodedOutputStream: only the members the project calls.
package com.google.crypto.tink.shaded.protobuf;

import java.io.ByteArrayOutputStream;

public class p_2 {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The writer that writes through this output.
    public Object b;

    // writeTag
    public void W(int field, int wireType) {
        X((field << 3) | wireType);
    }

    // writeUInt32NoTag
    public void X(int value) {
        Z(value & 0xFFFFFFFFL);
    }

    // writeInt32NoTag: negatives take ten bytes
    public void U(int value) {
        Z(value);
    }

    // writeUInt64
    public void Y(int field, long value) {
        W(field, 0);
        Z(value);
    }

    // writeFixed32
    public void Q(int field, int value) {
        W(field, 5);
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    // writeFixed64
    public void S(int field, long value) {
        W(field, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    // writeRawByte
    public void N(byte value) {
        out.write(value);
    }

    // writeBytesNoTag
    public void P(l_2 value) {
        X(value.size());
        out.write(value.bytes, 0, value.size());
    }

    private void Z(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
