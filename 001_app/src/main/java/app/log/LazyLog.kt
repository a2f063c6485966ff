package app.log

import timber.log.Timber

/** Log calls whose message is built only when a tree is planted. */
inline fun logD(message: () -> String) { if (Timber.treeCount > 0) Timber.d(message()) }
inline fun logI(message: () -> String) { if (Timber.treeCount > 0) Timber.i(message()) }
inline fun logW(message: () -> String) { if (Timber.treeCount > 0) Timber.w(message()) }
inline fun logE(message: () -> String) { if (Timber.treeCount > 0) Timber.e(message()) }
