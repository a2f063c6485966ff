package logging

import timber.log.Timber

/**
 * The app's log calls, handed on to Timber. The decompiled callers dropped most arguments, so every
 * message and throwable is optional.
 */
object Logger {
    @JvmStatic
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }

    @JvmStatic
    fun log(message: String? = null) = Timber.d(message)

    @JvmStatic
    fun info(message: String? = null) = Timber.i(message)

    @JvmStatic
    fun debug(message: String? = null) = Timber.d(message)

    @JvmStatic
    fun d(message: String? = null) = Timber.d(message)

    @JvmStatic
    fun d(message: String?, throwable: Throwable?) = Timber.d(throwable, message)

    @JvmStatic
    fun d(message: String?, args: Array<out Any?>, throwable: Throwable?) = Timber.d(throwable, message, *args)

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String? = null) = Timber.e(message)

    @JvmStatic
    fun error(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String?, args: Array<out Any?>, throwable: Throwable?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun warn(message: String? = null, throwable: Throwable? = null) = Timber.w(throwable, message)

    @JvmStatic
    fun logD(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun logW(vararg args: Any?) = Timber.w(args.joinToString(" "))
}
