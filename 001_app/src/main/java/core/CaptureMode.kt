package core

/** What is capturing the TV's screen: nothing, a TV-side screenrecord (LEGACY), the mirror's video, a screenshot. */
enum class CaptureMode { NONE, LEGACY, VIDEO, SCREENSHOT }
