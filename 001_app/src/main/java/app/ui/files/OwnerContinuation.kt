/*
 * Stores the incoming value, sets the sign bit of label, then calls the owner's runFileOperation
 * with two nulls.
 */
package app.ui.files

import kotlin.jvm.internal.Ref

internal class OwnerContinuation(private val owner: FileBrowserViewModel) {

    lateinit var ref: Ref.BooleanRef
    var result: Any? = null
    var label = 0

    suspend fun invokeSuspend(e: Any?): Any? {
        result = e
        label = label or Integer.MIN_VALUE
        return owner.runFileOperation(null, null)
    }
}
