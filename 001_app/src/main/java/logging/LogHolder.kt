package logging

/** The log holders the decompiled callers reach (profile, logger, instance): one log, handed on to Logger. */
object LogHolder {
    @JvmField val profile = Dispatch
    @JvmField val logger = Dispatch
    @JvmField val instance = Dispatch

    object Dispatch {
        @JvmStatic fun dispatchInfo(vararg args: Any?) = Logger.logD(*args)
        @JvmStatic fun dispatchWarn(vararg args: Any?) = Logger.logW(*args)
        @JvmStatic fun dispatchDebug(vararg args: Any?) = Logger.logD(*args)
        fun debug(message: String?) = Logger.debug(message)
        fun log(message: String?) = Logger.log(message)
    }
}
