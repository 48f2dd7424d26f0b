// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.mediakit.medialoader;

public class AVMDLLog {
    /** Supplies a log message only when the loader logs it. */
    public interface LogMessageSupplier {
        String get();
    }
}
