package dev.talbera.atvtools

import android.app.Application
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindSingleton

/**
 * The Application named in the manifest. Holds the app-wide objects that the screens and jobs reach
 * through its companion (`App.instance`, `App.context`, ...) and the Kodein container that
 * `rememberInstance()` reads.
 */
class App : Application(), DIAware {

    override val di: DI = DI.lazy {
        bindSingleton { app.toast.ToastHandler(this@App) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        appContext = this
    }

    companion object {
        lateinit var instance: App
        lateinit var context: Context
        lateinit var appContext: Context
        @JvmField val shell = app.ui5.AdbShellShim()
        @JvmField val adb = shell
        @JvmField val adbConnection = shell
    }
}
