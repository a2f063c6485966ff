package dev.talbera.atvtools.screens.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Takes the code typed into the pairing notification (PAIRING_CODE_RECEIVED) and pairs with it; its Cancel (PAIRING_CANCELLED) ends pairing. */
class PairingReceiver(private val viewModel: ConnectViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // the notification's Cancel: pairing ends and its dialog closes
        if (intent.action == "dev.talbera.atvtools.PAIRING_CANCELLED") {
            viewModel.dismissPairing()
            viewModel.setPairingDialogVisible(false)
            return
        }
        val code = intent.getStringExtra("pairing_code") ?: return
        viewModel.pairing.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.handlePairingCode(code) }
    }
}
