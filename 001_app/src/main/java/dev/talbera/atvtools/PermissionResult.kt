package dev.talbera.atvtools

import kotlinx.coroutines.flow.MutableStateFlow

private val permissionResult = MutableStateFlow<Boolean?>(null)

/** The answer to the last permission PermissionBridgeActivity asked for (null before any). */
val DeviceForegroundService.Companion.permissionResultFlow: MutableStateFlow<Boolean?>
    get() = permissionResult
