package app.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Gson reads and writes of the app's stored JSON; a null text reads as null. */
class GsonHelper {
    private val gson = Gson()

    fun <T> fromJson(json: String?, type: TypeToken<T>): T? = json?.let { gson.fromJson(it, type) }

    fun <T> fromJson(json: String?, type: Type): T? = json?.let { gson.fromJson<T>(it, type) }

    /** As fromJson, but unreadable JSON reads as null. */
    fun <T> fromJsonOrNull(json: String?, type: Type): T? =
        try {
            fromJson<T>(json, type)
        } catch (_: JsonParseException) {
            null
        }

    fun toJson(value: Any?): String = gson.toJson(value)
}
