/*
 * Represents a failed store state that carries the exception that ended it.
 */
package app.support

class FailedResult(@JvmField val finalException: Throwable) : StoreState(Int.MAX_VALUE)
