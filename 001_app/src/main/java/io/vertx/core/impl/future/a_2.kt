/*
 * a_2 is a Vert.x handler that routes on `mode`. Modes 0 and 1 pass `value` (an index) and the
 * `AsyncResult` to `CompositeFutureImpl`'s static hooks. Any other mode makes the target's record
 * parser use fixed-size records of `value`.
 */
package io.vertx.core.impl.future

import io.vertx.core.AsyncResult
import io.vertx.core.Handler
import io.vertx.core.impl.Arguments
import stream.RecordConnection

class a_2 : Handler<Any?> {

    val target: Any
    val value: Int
    val mode: Int

    constructor(target: Any, value: Int, mode: Int) {
        this.mode = mode
        this.target = target
        this.value = value
    }

    override fun handle(result: Any?) {
        when (mode) {
            0 -> {
                CompositeFutureImpl.l(target as CompositeFutureImpl, value, result as AsyncResult<Any?>)
            }
            1 -> {
                CompositeFutureImpl.n(target as CompositeFutureImpl, value, result as AsyncResult<Any?>)
            }
            // switches the record parser to fixed-size records
            else -> {
                val connection = target as RecordConnection
                val parser = connection.recordParser
                    ?: throw kotlin.UninitializedPropertyAccessException("lateinit property recordParser has not been initialized")
                val size = value
                // A size of 0 or below is rejected before the parser is touched.
                Arguments.require(size > 0, "Size must be > 0")
                parser.recordSize = size
                // Called after setting the size, so the new record size is applied.
                parser.refresh()
            }
        }
    }
}
