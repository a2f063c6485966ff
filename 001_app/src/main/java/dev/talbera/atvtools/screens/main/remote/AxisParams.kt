package dev.talbera.atvtools.screens.main.remote

import java.io.Serializable

/**
 * Параметры обработки осей:
 * - [axisDeadZone] — мёртвая зона оси
 * - [snapAngleDegrees] — угол привязки, в градусах
 * - [perAxisDirThreshold] — порог направления по каждой оси
 * - [epsilon] — порог стабильности
 * - [invertX], [invertY], [swapXY] — коррекция инвертирования/ориентации
 */
data class AxisParams(
    val axisDeadZone: Float = 0.10f,
    val snapAngleDegrees: Float = 10f,
    val perAxisDirThreshold: Float = 0.10f,
    val epsilon: Float = 0.003921628f,
    val invertX: Boolean = false,
    val invertY: Boolean = false,
    val swapXY: Boolean = false
):Serializable
