/*
 * Implements DensityScope with a fixed density and font scale plus a converter: toSp converts a
 * float through convertTo and packs it as an Sp TextUnit, and toPx accepts only Sp values and
 * reverses the conversion with convertFrom.
 */
package density

import font.scale.TwoWayFloatConverter
import app.util.pack

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: TwoWayFloatConverter
) : DensityScope {

    override fun Float.toSp(): TextUnit {
        // 4294967296L is the unit type of Sp values
        return pack(converter.convertTo(this), 4294967296L)
    }

    override fun TextUnit.toPx(): Float {
        // Any non-Sp unit fails this check with IllegalStateException.
        check(type == TextUnitType(4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertFrom(value)
    }
}
