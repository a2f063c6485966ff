package app.ui7

/** The remote's default custom buttons (AppIcons.java's list; its icon composables stay out of the build). */
object AppIcons {
    @JvmField
    val icons: List<RemoteCustomButton> = listOf(
        RemoteCustomButton(-1001, "Filled.Mic"),
        RemoteCustomButton(164, "AutoMirrored.Filled.VolumeOff"),
        RemoteCustomButton(25, "AutoMirrored.Filled.VolumeDown"),
        RemoteCustomButton(24, "AutoMirrored.Filled.VolumeUp"),
        RemoteCustomButton(26, "Filled.PowerSettingsNew"),
        RemoteCustomButton(88, "Filled.SkipPrevious"),
        RemoteCustomButton(89, "Filled.FastRewind"),
        RemoteCustomButton(85, "PlayPause"),
        RemoteCustomButton(90, "Filled.FastForward"),
        RemoteCustomButton(87, "Filled.SkipNext"),
        RemoteCustomButton(82, "Filled.Menu"),
        RemoteCustomButton(3, "Filled.Home"),
        RemoteCustomButton(4, "Filled.ChevronLeft"),
    )
}
