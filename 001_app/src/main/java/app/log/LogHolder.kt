package app.log

import android.util.Log

/** The app's log calls with a tag (android.util.Log). */
object LogHolder {
    fun d(tag: String, msg: String, e: Throwable? = null) = Log.d(tag, msg, e)
    fun i(tag: String, msg: String, e: Throwable? = null) = Log.i(tag, msg, e)
    fun w(tag: String, msg: String, e: Throwable? = null) = Log.w(tag, msg, e)
    fun e(tag: String, msg: String, e: Throwable? = null) = Log.e(tag, msg, e)
}
