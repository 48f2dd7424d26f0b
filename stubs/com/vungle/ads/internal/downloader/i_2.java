// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.downloader;

public class i_2 {
}
