package app.premium.ui

/** The remote widget's layouts, in the order RemoteControlWidget switches on. */
enum class WidgetStyle { BASIC, COMPACT, DPAD, NAV, NUMERIC, FULL }
