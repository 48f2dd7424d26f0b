// Plain stand-in for the minified Pangle SDK network call.
package com.bytedance.sdk.component.Yhp.Kjv;

public class Yhp_2 {
}
