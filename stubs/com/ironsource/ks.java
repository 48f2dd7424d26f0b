// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

import kotlin.jvm.internal.Ref;

public class ks {
    /** Keeps the value in the reference. */
    @SuppressWarnings("unchecked")
    public static void b(Ref.ObjectRef ref, String value) {
        ref.element = value;
    }
}
