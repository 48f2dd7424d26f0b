/* Plain stand-in for MMKV's log level enum (part of the MMKV stand-in, see MMKV.java). */
package com.tencent.mmkv;

public enum MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
