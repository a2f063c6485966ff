/*
 * Abstract base for zero-argument lambdas returning Any?, joining Kotlin's Lambda arity class with
 * the function type.
 */
package app.net

import kotlin.jvm.internal.Lambda

public abstract class SuspendFunctionBase protected constructor() :
    Lambda<Any?>(0),
    () -> Any?
