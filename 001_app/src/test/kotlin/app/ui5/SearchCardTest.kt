package app.ui5

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.service.AppSettingsHolder
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tools list's Search card: offered only with a Ukrainian or Russian language; it opens the TV's search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SearchCardTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun searchCardShowsForUkrainianAndOpensTheTvSearch() {
        compose.connectTo(compose.activity, tv.tv.port())
        assertFalse(shown("Search"))
        val settings = AppSettingsHolder.settings
        runBlocking { settings.set(settings.appLanguage, "uk") }
        compose.waitFor("the search card") { shown("Search") }
        compose.onNodeWithText("Search").performScrollTo().performClick()
        compose.waitFor("the TV's search") { tv.state("am.log").contains("android.search.action.GLOBAL_SEARCH") }
        runBlocking { settings.set(settings.appLanguage, "") }
    }
}
