package dev.talbera.atvtools.screens.main.shell

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Watches the shell's close event: when the session ended, reconnects to the TV and starts a new one. */
class ShellState(private val viewModel: ShellViewModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.observeClosed() }
    }
}
