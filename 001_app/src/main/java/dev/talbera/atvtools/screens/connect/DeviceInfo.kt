package dev.talbera.atvtools.screens.connect

/** The connect screen's device is the one app.ui4.DeviceInfo. */
typealias DeviceInfo = app.ui4.DeviceInfo
