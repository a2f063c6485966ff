package app.profile

import logging.Logger

/**
 * The dispatch log calls the decompiled callers make (ProfileHelper.kt beside it is a library copy
 * left out of the build), handed on to the app's Logger.
 */
class ProfileHelper {
    companion object {
        @JvmField val instance = ProfileHelper()
        @JvmStatic fun dispatchInfo(vararg args: Any?) = Logger.logD(*args)
        @JvmStatic fun dispatchDebug(vararg args: Any?) = Logger.logD(*args)
        @JvmStatic fun dispatchWarn(vararg args: Any?) = Logger.logW(*args)
        @JvmStatic fun dispatchError(vararg args: Any?) = Logger.error(args.joinToString(" "))
        @JvmStatic fun dispatchEmpty() = Logger.log()
    }
}
