/*
 * Scans reader lines until one trims to a non-empty all-digit string, storing it in pidLine;
 * otherwise pidLine stays untouched.
 */
package dev.talbera.atvtools.screens.main.shell

import java.io.BufferedReader
import kotlin.jvm.internal.Ref
import logging.Logger

internal fun readShellPid(reader: BufferedReader, pidLine: Ref.ObjectRef<String?>) {
    while (true) {
        val line = reader.readLine() ?: break
        Logger.debug("Shell PID line: $line")

        val trimmed = line.trim()
        // An empty string passes all(), hence the isNotEmpty check.
        if (trimmed.all { it.isDigit() } and (trimmed.isNotEmpty())) {
            pidLine.element = trimmed
            break
        }
    }
}
