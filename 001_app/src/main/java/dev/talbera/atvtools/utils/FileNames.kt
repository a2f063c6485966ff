package dev.talbera.atvtools.utils

/**
 * The last path segment of a name a document provider gives, so a pushed or cached copy stays in
 * its folder; null for an empty name, "." or "..".
 */
fun plainFileName(name: String): String? =
    name.substringAfterLast('/').takeUnless { it.isEmpty() || it == "." || it == ".." }
