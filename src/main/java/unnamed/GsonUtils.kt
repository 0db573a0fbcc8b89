/*
 * Serializes and parses JSON through one shared Gson. fromJsonType takes a full Type, so generic
 * targets such as lists keep their element type.
 */
package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?, type: Class<*>): String = gson.toJson(obj, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: Type): T = gson.fromJson(json, type)
}
