/*
 * Turns a Gson JsonObject into its JSON text and passes null through.
 */
package unnamed

import com.google.gson.JsonObject

object JsonUtil {
    @JvmStatic
    fun stringify(json: JsonObject?): String? = json?.toString()
}
