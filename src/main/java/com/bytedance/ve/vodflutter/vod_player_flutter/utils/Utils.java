/*
 * Typed readers for loosely typed maps, such as those arriving from the platform channel. Each one
 * checks the runtime type of the value and throws IllegalArgumentException naming the key and the
 * class it actually found. An absent or null value returns the caller's default, unless isRequired
 * is set, in which case it throws. The file also holds a lazily created, shared Gson instance.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
    /**
     * Created on the first getGson call and reused after that; it is read and written only under
     * the class lock.
     */
    private static Gson sGson = null;

    @SuppressWarnings("unchecked")
    public static List<HashMap<String, Object>> getHashMapList(Map<?, ?> map, String key, boolean isRequired) {
        List<HashMap<String, Object>> list = null;

        Object srcListObj = map.get(key);
        if (srcListObj == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Expected non-null list for key '" + key + "'");
            }
            return null;
        }

        if (!(srcListObj instanceof List<?>)) {
            throw new IllegalArgumentException("Expected list for key '" + key + "', but found " + srcListObj.getClass().getSimpleName());
        }

        List<?> srcList = (List<?>) srcListObj;
        list = new ArrayList<>();
        for (Object element : srcList) {
            if (element == null) {
                list.add(null);
                continue;
            }
            if (element instanceof HashMap) {
                list.add((HashMap<String, Object>) element);
                continue;
            }
            if (!(element instanceof Map<?, ?>)) {
                throw new IllegalArgumentException("Expected elements of list '" + key + "' to be Map instances, but found " + element.getClass().getSimpleName());
            }
            Map<?, ?> srcMap = (Map<?, ?>) element;
            HashMap<String, Object> newMap = new HashMap<>();
            for (Map.Entry<?, ?> entry : srcMap.entrySet()) {
                Object mapKey = entry.getKey();
                if (!(mapKey instanceof String)) {
                    throw new IllegalArgumentException("Expected map key to be String, but found " + (mapKey == null ? "null" : mapKey.getClass().getSimpleName()));
                }
                newMap.put((String) mapKey, entry.getValue());
            }
            list.add(newMap);
        }

        return list;
    }

    public static Integer getInteger(Map<?, ?> map, String key, Integer defaultValue) {
        return getInteger(map, key, defaultValue, false);
    }

    /**
     * Any Number is accepted and narrowed with intValue, so 2.9 becomes 2 and a Long of 3000000000
     * wraps around to -1294967296.
     */
    public static Integer getInteger(Map<?, ?> map, String key, Integer defaultValue, boolean isRequired) {
        Integer resultInt = defaultValue;

        Object integerObj = map.get(key);
        if (integerObj == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Expected non-null integer value for key '" + key + "'");
            }
            return defaultValue;
        }

        if (!(integerObj instanceof Number)) {
            throw new IllegalArgumentException("Expected integer for key '" + key + "', but found " + integerObj.getClass().getSimpleName());
        }

        resultInt = ((Number) integerObj).intValue();
        return resultInt;
    }

    public static Long getLong(Map<?, ?> map, String key, Long defaultValue, boolean isRequired) {
        Long resultLong = defaultValue;

        Object longObj = map.get(key);
        if (longObj == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Expected non-null long value for key '" + key + "'");
            }
            return defaultValue;
        }

        // Any Number passes this check, and longValue then truncates fractional values, so 7.8
        // becomes 7.
        if (!(longObj instanceof Number)) {
            throw new IllegalArgumentException("Expected long for key '" + key + "', but found " + longObj.getClass().getSimpleName());
        }

        resultLong = ((Number) longObj).longValue();
        return resultLong;
    }

    public static String getNonNullString(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }


    @SuppressWarnings("unchecked")
    public static String getString(Map<?, ?> map, String key, String defaultValue) {
        return getString(map, key, defaultValue, false);
    }

    @SuppressWarnings("unchecked")
    public static String getString(Map<?, ?> map, String key, String defaultValue, boolean isRequired) {
        String resultString = defaultValue;

        Object stringObj = map.get(key);
        if (stringObj == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Expected non-null string value for key '" + key + "'");
            }
            return defaultValue;
        }

        if (!(stringObj instanceof String)) {
            throw new IllegalArgumentException("Expected string for key '" + key + "', but found " + stringObj.getClass().getSimpleName());
        }

        resultString = (String) stringObj;
        // Only the required form rejects "". The optional form returns an empty string unchanged
        // rather than the default.
        if (isRequired && resultString.isEmpty()) {
            throw new IllegalArgumentException("Expected non-empty string for key '" + key + "'");
        }

        return resultString;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getStringList(Map<?, ?> map, String key) {
        List<String> stringList = null;

        Object stringListObj = map.get(key);
        if (stringListObj == null) {
            return Collections.emptyList();
        }

        if (!(stringListObj instanceof List<?>)) {
            throw new IllegalArgumentException("Expected list for key '" + key + "', but found " + stringListObj.getClass().getSimpleName());
        }

        List<?> srcList = (List<?>) stringListObj;
        stringList = new ArrayList<>();
        for (Object element : srcList) {
            if (!(element instanceof String)) {
                throw new IllegalArgumentException("Expected elements of list '" + key + "' to be strings, but found " + (element == null ? "null" : element.getClass().getSimpleName()));
            }
            stringList.add((String) element);
        }

        return stringList;
    }

    public static String objectToString(Object object) {
        // Null and every non-String value, numbers included, become "".
        return (object instanceof String ? (String) object : "");
    }

    /**
     * Synchronized, so concurrent first calls still create only one Gson instance.
     */
    public static synchronized Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
