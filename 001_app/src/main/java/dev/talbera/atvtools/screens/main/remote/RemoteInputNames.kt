package dev.talbera.atvtools.screens.main.remote

import adb.ShellExecutor
import dev.talbera.atvtools.adb.AdbConnection2

/** The gamepad's state as the remote files name it. */
typealias GamepadState = app.ui7.GamepadState

/** The remote's input connection (AdbConnection2) under the names the remote files reach it by on the ADB facade. */
val ShellExecutor.adbConnection: AdbConnection2 get() = AdbConnection2
val ShellExecutor.input: AdbConnection2 get() = AdbConnection2
val ShellExecutor.connection: AdbConnection2 get() = AdbConnection2
val ShellExecutor.connection2: AdbConnection2 get() = AdbConnection2
