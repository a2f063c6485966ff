package dev.talbera.atvtools

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.app.Service
import android.content.ClipData
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.children
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric (App, then MainActivity) and drives it with typed commands, from the
 * terminal (`exec:java`) or from the file named by -Drun.script. Not matched by surefire's includes.
 * It also does Android's part: the app's own activities and services it starts are started, with their
 * intents; the screen shown and driven is the top activity's; the system's document pickers are answered by `pick`.
 *
 *   dump | click <text> | desc <content description> | scroll <text> | tag <testTag> | type <text>
 *   | type <field label>=<text> | long <text> | drag <testTag> <dx> <dy> | back | wait <ms> | grant <permission> | pick <path>... | notification <action>[=<reply>] | shot <file.png> | quit
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [EncoderWithSurface::class])
class Run {
    /**
     * The app's effects (LaunchedEffect, collectAsState, rememberCoroutineScope) run on the main thread, as on Android:
     * queued here and run by [settle] and the app's clock. The rule's default resumes them on the thread that resumed
     * them (after a withContext(IO), an IO thread, where a toast cannot be shown).
     */
    private val effects = StandardTestDispatcher()

    /** The phone is on Wi-Fi from its start, as a phone near its TV is: the connect screen scans the discovery host's /24. */
    @get:Rule(order = 0)
    val wifi = org.junit.rules.TestRule { base, _ ->
        object : org.junit.runners.model.Statement() {
            override fun evaluate() {
                val cm = InstrumentationRegistry.getInstrumentation().targetContext.getSystemService(android.net.ConnectivityManager::class.java)!!
                val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
                shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                // and it has a back and a front camera (the camera card streams one of them)
                val cameras = shadowOf(InstrumentationRegistry.getInstrumentation().targetContext.getSystemService(android.hardware.camera2.CameraManager::class.java)!!)
                listOf(android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK, android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT).forEachIndexed { id, facing ->
                    val characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
                    shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facing)
                    cameras.addCamera("$id", characteristics)
                }
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>(effects)

    @Test
    fun run() {
        val script = System.getProperty("run.script")
        val input = if (script.isNullOrEmpty()) System.`in`.bufferedReader() else File(script).bufferedReader()
        // Android creates the manifest's content providers as the app starts (androidx.startup's registers the icon font); Robolectric on first use
        compose.activity.packageManager.getPackageInfo(compose.activity.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
            .providers?.forEach { compose.activity.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        IdlingRegistry.getInstance().register(drawPass)
        // a phone's shared Download folder exists (the Apps tab's Download APK writes into it); Robolectric's storage starts empty
        File(android.os.Environment.getExternalStorageDirectory(), "Download").also { it.mkdirs(); println("phone Download folder: $it") }
        settle()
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
                    "click" -> compose.onAllNodes(hasText(arg, substring = true) and onTop()).onLast().performClick()
                    "desc" -> compose.onAllNodes(hasContentDescription(arg, substring = true) and onTop()).onLast().performClick()
                    "scroll" -> scrollTo(arg)
                    "tag" -> compose.onNode(hasTestTag(arg) and onTop(), useUnmergedTree = true).performClick()
                    "long" -> compose.onAllNodes(hasText(arg, substring = true) and onTop()).onLast().performTouchInput { longClick() }
                    // a finger down on the tagged node's middle, moved by dx, dy pixels in ten steps, then lifted (sticks, trackpad)
                    "drag" -> arg.split(' ').let { (tag, dx, dy) ->
                        compose.onNode(hasTestTag(tag) and onTop()).performTouchInput {
                            down(center); repeat(10) { moveBy(Offset(dx.toFloat() / 10, dy.toFloat() / 10)) }; up()
                        }
                    }
                    "tap" -> arg.split(' ').let { (x, y) -> tap(x.toFloat(), y.toFloat()) }
                    "grant" -> {
                        shadowOf(compose.activity.application).grantPermissions(arg)
                        // the overlay permission is the user's switch in the system settings, not a runtime grant
                        if (arg == Manifest.permission.SYSTEM_ALERT_WINDOW) ShadowSettings.setCanDrawOverlays(true)
                        // granted in the system's settings: the top activity pauses meanwhile and resumes (its permission states refresh)
                        if (stack.isEmpty()) compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
                        else stack.last().pause().resume()
                    }
                    "type" -> if ('=' in arg) {
                        compose.onNode(hasText(arg.substringBefore('=')) and onTop()).performTextReplacement(arg.substringAfter('='))
                    } else {
                        val focused = compose.onAllNodes(isFocused() and hasSetTextAction() and onTop())
                        val target = if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction() and onTop())
                        target.onFirst().performTextInput(arg)
                    }
                    "back" -> picker?.let { answer(Activity.RESULT_CANCELED, null) } ?: compose.runOnUiThread { back() }
                    "pick" -> pick(arg.split(' ').filter { it.isNotEmpty() }.map { File(it).absoluteFile })
                    "notification" -> notificationAction(arg.substringBefore('='), arg.substringAfter('=', "").takeIf { '=' in arg })
                    "widget" -> placeWidget(arg)
                    "press" -> press(arg)
                    "shortcut" -> tapShortcut(arg)
                    "share", "open" -> share(arg.split(' ').filter { it.isNotEmpty() }.map { File(it).absoluteFile }, cmd == "open")
                    "wait" -> runFor(arg.toLong())
                    "shot" -> {
                        val v = top.window.decorView
                        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                        // as the display draws frame after frame: what loads at its first draw (an image) and then fades in shows
                        repeat(2) { compose.runOnUiThread { v.draw(Canvas(bmp)) }; runFor(500) }
                        compose.runOnUiThread { v.draw(Canvas(bmp)) }
                        File(arg).apply { absoluteFile.parentFile.mkdirs() }.outputStream()
                            .use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        println("wrote $arg")
                    }
                    "quit" -> break
                    else -> println("unknown: $cmd")
                }
                settle()
                android()
                if (cmd != "shot" && cmd != "wait") printScreen()
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
        println("BYE")
    }

    /** The app's own activities started above MainActivity (the rule's), bottom first, as Android's task holds them. */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    /** Of an activity started for a result: its caller and the request, to hand its result back when it finishes. */
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()

    /** The app's own services that run, by class name, with the last start id each was given. */
    private val services = mutableMapOf<String, Pair<ServiceController<out Service>, Int>>()

    /** A system document picker the app waits on: the asking activity and its request (`pick` or `back` answers it). */
    private var picker: Pair<Activity, Intent>? = null

    private val documents by lazy { Robolectric.buildContentProvider(HostDocuments::class.java).create(HostDocuments.AUTHORITY) }

    private val top: Activity get() = stack.lastOrNull()?.get() ?: compose.activity

    private fun owner(context: android.content.Context?) = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    /** Nodes in the top activity's windows (its dialogs, sheets and menus too) or in no activity's (a service's overlays). */
    private fun onTop(): SemanticsMatcher {
        val top = top
        return SemanticsMatcher("on the top activity") { node ->
            val owner = owner((node.root as? ViewRootForTest)?.view?.context)
            owner == null || owner === top
        }
    }

    /** Lets the app and its clock (the Android clock too: animations, delayed posts) run for [ms]. */
    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(50); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); android(); Thread.sleep(50)
        }
    }

    /** Back goes to the focused window: the top activity's open dialog, sheet or menu (which closes), else the activity. */
    private fun back() {
        val window = Shadow.extract<ShadowWindowManagerImpl>(compose.activity.windowManager).views.lastOrNull {
            val flags = (it.layoutParams as? WindowManager.LayoutParams)?.flags ?: return@lastOrNull false
            flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 && owner(it.context) === top
        }
        if (window != null && window !== top.window.decorView) {
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        } else top.let { if (it is ComponentActivity) it.onBackPressedDispatcher.onBackPressed() else it.finish() }
    }

    /**
     * A finger's tap at pixel ([x], [y]) of the top activity's window (as a `shot` of it has it), as Android dispatches a
     * touch: to the top window there of the top activity (its dialogs, sheets and menus) or of no activity (a service's
     * overlays, above the app's windows), or to a touch-modal window above it (a dialog or menu, which takes touches
     * outside its frame too), at that window's own coordinates; down, then up 50 ms later.
     */
    private fun tap(x: Float, y: Float) {
        val activities = (listOf(compose.activity) + stack.map { it.get() }).map { it.window.decorView }
        fun params(v: View) = v.layoutParams as? WindowManager.LayoutParams
        val origin = IntArray(2).also { top.window.decorView.getLocationOnScreen(it) }
        val (window, at) = Shadow.extract<ShadowWindowManagerImpl>(compose.activity.windowManager).views
            .filter { it === top.window.decorView || owner(it.context).let { o -> o === top || o == null && it !in activities } }
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && (params(it)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
            .sortedBy { (params(it)?.type ?: 0) >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW }
            .map { v -> v to IntArray(2).also { v.getLocationOnScreen(it) }.let { (l, t) -> Offset(x + origin[0] - l, y + origin[1] - t) } }
            .last { (v, p) -> p.x >= 0 && p.y >= 0 && p.x < v.width && p.y < v.height ||
                // a focusable window is touch-modal unless it says not (a not-focusable one never is)
                (params(v)?.flags ?: 0) and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 }
        val down = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, 1,
            arrayOf(android.view.MotionEvent.PointerProperties().apply { id = 0; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER }),
            arrayOf(android.view.MotionEvent.PointerCoords().apply { this.x = at.x; this.y = at.y; pressure = 1f; size = 1f }),
            0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0).also { window.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN)
        compose.mainClock.advanceTimeBy(50); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        touch(android.view.MotionEvent.ACTION_UP)
    }

    /**
     * Scrolls the scrollable nodes on top, first to last, half a viewport at a time (forward to the end, then back to the
     * start) until a node with [text] is composed and on screen. Each step is the node's ScrollBy action and half a second of the
     * app's clock, so its scroll animation runs.
     */
    private fun scrollTo(text: String) {
        val wanted = compose.onAllNodes(hasText(text, substring = true) and onTop())
        // composed and its centre on screen, where a click lands (a plain scrolling column composes its rows below the fold too)
        fun shown() = wanted.fetchSemanticsNodes().lastOrNull()?.let { n ->
            n.boundsInWindow.contains(n.positionInWindow + androidx.compose.ui.geometry.Offset(n.size.width / 2f, n.size.height / 2f))
        } == true
        val lists = compose.onAllNodes(hasScrollAction() and onTop())
        for (i in 0 until lists.fetchSemanticsNodes().size) for (forward in listOf(true, false)) for (step in 1..100) {
            if (shown()) return
            val node = lists[i].fetchSemanticsNode()
            val vertical = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            val range = vertical ?: node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) ?: break
            if (if (forward) range.value() >= range.maxValue() else range.value() <= 0f) break
            val page = (if (vertical != null) node.size.height else node.size.width) * (if (forward) 0.5f else -0.5f)
            lists[i].performSemanticsAction(SemanticsActions.ScrollBy) { it(if (vertical != null) 0f else page, if (vertical != null) page else 0f) }
            compose.mainClock.advanceTimeBy(500)
        }
        if (!shown()) throw AssertionError("no list on screen holds \"$text\"")
    }

    /**
     * Android's part since the last look, until nothing more happens: the activities and services of the app's own
     * package it started are started with their intents, those finished or stopped are ended; other intents are named.
     */
    private fun android() {
        val app = shadowOf(compose.activity.application)
        do {
            var changed = false
            app.nextStartedActivity?.let { intent ->
                val forResult = app.peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(intent) }?.also { app.nextStartedActivityForResult }
                startActivity(intent, forResult != null)
                changed = true
            }
            app.nextStartedService?.let { startService(it); changed = true }
            app.nextStoppedService?.component?.let { changed = stopService(it.className) || changed }
            services.filter { (_, s) -> shadowOf(s.first.get()).run { isStoppedBySelf && maxOf(stopSelfId, stopSelfResultId).let { it == 0 || it == s.second } } }
                .keys.forEach { changed = stopService(it) || changed }
            stack.lastOrNull { it.get().isFinishing }?.let { finishActivity(it); changed = true }
            changed = giveSurfaces() || changed
            if (changed) settle()
        } while (changed)
    }

    /**
     * Runs the app's queued effects and lets Compose settle, round after round (an effect may start the next, an
     * animation resumes once a frame), until a round asks for no frame.
     */
    private fun settle() {
        for (round in 1..300) {
            val before = compose.mainClock.currentTime
            effects.scheduler.runCurrent()
            compose.waitForIdle()
            if (compose.mainClock.currentTime == before) return
        }
    }

    /**
     * The display's draw pass, which Robolectric lacks (its windows have no surface and never draw): on Android a
     * Compose root lays out the nodes that ask for it as its window draws. Without it the rule's idling asks the window
     * for a new layout; a dialog wider than the platform's preferred dialog width is then measured at a trial width
     * first, its text field writes its text layout at each width, asks for layout again, and the rule never gets idle
     * (the pairing dialog at start). Espresso runs it after each drain of the main looper.
     */
    private val drawPass = object : IdlingResource {
        override fun getName() = "draw pass"
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
        override fun isIdleNow(): Boolean {
            Snapshot.sendApplyNotifications()
            Shadow.extract<ShadowWindowManagerImpl>(compose.activity.windowManager).views.flatMap { views(it) }
                .filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
            return true
        }
    }

    private fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    /** TextureViews given a surface by [giveSurfaces], with it. */
    private val surfaces = mutableMapOf<TextureView, SurfaceTexture>()

    /**
     * The display's part, which Robolectric lacks: a laid-out TextureView on screen gets its surface (its listener is
     * told it is available), and one taken off the screen loses it.
     */
    private fun giveSurfaces(): Boolean {
        val gone = surfaces.filterKeys { !it.isAttachedToWindow }
        gone.forEach { (view, texture) -> surfaces.remove(view); if (view.surfaceTextureListener?.onSurfaceTextureDestroyed(texture) != false) texture.release() }
        val textures = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { (it.root as? ViewRootForTest)?.view?.rootView }.distinct().flatMap { views(it) }.filterIsInstance<TextureView>()
            .filter { it.isAttachedToWindow && it.width > 0 && it !in surfaces && it.surfaceTextureListener != null }
        textures.forEach { view ->
            val texture = SurfaceTexture(0).also { surfaces[view] = it }
            view.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, view.width, view.height)
        }
        return gone.isNotEmpty() || textures.isNotEmpty()
    }

    private fun startActivity(intent: Intent, forResult: Boolean) {
        val pm = compose.activity.packageManager
        val component = intent.component ?: intent.resolveActivity(pm)
        if (component?.packageName != compose.activity.packageName) {
            if (forResult && intent.action in PICKERS) {
                picker = top to intent
                println("system picker ${intent.action} ${intent.type ?: ""}: answer with pick <path>... or back")
            } else println("outside the app: $intent")
            return
        }
        val task = listOf(compose.activity) + stack.map { it.get() }
        val existing = task.indexOfLast { it.componentName == component }
        val singleTask = pm.getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        if (existing >= 0 && (singleTask || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            // brought back to the top: those above it finish, it gets the new intent
            while (stack.size > existing) { stack.last().get().finish(); finishActivity(stack.last()) }
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(top, intent)
            return println("back to ${component.shortClassName}")
        }
        val caller = top
        if (stack.isEmpty()) compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED) else stack.last().pause().stop()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup()
        stack.add(controller)
        if (forResult) callers[controller.get()] = caller to intent
        println("started ${component.shortClassName}")
    }

    /** Ends a finished activity of [stack]; its result goes to its caller, and the one below comes back. */
    private fun finishActivity(controller: ActivityController<out Activity>) {
        val activity = controller.get()
        controller.pause().stop().destroy()
        stack.remove(controller)
        callers.remove(activity)?.let { (caller, request) ->
            shadowOf(caller).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
        if (stack.isEmpty()) compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED) else stack.last().restart().resume()
        println("finished ${activity.componentName.shortClassName}")
    }

    /** Creates the service on its first start, then hands it the start command with the intent and the next start id. */
    private fun startService(intent: Intent) {
        val component = intent.component ?: compose.activity.packageManager.resolveService(intent, 0)
            ?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
        if (component?.packageName != compose.activity.packageName) return println("outside the app: $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Service>
        val (controller, id) = services[component.className] ?: (Robolectric.buildService(cls, intent).create() to 0)
        services[component.className] = controller.withIntent(intent).startCommand(0, id + 1) to id + 1
        println("service ${component.shortClassName} started: ${intent.action ?: ""}")
    }

    private fun stopService(className: String): Boolean {
        val controller = services.remove(className)?.first ?: return false
        controller.destroy()
        println("service ${className.substringAfterLast('.')} stopped")
        return true
    }

    /** Answers the waiting picker as the system's would: content URIs of [files] (documents) or of the one folder (tree). */
    private fun pick(files: List<File>) {
        val request = picker?.second ?: error("no picker is open")
        files.firstOrNull { !it.exists() }?.let { error("no such file: $it") }
        documents
        val result = Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        if (request.action == Intent.ACTION_OPEN_DOCUMENT_TREE) {
            require(files.size == 1 && files[0].isDirectory) { "pick one folder" }
            result.data = DocumentsContract.buildTreeDocumentUri(HostDocuments.AUTHORITY, files[0].path)
        } else {
            val uris = files.map { DocumentsContract.buildDocumentUri(HostDocuments.AUTHORITY, it.path) }
            require(uris.isNotEmpty() && (uris.size == 1 || request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))) { "pick one file" }
            if (uris.size == 1) result.data = uris[0]
            else result.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        answer(Activity.RESULT_OK, result)
    }

    private fun answer(code: Int, result: Intent?) {
        val (caller, request) = picker!!
        picker = null
        shadowOf(caller).receiveResult(request, code, result)
    }

    /** The activity and locale last printed by [printScreen]. */
    private var locale: Pair<Activity, String>? = null

    private val notifications get() = shadowOf(compose.activity.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * The system's notification shade: taps the action whose title contains [title] on the app's posted notifications;
     * with a [reply], typed first into the action's reply field (an inline reply).
     */
    private fun notificationAction(title: String, reply: String?) {
        val action = notifications.flatMap { it.actions?.toList().orEmpty() }.lastOrNull { it.title.contains(title) }
            ?: error("no notification action \"$title\"")
        val fillIn = Intent()
        if (reply != null) RemoteInput.addResultsToIntent(action.remoteInputs, fillIn,
            Bundle().apply { action.remoteInputs.forEach { putCharSequence(it.resultKey, reply) } })
        action.actionIntent.send(compose.activity, 0, fillIn)
    }

    /** The app's toasts printed so far: each one shown is printed once. */
    private var toastsPrinted = 0

    /** Prints each text, test tag and switch state ([on]/[off]) on screen, in tree order, indented by depth; then the app's toasts shown since the last print, its notifications and the phone's vibrations. */
    private fun printScreen() {
        println("--- screen ---")
        // the top activity's language (the app's own setting), once per activity and whenever it changes
        (top to top.resources.configuration.locales[0].toLanguageTag()).takeIf { it != locale }?.let { locale = it; println("locale: ${it.second}") }
        fun walk(node: SemanticsNode, depth: Int) {
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            val edit = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)
            val desc = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            val toggle = node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "[on]" else "[off]" }
            val parts = listOfNotNull(texts, edit?.let { "[field: $it]" }, desc?.let { "($it)" }, tag?.let { "#$it" }, toggle)
            if (parts.isNotEmpty()) println("  ".repeat(depth) + parts.joinToString(" "))
            node.children.forEach { walk(it, depth + 1) }
        }
        // a dialog or a bottom sheet is a root of its own
        compose.onAllNodes(isRoot() and onTop(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it, 0) }
        shadowOf(compose.activity.application).shownToasts.drop(toastsPrinted).forEach {
            toastsPrinted++
            println("toast: ${org.robolectric.util.ReflectionHelpers.getField<String>(shadowOf(it), "text")}")
        }
        notifications.forEach { n ->
            println("notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                n.actions.orEmpty().joinToString("") { " [${it.title}]" })
        }
        // the phone vibrating (a view's haptic feedback, such as a remote key's tap), once each
        generateSequence(listOf<View>(top.window.decorView)) { l -> l.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().filter { shadowOf(it).lastHapticFeedbackPerformed() >= 0 }.forEach {
                println("vibrate: haptic feedback ${shadowOf(it).lastHapticFeedbackPerformed()}")
                org.robolectric.util.ReflectionHelpers.setField(shadowOf(it), "hapticFeedbackPerformed", -1)
            }
        printHome()
        println("--------------")
    }

    /** The home screen's widgets of the app, by id, in the order `widget` placed them: `press` taps the last one's views. */
    private val widgets = mutableListOf<Int>()

    private val widgetManager get() = android.appwidget.AppWidgetManager.getInstance(compose.activity.application)

    /**
     * The home screen places a widget of the app's provider [name] (its class, simple or full, as the manifest declares it
     * with its widget info): binds a new widget id to it in the AppWidgetManager and the system sends the provider its
     * APPWIDGET_UPDATE for that id, on which the provider builds the widget's views.
     */
    private fun placeWidget(name: String) {
        val app = compose.activity.application
        val receiver = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_RECEIVERS or
            android.content.pm.PackageManager.GET_META_DATA).receivers.orEmpty()
            .firstOrNull { (it.name == name || it.name.endsWith(".$name")) && it.metaData?.containsKey(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) == true }
            ?: error("no widget provider $name")
        val info = android.appwidget.AppWidgetProviderInfo().apply { provider = ComponentName(receiver.packageName, receiver.name) }
        val id = (widgets.maxOrNull() ?: 0) + 1
        shadowOf(widgetManager).addBoundWidget(id, info)
        widgets += id
        // to the provider alone, in a new instance, as Android delivers it (Robolectric's sendBroadcast hands a broadcast naming
        // a component to every receiver whose filter matches its action: all six widget providers)
        (Class.forName(receiver.name).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver).onReceive(app,
            Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        println("placed widget $id: ${info.provider.shortClassName}")
    }

    /**
     * The home screen's tap on the view with the id named [viewId] of the last placed widget: the view's click handler, which
     * the widget's RemoteViews set, sends its PendingIntent (an activity, a service or a broadcast of the app).
     */
    private fun press(viewId: String) {
        val widget = widgets.lastOrNull()?.let { shadowOf(widgetManager).getViewFor(it) } ?: error("no widget placed")
        val id = widget.resources.getIdentifier(viewId, "id", compose.activity.packageName)
        val view = (if (id != 0) widget.findViewById<View>(id) else null) ?: error("the widget has no view $viewId")
        if (!view.performClick()) error("$viewId does nothing on a tap")
    }

    private val pinnedShortcuts get() = compose.activity.getSystemService(android.content.pm.ShortcutManager::class.java)!!.pinnedShortcuts

    /**
     * The home screen's tap on the app's pinned shortcut whose label contains [label] (the last one when several do): its
     * intent started in a new task, as a launcher starts it (no result expected).
     */
    private fun tapShortcut(label: String) {
        val shortcut = pinnedShortcuts.lastOrNull { it.shortLabel?.contains(label) == true } ?: error("no pinned shortcut \"$label\"")
        startActivity(Intent(shortcut.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), false)
    }

    /**
     * Another app hands [files] of this machine to the app as content URIs of the host's document provider, with their MIME
     * types: shared ([view] false: SEND for one file, SEND_MULTIPLE for several) or opened with it ([view]: VIEW of one file).
     * The app's activity matching the intent starts (no result expected).
     */
    private fun share(files: List<File>, view: Boolean) {
        files.firstOrNull { !it.isFile }?.let { error("no such file: $it") }
        require(files.isNotEmpty() && (!view || files.size == 1)) { if (view) "open one file" else "share a file" }
        documents
        val uris = files.map { DocumentsContract.buildDocumentUri(HostDocuments.AUTHORITY, it.path) }
        val types = uris.map { compose.activity.contentResolver.getType(it)!! }
        val intent = when {
            view -> Intent(Intent.ACTION_VIEW).setDataAndType(uris[0], types[0])
            uris.size == 1 -> Intent(Intent.ACTION_SEND).setType(types[0]).putExtra(Intent.EXTRA_STREAM, uris[0])
            else -> Intent(Intent.ACTION_SEND_MULTIPLE).setType(types.distinct().singleOrNull() ?: "*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK), false)
    }

    /** The home screen after the app's screen: each placed widget's views that have an id (text, (content description), #id name), then the app's pinned shortcuts. */
    private fun printHome() {
        widgets.forEach { id ->
            println("widget $id: ${widgetManager.getAppWidgetInfo(id)?.provider?.shortClassName}")
            shadowOf(widgetManager).getViewFor(id)?.let { views(it) }.orEmpty().filter { it.id != View.NO_ID }.forEach { v ->
                val text = (v as? android.widget.TextView)?.text?.toString()
                println("  " + listOfNotNull(text, v.contentDescription?.let { "($it)" }, "#" + v.resources.getResourceEntryName(v.id)).joinToString(" "))
            }
        }
        pinnedShortcuts.forEach { println("shortcut: ${it.shortLabel}") }
    }

    companion object {
        private val PICKERS = setOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT_TREE)

        /** Entry point for `mvn exec:java` (stdin stays the terminal there, unlike under surefire). */
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Run::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** The system's document provider as its pickers hand it out to `pick`: this machine's files and folders, by absolute path as document id. */
class HostDocuments : android.content.ContentProvider() {
    companion object { const val AUTHORITY = "dev.talbera.atvtools.run.documents" }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?): MatrixCursor {
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS)
        val file = File(DocumentsContract.getDocumentId(uri))
        val files = if (uri.lastPathSegment == "children") file.listFiles()!!.sortedBy { it.name } else listOf(file)
        return MatrixCursor(columns).apply {
            files.forEach { f ->
                val values = mapOf(Document.COLUMN_DOCUMENT_ID to f.path, Document.COLUMN_DISPLAY_NAME to f.name,
                    Document.COLUMN_MIME_TYPE to type(f), Document.COLUMN_SIZE to f.length(), Document.COLUMN_LAST_MODIFIED to f.lastModified(),
                    Document.COLUMN_FLAGS to 0)
                addRow(columns.map { values[it] }.toTypedArray())
            }
        }
    }
    private fun type(f: File) = if (f.isDirectory) Document.MIME_TYPE_DIR
        else if (f.name.endsWith(".apk")) "application/vnd.android.package-archive"
        else java.net.URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = type(File(DocumentsContract.getDocumentId(uri)))
    override fun insert(uri: Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
