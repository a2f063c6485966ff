/*
 * Writes an error-priority logcat message, then the exception's stack trace when one is given.
 */
package app.log

import android.util.Log

object Logger2 {

    fun log(tag: String, msg: String, e: ReflectiveOperationException?) {
        android.util.Log.println(6, tag, msg)
        if (e == null) return
        android.util.Log.println(6, tag, Log.getStackTraceString(e))
    }
}
