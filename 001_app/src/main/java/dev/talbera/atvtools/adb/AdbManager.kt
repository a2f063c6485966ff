package dev.talbera.atvtools.adb

/** The ADB facade under the name the remote screens use (`AdbManager.instance` is `ShellExecutor.instance`). */
typealias AdbManager = adb.ShellExecutor
