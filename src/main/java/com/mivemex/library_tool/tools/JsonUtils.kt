/*
 * Converts between JSON text and objects with Gson, and builds or flattens org.json JSONObject
 * values. Every call creates a fresh Gson, so no configuration or state is shared between calls.
 */
package com.mivemex.library_tool.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.HashMap

class JsonUtils {
    companion object {
        /**
         * 解析json
         */
        fun <T> parseJson(jsonString: String, beanClass: Class<T>): T? {
            // Any parse failure is printed and turned into null, whereas the TypeToken overload
            // lets exceptions reach the caller.
            return try {
                Gson().fromJson(jsonString, beanClass)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * The TypeToken keeps generic arguments, such as List<Item>, that a Class cannot carry.
         */
        fun <T> parseJson(jsonString: String, typeToken: TypeToken<T>): T? {
            return Gson().fromJson(jsonString, typeToken.type)
        }

        fun toJsonString(`object`: Any): String = Gson().toJson(`object`)

        /**
         * 带泛型的 生成json
         */
        fun <T> toJsonString(`object`: Any, typeToken: TypeToken<T>): String {
            return Gson().toJson(`object`, typeToken.type)
        }

        /**
         * 生成自定义字段的JSONObject
         */
        fun createJsonObject(vararg pairs: Pair<String, Any?>): JSONObject {
            return JSONObject().apply {
                for (pair in pairs) {
                    // A repeated key keeps the later value, and with org.json a null value removes
                    // the key instead of storing it.
                    put(pair.first, pair.second)
                }
            }
        }

        fun json2Map(json: String): Map<String, String> {
            val map = HashMap<String, String>()
            // Malformed input throws JSONException here. Only top-level keys are read, and nested
            // objects and arrays become their text.
            JSONObject(json).let {
                val iterator = it.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = it.optString(key, null)
                    map[key] = value
                }
            }
            return map
        }
    }
}
