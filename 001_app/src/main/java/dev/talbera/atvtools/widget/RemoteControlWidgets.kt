package dev.talbera.atvtools.widget

import app.premium.ui.RemoteControlWidget
import app.premium.ui.WidgetStyle

/** The six remote widgets the manifest declares, one per WidgetStyle. */
class RemoteControlExtendedWidget : RemoteControlWidget(WidgetStyle.BASIC)
class RemoteControlCompact4x2Widget : RemoteControlWidget(WidgetStyle.COMPACT)
class RemoteControlDpad2x2Widget : RemoteControlWidget(WidgetStyle.DPAD)
class RemoteControlNavigation4x1Widget : RemoteControlWidget(WidgetStyle.NAV)
class RemoteControlNumpadWidget : RemoteControlWidget(WidgetStyle.NUMERIC)
class RemoteControlFullWidget : RemoteControlWidget(WidgetStyle.FULL)
