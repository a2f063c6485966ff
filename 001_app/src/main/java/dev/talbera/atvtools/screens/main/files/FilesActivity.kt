package dev.talbera.atvtools.screens.main.files

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import app.ui.files.FileManagerRoute

/**
 * The file manager on its own screen (started with extra "path" for the folder to open); back at the root
 * finishes it with result 2.
 */
class FilesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("path") ?: "/sdcard"
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface { FileManagerRoute(path) { setResult(2); finish() } }
            }
        }
    }
}
