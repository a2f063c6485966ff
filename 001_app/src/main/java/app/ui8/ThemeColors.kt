package app.ui8

/** The remote widgets' default colours (ARGB) for the dark and the light theme. */
object ThemeColors {
    const val DARK_BACKGROUND = 0xFF121212.toInt()
    const val DARK_BUTTON = 0xFF2C2C2C.toInt()
    const val DARK_ICON = 0xFFFFFFFF.toInt()
    const val LIGHT_BACKGROUND = 0xFFF5F5F5.toInt()
    const val LIGHT_BUTTON = 0xFFE0E0E0.toInt()
    const val LIGHT_ICON = 0xFF212121.toInt()
}
