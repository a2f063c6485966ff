package dev.talbera.atvtoolsserver

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.network.HttpGetRequest
import network.ServerHolder

class InputService : InputMethodService() {
    var binder: IBinder? = null
    var session: IServer? = null
    var callback: InputCallback? = null
    private val deathRecipient: IBinder.DeathRecipient = DeathRecipient(this)
    private val actionReceiver = ServiceReceiver(this, 0)
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun releaseBinder() {
        runCatching { binder?.unlinkToDeath(deathRecipient, 0) }
        binder = null
        session = null
    }

    override fun onCreate() {
        super.onCreate();

        val filter = IntentFilter().apply {
            addAction("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_DOWN")
            addAction("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_DOWN_UP")
            addAction("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_UP")
            addAction("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_TEXT")
            addAction("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_TEXT_SEARCH")
            addAction("dev.talbera.atvtoolsserver.SEND_BINDER")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, actionReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        } else {
            registerReceiver(actionReceiver, filter)
        }
        if (!ServerHolder.injector.isPortBusy()) {
            scope.launch(Dispatchers.Main) {
                BinderSender(
                    this@InputService
                ).run()
            }
        } else {
            ServerHolder.scope.launch {
                HttpGetRequest("http://localhost:" + Server.port("http", 15020) + "/task?sendBinder=0").run();
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        releaseBinder();
        runCatching { unregisterReceiver(this.actionReceiver) }
    }

    override fun onEvaluateFullscreenMode(): Boolean = false

    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        imeOptionFlags = attribute.imeOptions and (EditorInfo.IME_MASK_ACTION or EditorInfo.IME_FLAG_NO_ENTER_ACTION)
        var pkg = attribute.packageName;
        if (pkg.isNullOrEmpty() || pkg == "dev.talbera.atvtoolsserver" || ServerHolder.injector.isPortBusy()){
            return
        } else {
            scope.launch(Dispatchers.Main){
                StartInputTask(this@InputService).run()
            }
        }
    }

    override fun onFinishInput() {
        super.onFinishInput()
        runCatching { session?.stop() }
    }

    companion object {
        const val NO_FLAGS = 0

        // Switches back to the saved input method, or to a random other enabled one.
        fun restoreIme(service: InputService) {
            val prefs = service.getSharedPreferences("ime_prefs", Context.MODE_PRIVATE)
            val saved = prefs.getString("restore_ime", null)
            if (saved.isNullOrEmpty()) return
            val manager = service.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val others = manager.enabledInputMethodList.filter { it.packageName != "dev.talbera.atvtoolsserver" }
            val info: InputMethodInfo = others.firstOrNull { it.packageName == saved }
                ?: others.randomOrNull()
                ?: return
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.R) {
                service.switchInputMethod(info.id)
                return
            }
            if (service.checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
                return
            }
            val enabled = if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                manager.enabledInputMethodList.joinToString(":") { it.id }.takeIf { it.isNotEmpty() } ?: ""
            } else {
                Settings.Secure.getString(service.contentResolver, Settings.Secure.ENABLED_INPUT_METHODS) ?: ""
            }
            val packageName = info.packageName
            if (!enabled.contains("$packageName/", false)) {
                val newEnabled = if (enabled.isEmpty()) info.id else enabled + ":" + info.id
                Settings.Secure.putString(service.contentResolver, Settings.Secure.ENABLED_INPUT_METHODS, newEnabled)
            }
            val current = Settings.Secure.getString(service.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            if (!(current ?: "").contains("$packageName/", false)) {
                Settings.Secure.putString(service.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, info.id)
            }
        }

        fun sendKey(service: InputService, keyCode: Int, action: Int, metaState: Int = 0) {
            val ic = service.currentInputConnection ?: return
            val now = System.currentTimeMillis()
            when (action) {
                KeyEvent.ACTION_DOWN ->
                    ic.sendKeyEvent(
                        KeyEvent(
                            now,
                            now,
                            KeyEvent.ACTION_DOWN,
                            keyCode,
                            0,
                            metaState,
                            KeyCharacterMap.VIRTUAL_KEYBOARD,
                            0,
                            0,
                            770
                        )
                    )

                KeyEvent.ACTION_UP ->
                    ic.sendKeyEvent(
                        KeyEvent(
                            now,
                            now,
                            KeyEvent.ACTION_UP,
                            keyCode,
                            0,
                            metaState,
                            KeyCharacterMap.VIRTUAL_KEYBOARD,
                            0,
                            0,
                            770
                        )
                    )

                // Key down now, key up after a short delay.
                2 -> {
                    val downEvent = KeyEvent(
                            now,
                            now,
                            KeyEvent.ACTION_DOWN,
                            keyCode,
                            0,
                            metaState,
                            KeyCharacterMap.VIRTUAL_KEYBOARD,
                            0,
                            0,
                            770
                        )
                    ic.sendKeyEvent(downEvent)

                    DelayedKeyUp(
                        service = service,
                        delayMillis = 50L,
                        event = downEvent
                    ).let {
                        service.scope.launch {
                            it.run()
                        }
                    }
                }
            }
        }
    }

    var imeOptionFlags = NO_FLAGS;

}
