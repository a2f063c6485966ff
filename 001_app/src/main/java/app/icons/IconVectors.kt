package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The material icon named like "Filled.Mic" or "AutoMirrored.Filled.VolumeUp" (the icon libraries'
 * own names); an unknown name gives a question mark.
 */
@Composable
fun rememberIconVector(name: String): ImageVector = remember(name) { iconVector(name) }

fun iconVector(name: String): ImageVector {
    val parts = name.split(".")
    val icon = parts.lastOrNull() ?: return Icons.Filled.QuestionMark
    val groups = parts.dropLast(1).ifEmpty { listOf("Filled") }
    return try {
        var holder: Class<*> = Icons::class.java
        for (group in groups) holder = holder.classes.first { it.simpleName == group }
        val receiver = holder.getField("INSTANCE").get(null)
        val pkg = "androidx.compose.material.icons." + groups.joinToString(".") { it.lowercase() }
        Class.forName("$pkg.${icon}Kt").getMethod("get$icon", receiver.javaClass).invoke(null, receiver) as ImageVector
    } catch (e: ReflectiveOperationException) {
        Icons.Filled.QuestionMark
    } catch (e: NoSuchElementException) {
        Icons.Filled.QuestionMark
    }
}
