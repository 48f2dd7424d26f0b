/*
 * Plain stand-in for Tencent MMKV (a native key-value store). Its native library cannot be loaded here, as on a
 * plain JVM, so initialize(context) throws UnsatisfiedLinkError and callers fall back to SharedPreferences. The instance
 * members keep values in memory.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike MMKV, whose getAll and listener registration throw UnsupportedOperationException, getAll
 * here returns a copy of the map and both listener calls do nothing; setLogLevel also ignores its
 * level.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static MMKV defaultInstance;
    private final Map<String, Object> values = new HashMap<>();

    /** Loads the native library. */
    public static String initialize(Context context) {
        System.loadLibrary("mmkv");
        defaultInstance = new MMKV();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static void setLogLevel(MMKVLogLevel level) {
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("MMKV not initialized");
        return defaultInstance;
    }

    public String mmapID() { return "mmkv.default"; }

    @Override public Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override public String getString(String key, String defValue) { Object v = values.get(key); return v instanceof String ? (String) v : defValue; }
    @SuppressWarnings("unchecked")
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { Object v = values.get(key); return v instanceof Set ? (Set<String>) v : defValues; }
    @Override public int getInt(String key, int defValue) { Object v = values.get(key); return v instanceof Integer ? (Integer) v : defValue; }
    @Override public long getLong(String key, long defValue) { Object v = values.get(key); return v instanceof Long ? (Long) v : defValue; }
    @Override public float getFloat(String key, float defValue) { Object v = values.get(key); return v instanceof Float ? (Float) v : defValue; }
    @Override public boolean getBoolean(String key, boolean defValue) { Object v = values.get(key); return v instanceof Boolean ? (Boolean) v : defValue; }
    @Override public boolean contains(String key) { return values.containsKey(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { }

    @Override public Editor putString(String key, String value) { values.put(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> value) { values.put(key, value); return this; }
    @Override public Editor putInt(String key, int value) { values.put(key, value); return this; }
    @Override public Editor putLong(String key, long value) { values.put(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { values.put(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { values.put(key, value); return this; }
    @Override public Editor remove(String key) { values.remove(key); return this; }
    @Override public Editor clear() { values.clear(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
