// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static void b(Runnable p0, java.util.concurrent.CountDownLatch p1) {
    }

    public static void c(java.util.concurrent.CountDownLatch p0) {
    }
}
