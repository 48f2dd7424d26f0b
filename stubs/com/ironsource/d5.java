// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class d5 {
    public static void b(com.ironsource.d5 p0, com.ironsource.mediationsdk.impressionData.ImpressionDataListener p1, com.ironsource.mediationsdk.impressionData.ImpressionData p2) {
    }
}
