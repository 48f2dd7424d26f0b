/* Plain stand-in for MMKV's log level enum (part of the MMKV stand-in, see com/tencent/mmkv/MMKV.java). */
package mmkvlog;

public enum LogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
