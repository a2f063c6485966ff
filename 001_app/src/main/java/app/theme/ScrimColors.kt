package app.theme

import androidx.compose.ui.graphics.Color

/** The dark scrim behind the gamepad's panels and menu, and the colour drawn on it. */
val ScrimColor = Color(0xFF000000)
val OnScrimColor = Color(0xFFFFFFFF)
