package dev.talbera.atvtools.screens.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Takes the code typed into the pairing notification (PAIRING_CODE_RECEIVED) and pairs with it. */
class PairingReceiver(private val viewModel: ConnectViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val code = intent.getStringExtra("pairing_code") ?: return
        viewModel.pairing.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.handlePairingCode(code) }
    }
}
