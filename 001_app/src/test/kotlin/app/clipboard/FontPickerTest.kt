package app.clipboard

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FontPickerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun textIconWithACustomFontComesBackAsTextUri() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        File(context.filesDir, "custom_fonts").apply { mkdirs() }.resolve("my.ttf").writeText("font")
        val picked = mutableListOf<String>()
        compose.setContent { FontPickerSheet(onDismiss = {}, onPick = { picked += it }) }
        compose.onNodeWithText("my.ttf").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("TV")
        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performClick()
        assertEquals(listOf("text://my.ttf:1.0::TV"), picked)
    }

    /** The Google Material font the app registers at start (androidx.startup) is listed and an icon is picked by its name. */
    @Test
    fun aGoogleMaterialIconIsListedAndPickedByName() {
        // Android creates the manifest's providers at start (androidx.startup's among them); Robolectric leaves it to the host
        Robolectric.setupContentProvider(InitializationProvider::class.java, "dev.talbera.atvtools.androidx-startup")
        val picked = mutableListOf<String>()
        compose.setContent { FontPickerSheet(onDismiss = {}, onPick = { picked += it }) }
        compose.onNode(hasSetTextAction()).performTextInput("alarm on")
        compose.onNodeWithText("gmd_alarm_on").performScrollTo().performClick()
        assertEquals(listOf("gmd_alarm_on"), picked)
    }
}
