/*
 * Holds one file with its text, required and selected flags, and category number.
 */
package app.ui2

import java.io.File

data class ApkFileItem(
    val file: File,
    val description: String,
    val isRequired: Boolean,
    val isSelected: Boolean,
    val category: Int
) {
    val title: String get() = description
}
