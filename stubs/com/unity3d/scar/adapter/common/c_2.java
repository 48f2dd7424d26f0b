// Plain stand-in for an obfuscated Unity Ads SCAR adapter class (the options handed to an adapter): only the members the project calls.
package com.unity3d.scar.adapter.common;

public class c_2 {
}
