package display

/** The TV's display size (wm size). */
class DisplaySize(private val width: Int, private val height: Int) {
    fun width() = width
    fun height() = height

    companion object {
        /** "Physical size: 1920x1080" (or an "Override size" line, which wins) as a size; null when absent. */
        fun parse(wmSize: String?): DisplaySize? =
            Regex("(\\d+)x(\\d+)").findAll(wmSize ?: "").lastOrNull()
                ?.let { DisplaySize(it.groupValues[1].toInt(), it.groupValues[2].toInt()) }
    }
}
