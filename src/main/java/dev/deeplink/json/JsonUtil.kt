/*
 * Converts between objects and JSON with one Gson instance that skips every field annotated with
 * GsonIgnore. Each method returns null instead of throwing.
 */
package dev.deeplink.json

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/** JSON through Gson, leaving out fields marked @GsonIgnore; parse failures give null. */
class JsonUtil {
    private val gson: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(GsonIgnore::class.java) != null
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()

    fun toJson(any: Any?): String? = try { gson.toJson(any) } catch (e: Exception) { null }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? =
        try { gson.fromJson(json, clazz) } catch (e: Exception) { null }

    /**
     * TypeToken.getParameterized builds List<clazz> at run time, so the elements become clazz
     * instead of Gson's default maps.
     */
    fun <T> listFromJson(json: String?, clazz: Class<T>): List<T>? =
        try { gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, clazz).type) } catch (e: Exception) { null }
}
