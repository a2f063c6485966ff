package dev.talbera.atvtools

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric (App, then MainActivity) and drives it with typed commands, from the
 * terminal (`exec:java`) or from the file named by -Drun.script. Not matched by surefire's includes.
 *
 *   dump | click <text> | tag <testTag> | type <text> | type <field label>=<text> | back | wait <ms>
 *   | shot <file.png> | quit
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Run {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        val script = System.getProperty("run.script")
        val input = if (script.isNullOrEmpty()) System.`in`.bufferedReader() else File(script).bufferedReader()
        println("READY (${compose.activity.javaClass.name})")
        printScreen()
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println(line)
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            try {
                when (cmd) {
                    "dump" -> {}
                    // with several matches (a tab and a button of the same name) the last one is clicked
                    "click" -> compose.onAllNodesWithText(arg, substring = true).onLast().performClick()
                    "tag" -> compose.onNodeWithTag(arg).performClick()
                    "long" -> compose.onAllNodesWithText(arg, substring = true).onLast().performTouchInput { longClick() }
                    "grant" -> org.robolectric.Shadows.shadowOf(compose.activity.application).grantPermissions(arg)
                    "type" -> if ('=' in arg) {
                        compose.onNodeWithText(arg.substringBefore('=')).performTextReplacement(arg.substringAfter('='))
                    } else {
                        val focused = compose.onAllNodes(isFocused() and hasSetTextAction())
                        val target = if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction())
                        target.onFirst().performTextInput(arg)
                    }
                    "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> { val end = System.currentTimeMillis() + arg.toLong(); while (System.currentTimeMillis() < end) { compose.mainClock.advanceTimeBy(50); org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
                    "shot" -> {
                        val v = compose.activity.window.decorView
                        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                        compose.runOnUiThread { v.draw(Canvas(bmp)) }
                        File(arg).apply { absoluteFile.parentFile.mkdirs() }.outputStream()
                            .use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        println("wrote $arg")
                    }
                    "quit" -> break
                    else -> println("unknown: $cmd")
                }
                compose.waitForIdle()
                if (cmd != "shot" && cmd != "wait") printScreen()
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
        println("BYE")
    }

    /** Prints each text and test tag on screen, in tree order, indented by depth. */
    private fun printScreen() {
        println("--- screen ---")
        fun walk(node: SemanticsNode, depth: Int) {
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            val edit = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)
            val desc = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            val parts = listOfNotNull(texts, edit?.let { "[field: $it]" }, desc?.let { "($it)" }, tag?.let { "#$it" })
            if (parts.isNotEmpty()) println("  ".repeat(depth) + parts.joinToString(" "))
            node.children.forEach { walk(it, depth + 1) }
        }
        // a dialog or a bottom sheet is a root of its own
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it, 0) }
        println("--------------")
    }

    companion object {
        /** Entry point for `mvn exec:java` (stdin stays the terminal there, unlike under surefire). */
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Run::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
