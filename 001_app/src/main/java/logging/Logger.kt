package logging

import android.util.Log

/** The app's log: writes to android.util.Log under the tag "ATVTools". */
class Logger {
    fun debug(message: String) { Log.d(TAG, message) }

    fun warn(message: String) { Log.w(TAG, message) }

    fun error(message: String, args: Array<Any?> = arrayOf(), e: Throwable? = null) {
        Log.e(TAG, if (args.isEmpty()) message else message + args.contentToString(), e)
    }

    companion object {
        private const val TAG = "ATVTools"

        @JvmField
        val instance = Logger()

        @JvmStatic
        fun e(e: Throwable) { Log.e(TAG, e.message, e) }

        @JvmStatic
        fun logD(vararg args: Any?) { Log.d(TAG, args.joinToString(" ")) }

        @JvmStatic
        fun logW(vararg args: Any?) { Log.w(TAG, args.joinToString(" ")) }
    }
}
