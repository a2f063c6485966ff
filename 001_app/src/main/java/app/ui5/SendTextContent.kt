package app.ui5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.main.tools.ToolsViewModel

/** Send text (route send_text): types the text on the TV (input text). */
@Composable
fun SendTextContent(tools: ToolsViewModel = viewModel { ToolsViewModel() }) {
    val text = remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.tool_send_text)) })
        Button(onClick = { tools.sendText(text.value); text.value = "" }, enabled = text.value.isNotEmpty()) {
            Text(stringResource(R.string.netflix_pairing_code_action))
        }
    }
}
