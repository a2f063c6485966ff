package dev.talbera.atvtools.apps

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.api.serverHost
import dev.talbera.atvtools.connectTo
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An app's permissions (grant/revoke through the server) and app-ops (appops set over ADB), from the apps list. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @get:Rule(order = 0)
    val tv = app.ui5.TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private val mic = "android.permission.RECORD_AUDIO"
    private val answers = mutableMapOf<String, Any?>(
        "apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja")),
        "runningApps" to emptyList<Any>(),
        "app" to FakeServer.pkg("Netflix", "com.netflix.ninja"),
        "permissions" to listOf(mapOf("name" to mic, "level" to "dangerous", "packageName" to "com.netflix.ninja",
            "modifiable" to true, "isDangerous" to true, "isGranted" to true)),
        "appops" to listOf(mapOf("name" to "RECORD_AUDIO", "permissionName" to mic, "packageName" to "com.netflix.ninja",
            "isDangerous" to false, "isAllowed" to true)),
    )
    private val server = FakeServer(answers)

    @Before
    fun open() {
        compose.connectTo(compose.activity, tv.tv.port())
        App.serverHost = server.host
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText("Permissions").performScrollTo().performClick()
    }

    @After
    fun stop() = server.close()

    @Test
    fun switchingAPermissionOffRevokesIt() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("RECORD_AUDIO")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("perm_$mic").performClick()
        compose.waitUntil(10_000) { "permissions?type=0&packageName=com.netflix.ninja&permission=$mic" in server.requests }
    }

    /** A failed app-ops load shows Retry, which loads the ops again. */
    @Test
    fun appOpsRetryListsTheOps() {
        val ops = answers.remove("appops")
        compose.onNodeWithText("App ops").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Retry")).fetchSemanticsNodes().isNotEmpty() }
        answers["appops"] = ops
        compose.onNodeWithText("Retry").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("op_RECORD_AUDIO")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun switchingAnAppOpOffDeniesItOnTheTv() {
        compose.onNodeWithText("App ops").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("RECORD_AUDIO")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("op_RECORD_AUDIO").performClick()
        compose.waitUntil(10_000) { tv.state("appops.txt").contains("com.netflix.ninja RECORD_AUDIO deny") }
    }
}
