package dev.talbera.atvtoolsserver

import android.os.Build
import android.view.SurfaceControl

/**
 * One change to a SurfaceControl layer: through a SurfaceControl.Transaction (TRANSACTION_CLASS, API 29+)
 * or the old global open/closeTransaction (OPEN_CLOSE), whichever this platform has.
 */
class SurfaceTransaction {
    @JvmField
    val mode: TransactionMode = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> TransactionMode.TRANSACTION_CLASS
        runCatching { SurfaceControl::class.java.getMethod("openTransaction") }.isSuccess -> TransactionMode.OPEN_CLOSE
        else -> TransactionMode.NONE
    }

    @JvmField
    val transaction: Any? = if (mode == TransactionMode.TRANSACTION_CLASS) FontApiHelper.newTransaction() else null

    /** OPEN_CLOSE: runs the action (a call on the layer) inside the global transaction. */
    fun runInTransaction(action: () -> Any?) {
        val cls = SurfaceControl::class.java
        cls.getMethod("openTransaction").invoke(null)
        try {
            action()
        } finally {
            cls.getMethod("closeTransaction").invoke(null)
        }
    }

    /** TRANSACTION_CLASS: transaction.<name>(sc, args...) */
    fun invokeSurfaceMethod(name: String, sc: Any, vararg args: Any) {
        val tr = transaction ?: return
        val m = tr.javaClass.methods.first { it.name == name && it.parameterTypes.size == args.size + 1 }
        m.invoke(tr, sc, *args)
    }

    fun apply2() {
        (transaction as? SurfaceControl.Transaction)?.apply()
    }
}

/** Old platforms: sets the layer's alpha to 0. */
class AlphaResetAction(val sc: Any) : () -> Any? {
    override fun invoke(): Any? = sc.javaClass.getMethod("setAlpha", java.lang.Float.TYPE).invoke(sc, 0f)
}
