/*
 * Turns a JSON object string into a flat map of string keys to string values, catching parse
 * errors so callers get a map instead of an exception.
 */
package app.helpers

import org.json.JSONException
import org.json.JSONObject

object JsonMapParser
{
    fun parseStringMap(mapString: String): Map<String, String>  {

        val map: MutableMap<String, String> = mutableMapOf()
        try {
            val jObject = JSONObject(mapString)

            val keys: Iterator<*> = jObject.keys()

            while (keys.hasNext()) {
                val key = keys.next() as String
                val value = jObject.getString(key)
                map[key] = value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return map
    }


}
