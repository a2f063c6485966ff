/*
 * Reads float attributes from a TypedArray, falling back to the given default when AttributeUtils
 * reports the attribute missing on the parser. It also accumulates the array's
 * changing-configuration bits in varFlags.
 */
package vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

import attrs.AttributeUtils

import floats.FloatArrayHolder

internal class AndroidVectorParser(val assetPath: XmlResourceParser) {
    val buffer = FloatArrayHolder().also { it.values = FloatArray(64) }
    var varFlags: Int = 0

    fun readFloat(buffer: TypedArray, resId: String, rawQuality: Int, currentFloat: Float): Float {
        val result = if (AttributeUtils.hasAttribute(assetPath, resId)) {
            buffer.getFloat(rawQuality, currentFloat)
        } else {
            currentFloat
        }
        // The bits are OR-ed in even when the default is returned, so every read can only add
        // flags, never clear them.
        addChangingConfigs(buffer.changingConfigurations)
        return result
    }

    fun addChangingConfigs(rawChanging: Int) {
        varFlags = varFlags or rawChanging
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        return assetPath == other.assetPath && varFlags == other.varFlags
    }

    /**
     * Equality and hashing use only the parser and the accumulated flags; the float buffer is left
     * out.
     */
    override fun hashCode(): Int = varFlags.hashCode() + assetPath.hashCode() * 31

    override fun toString(): String = "AndroidVectorParser(xmlParser=$assetPath, config=$varFlags)"
}
