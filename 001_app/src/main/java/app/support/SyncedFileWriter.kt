/*
 * Writes one serialized value to the scope's file and refuses if the scope is closed. It syncs the
 * file descriptor so the bytes reach the device before the stream is closed.
 */
package app.support

import streams.NonClosingOutputStream
import java.io.File
import java.io.FileOutputStream

class SyncedFileWriter(file: File, serializer: DataSerializer) :
    FileScope(file, serializer) {

    suspend fun writeFile(value: Any?) {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        FileOutputStream(file).use { o ->
            serializer.writeTo(value, NonClosingOutputStream(o))
            o.fd.sync()
        }
    }
}
