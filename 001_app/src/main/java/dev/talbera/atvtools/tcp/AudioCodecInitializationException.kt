/*
 * IOException type that the audio stream function rethrows to its caller.
 */
package dev.talbera.atvtools.tcp

import java.io.IOException

class AudioCodecInitializationException(message: String) : IOException(message)
