/*
 * Converts between sp and dp by interpolating over two paired lookup tables. The same tables serve
 * both directions with their roles swapped. Equality, hash and string form go by array contents.
 */
package font.scale

import app.dispatch3.FloatInterpolator

public class FontScaleConverter(
  public val fromSpValues: FloatArray,
  public val toDpValues: FloatArray,
) : TwoWayFloatConverter {
  /**
   * Rejecting mismatched or empty arrays here means every conversion always has matching pairs to
   * interpolate between.
   */
  init {
    require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
      "Array lengths must match and be nonzero"
    }
  }

  override fun convertDpToSp(dp: Float): Float =
    FloatInterpolator.interpolate(dp, toDpValues, fromSpValues)

  override fun convertSpToDp(sp: Float): Float =
    FloatInterpolator.interpolate(sp, fromSpValues, toDpValues)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is FontScaleConverter) return false
    return fromSpValues.contentEquals(other.fromSpValues) &&
      toDpValues.contentEquals(other.toDpValues)
  }

  /**
   * Content hashes keep hashCode consistent with the content-based equals.
   */
  override fun hashCode(): Int = fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

  override fun toString(): String =
    "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
      "toDpValues=${toDpValues.contentToString()}}"
}
