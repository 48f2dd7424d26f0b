// Plain stand-in for an obfuscated Facebook SDK utility class (not rebuilt): only the members the project calls.
package com.facebook.internal;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class t0_2 {
    // Reads a string map written as its size (-1 for null) and then key, value pairs.
    public static Map<String, String> H(Parcel parcel) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(parcel.readString(), parcel.readString());
        }
        return map;
    }
}
