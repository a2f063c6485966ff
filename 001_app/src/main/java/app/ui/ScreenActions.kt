/*
 * Bundles several screens' click and confirm handlers into one callable object whose integer kind
 * chooses the handler that invoke runs. Each secondary constructor places its arguments into the
 * five generic fields in a fixed order and fixes the kind, and invoke casts the fields back to the
 * types that kind expects. Kinds without a dedicated constructor are built through the primary
 * constructor or the two generic reordering ones. A field of the wrong type fails with
 * ClassCastException only when invoke runs, not at construction. Most branches return Unit, but
 * kind 3 can return a launched Job or null.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.ui.nav.ScreenCallback
import app.channels.DefaultsProvider
import app.ui.files.FileBrowserViewModel
import app.ui.files.FileComposables
import app.ui.files.MainViewModel
import app.files.OpenAction
import app.ui.files.TransferResultHandler
import app.hid.MessagePresenter
import app.hid.MessageType
import app.process.ResultDispatcher
import app.progress.CompletionAction
import app.ui2.ProgressNotifier
import app.remote.Controller
import app.remote.InputListState
import app.remote.RefreshTask
import app.remote.markGroup
import app.bridge.FileInfo
import app.rpc.InputSource
import app.bridge.ResponseModel
import app.rpc.RpcCall
import app.rpc.RpcClient
import app.actions.InstallStatus
import app.actions.InstallViewModel
import app.screens.ServiceStartTask
import app.screens.setShowList
import app.screenshot.ImageState
import app.screenshot.ScreenshotHelper
import app.service.ServiceState
import app.ui6.CancelJobCoroutine
import app.ui6.StateAction
import app.ui6.TaskLauncher
import app.tasks.setShowEmptyDialog
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import app.dispatch2.a4_2
import app.dispatch2.b4_2
import app.dispatch2.g2
import app.dispatch2.h2_2
import app.dispatch2.i2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click and confirm actions of several screens; [kind] selects the action
 * and the other fields hold the values it works on.
 */
