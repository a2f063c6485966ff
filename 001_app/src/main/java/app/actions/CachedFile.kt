/*
 * Immutable holder for a Uri, a File and a name, compared by all three.
 */
package app.actions

import android.net.Uri
import java.io.File

data class CachedFile(val uri: Uri, val cachedFile: File, val originalName: String)