@Suppress("UNCHECKED_CAST")
class ScreenActions(
    val state: Any?,
    val target: Any?,
    val input: Any?,
    val extra: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Takes kind first and the remaining values in primary order, so the state, target, input and
     * extra slots line up unchanged.
     */
    constructor(kind: Int, state: MutableState<*>, target: Any?, input: Any?, extra: Any?) :
        this(state, target, input, extra, kind)

    /**
     * Maps permissionRequested to state, context to target, launcher to input and onGranted to
     * extra for kind 1.
     */
    constructor(
        context: Context,
        onGranted: () -> Unit,
        launcher: e.j,
        permissionRequested: MutableState<Boolean>
    ) : this(permissionRequested, context, launcher, onGranted, 1)

    /**
     * Maps formState to state, iconState to target, onSubmit to input and onDone to extra for kind
     * 0.
     */
    constructor(
        formState: MutableState<FormState>,
        onSubmit: (String, String, String, Int, Bitmap?) -> Unit,
        onDone: () -> Unit,
        iconState: MutableState<Bitmap?>
    ) : this(formState, iconState, onSubmit, onDone, 0)

    /**
     * Accepts input first and reorders it so that state and target keep their primary slots.
     */
    constructor(input: Any?, state: MutableState<*>, target: MutableState<*>, extra: Any?, kind: Int) :
        this(state, target, input, extra, kind)

    /**
     * Accepts input and extra first, and state and target come next.
     */
    constructor(input: Any?, extra: Any?, state: MutableState<*>, target: MutableState<*>, kind: Int) :
        this(state, target, input, extra, kind)

    /**
     * Kind 16 has no branch of its own, so it reaches the else branch, which reads selection from
     * input and groupState from extra.
     */
    constructor(
        selection: String,
        selectionState: MutableState<String>,
        groupState: i0.g0_2,
        dialogVisible: MutableState<Boolean>
    ) : this(selectionState, dialogVisible, selection, groupState, 16)

    /**
     * Kind 5 later joins directory and name and passes the path to onPath.
     */
    constructor(
        directory: String,
        name: String,
        onPath: (String) -> Unit,
        dialogVisible: MutableState<Boolean>
    ) : this(dialogVisible, directory, name, onPath, 5)

    /**
     * Stores source as input and context as extra, and kind 14 reads both when it sends the
     * request.
     */
    constructor(
        source: InputSource,
        inputListState: InputListState,
        dialogVisible: MutableState<Boolean>,
        selectedInput: MutableState<String>,
        context: Context
    ) : this(dialogVisible, selectedInput, source, context, 14)

    /**
     * For kind 10, items goes to target and emptyDialogVisible goes to input.
     */
    constructor(
        onConfirm: () -> Unit,
        dialogVisible: MutableState<Boolean>,
        items: MutableState<List<*>>,
        emptyDialogVisible: MutableState<Boolean>
    ) : this(dialogVisible, items, emptyDialogVisible, onConfirm, 10)

    /**
     * For kind 3, serviceState goes to state and controller goes to target.
     */
    constructor(
        controller: Controller,
        serviceState: MutableState<ServiceState>,
        context: Context,
        messages: Lazy<MessagePresenter>
    ) : this(serviceState, controller, context, messages, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val formState = state as State<FormState>
                // Empty or non-numeric text gives 0, and the check below then rejects it. For
                // example, "abc" becomes 0 and "-3" becomes -3, and both fail priority > 0.
                val priority = formState.value.priority.toIntOrNull() ?: 0
                // Nothing runs unless all three texts are non-blank and the priority is positive.
                // When the checks pass, onSubmit runs first and onDone runs second.
                if (!formState.value.name.isBlank() && !formState.value.packageName.isBlank()
                    && !formState.value.className.isBlank() && priority > 0
                ) {
                    val name = formState.value.name
                    val packageName = formState.value.packageName
                    val className = formState.value.className
                    // The icon may still be null when it is passed to onSubmit.
                    val icon = (target as MutableState<Bitmap?>).value
                    (input as (String, String, String, Int, Bitmap?) -> Unit).invoke(name, packageName, className, priority, icon)
                    (extra as () -> Unit).invoke()
                }
                Unit
            }
            1 -> {
                val onGranted = extra as () -> Unit
                // On API 33 and later a runtime check runs first, while on older versions
                // onGranted runs at once.
                if (Build.VERSION.SDK_INT >= 33) {
                    // onGranted runs immediately only when this check returns 0. Otherwise the
                    // requested flag is set to true before the launcher is asked for the
                    // permission.
                    if (K4.a_2.h(target as Context, "android.permission.POST_NOTIFICATIONS") == 0) {
                        onGranted.invoke()
                    } else {
                        (state as MutableState<Boolean>).value = true
                        (input as e.j).m("android.permission.POST_NOTIFICATIONS", null)
                    }
                } else {
                    onGranted.invoke()
                }
                Unit
            }
            2 -> {
                // An empty list turns on downloading. A non-empty list calls confirm and then
                // shows the list.
                if ((state as State<List<*>>).value.isEmpty()) {
                    (input as InstallViewModel).isDownloading.value = true
                } else {
                    (extra as Controller).confirm()
                    setShowList(target as MutableState<Boolean>, true)
                }
                Unit
            }
            3 -> {
                // Ordinal 1 launches ServiceStartTask in the controller's viewModelScope and
                // returns its Job. Ordinal 2 runs App.retryAction, or returns null when none is
                // set. Every other ordinal hides the progress and clears the pending action.
                when ((state as State<ServiceState>).value.ordinal) {
                    1 -> (target as Controller).viewModelScope.launch(
                        block = ServiceStartTask(input as Context, extra as Lazy<*>, null)
                    )
                    2 -> {
                        val retryAction = App.retryAction ?: return null
                        retryAction.invoke()
                        Unit
                    }
                    else -> {
                        ProgressNotifier.update(visible = false)
                        ProgressNotifier.pendingAction = null
                        Unit
                    }
                }
            }
            4 -> {
                val context = input as Context
                val fileName = state as State<*>
                val imageState = target as State<ImageState>
                // Nothing happens unless the image state is Success. Any Exception thrown while
                // saving shows the io_error message, and the message presenter is only obtained in
                // that case.
                if (imageState.value is ImageState.Success) {
                    try {
                        val success = imageState.value as ImageState.Success
                        // The file name takes ".png" after the state value, so "shot" becomes
                        // "shot.png".
                        ScreenshotHelper.save(context, K4.a_2.y(success.image), "${fileName.value}.png")
                    } catch (e: Exception) {
                        (extra as Lazy<MessagePresenter>).value.show(MessageType.ERROR, context.getString(R.string.io_error))
                    }
                }
                Unit
            }
            5 -> {
                val directory = target as String
                val name = input as String
                // The root directory is handled separately to avoid a double slash. For example,
                // "/" with "a.txt" gives "/a.txt", and "/sdcard" gives "/sdcard/a.txt".
                val path = if (directory == "/") "/$name" else "$directory/$name"
                (extra as (String) -> Unit).invoke(path)
                (state as MutableState<Boolean>).value = false
                Unit
            }
            6 -> {
                val text = (state as State<k1.v_2>).value.a.e
                val parsed = (input as (String) -> Any?).invoke(text)
                // When the parser returns null, the dialog stays open and extra is not called.
                if (parsed != null) {
                    (extra as (Any) -> Unit).invoke(parsed)
                    (target as MutableState<Boolean>).value = false
                }
                Unit
            }
            7 -> {
                val sheetState = state as a4_2
                val scope = target as CoroutineScope
                // Both conditions must hold to launch the two coroutines. Otherwise one job is
                // launched, and extra runs through CompletionAction once that job completes.
                if (sheetState.c() == b4_2.Expanded && sheetState.d.h().c(b4_2.PartiallyExpanded)) {
                    scope.launch(block = g2(input as t.c_2, null))
                    scope.launch(block = h2_2(sheetState, null))
                } else {
                    val job = scope.launch(block = i2_2(sheetState, null))
                    job.invokeOnCompletion(CompletionAction(extra as () -> Unit, 5))
                }
                Unit
            }
            8 -> {
                val animation = target as t.F_2
                val initialValue = state as Number
                val targetValue = input as Number
                // The comparison uses Number.equals, so values of different boxed types never
                // match. For example, Int 1 against Float 1f counts as a change and restarts the
                // setup.
                if (initialValue != animation.b || targetValue != animation.e) {
                    animation.b = initialValue
                    animation.e = targetValue
                    animation.z = t.r0_2(extra as t.E_2, animation.f, initialValue, targetValue, null)
                    animation.E.b.value = true
                    animation.A = false
                    animation.C = true
                }
                Unit
            }
            9 -> {
                // The reset action is built from state, target and extra before the branch decides
                // whether it runs now or after cancelling.
                val reset = StateAction(
                    state as MutableState<*>,
                    target as MutableState<*>,
                    extra as MutableState<*>,
                    0
                )
                val launcher = input as TaskLauncher
                val job = launcher.job
                // Without a job, reset runs synchronously. With a job, CancelJobCoroutine receives
                // both the job and reset in the launcher's scope.
                if (job == null) {
                    reset.invoke()
                } else {
                    launcher.scope.launch(block = CancelJobCoroutine(job, reset, null))
                }
                Unit
            }
            10 -> {
                (state as MutableState<Boolean>).value = false
                // The dialog closes first either way. An empty list then opens the empty dialog
                // instead of calling the confirm callback.
                if ((target as State<List<*>>).value.isEmpty()) {
                    setShowEmptyDialog(input as MutableState<Boolean>, true)
                } else {
                    (extra as () -> Unit).invoke()
                }
                Unit
            }
            11 -> {
                // Only the exact string "move" selects MOVE, and anything else, including "Move",
                // becomes COPY.
                val operation = if (state as String == "move") InstallStatus.MOVE else InstallStatus.COPY
                val screenCallback = ScreenCallback(extra as Context, 2)
                (target as FileBrowserViewModel).performOperation(input as Set<*>, operation, screenCallback)
                Unit
            }
            12 -> {
                (state as MutableState<Boolean>).value = false
                val fileInfo = target as FileInfo
                // The extension check ignores case, so "/sdcard/App.APK" goes to the input
                // callback. Paths with any other extension are opened on the device.
                if (!fileInfo.path.endsWith(".apk", true) && !fileInfo.path.endsWith(".xapk", true)
                    && !fileInfo.path.endsWith(".apkm", true) && !fileInfo.path.endsWith(".apks", true)
                ) {
                    FileComposables.openItem(
                        OpenAction.OPEN_ON_DEVICE,
                        fileInfo.path,
                        (extra as Lazy<MessagePresenter>).value,
                        DefaultsProvider(0)
                    )
                } else {
                    (input as (String) -> Unit).invoke(fileInfo.path)
                }
                Unit
            }
            13 -> {
                (target as MainViewModel).isCopying.value = false
                val selected = (state as State<Set<*>>).value
                val fileBrowserViewModel = input as FileBrowserViewModel
                val context = extra as Context
                fileBrowserViewModel.performOperation(
                    selected,
                    InstallStatus.DELETE,
                    TransferResultHandler(context, fileBrowserViewModel)
                )
                Unit
            }
            14 -> {
                (state as MutableState<Boolean>).value = false
                val source = input as InputSource
                (target as MutableState<String>).value = source.id
                val sourceId = source.id
                val defaultsProvider = DefaultsProvider(0)
                val screenCallback = ScreenCallback(extra as Context, 3)
                val rpcClient = App.rpcClient
                var call: RpcCall? = null
                // With no RPC client, call stays null and the safe call below sends nothing. The
                // source id is percent-encoded, so "HDMI 1" is sent as "HDMI%201".
                if (rpcClient != null) {
                    call = RpcCall(
                        rpcClient.address,
                        "switchInput",
                        arrayOf(Uri.encode(sourceId)),
                        ResponseModel::class.java,
                        RpcClient.gson,
                        RpcClient.scope
                    )
                }
                call?.enqueue(ResultDispatcher(defaultsProvider, screenCallback))
                Unit
            }
            15 -> {
                val io = Dispatchers.IO
                // RefreshTask runs on Dispatchers.IO inside the caller-supplied scope, with extra
                // as its callback.
                val task = RefreshTask(state as MutableState<*>, target as MutableState<*>, extra as () -> Unit, null)
                (input as CoroutineScope).launch(io, block = task)
                Unit
            }
            else -> {
                // This branch serves kind 16 and any kind without a branch of its own. The group
                // is marked only when the selection matches "HID" exactly, and the dialog is
                // closed last.
                val selection = input as String
                (state as MutableState<String>).value = selection
                if (selection == "HID") {
                    markGroup(extra as i0.g0_2, 1)
                }
                (target as MutableState<Boolean>).value = false
                Unit
            }
        }
    }
}
