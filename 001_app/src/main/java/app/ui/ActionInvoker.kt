/*
 * Packs an integer label and up to three captured values into a no-argument function, so one class
 * can serve as many different UI callbacks. invoke picks a branch by label and casts stateA,
 * stateB and stateC to whatever that branch expects. Each constructor only stores its arguments,
 * in a different positional order, so a caller must pair the label with the argument layout its
 * branch reads. Most branches change state or launch coroutines and return Unit; a few return
 * other values, such as a Boolean that says whether a back action was handled.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.apps.AppAction
import app.ui6.AppListViewModel
import app.ui6.AppScanCoroutine
import app.billing.BillingEvent
import app.billing.BillingRepository
import app.bridge.FileInfo
import app.bridge.PackageModel
import app.channels.ChannelsUiState
import app.channels.PermissionViewModel
import app.actions.CopyToClipboardTask
import app.actions.InstallViewModel
import app.common.ToolMode
import app.controls.ToggleController
import app.data.BillingEventRunnable
import app.ui4.DeviceInfo
import app.device.DeviceInfoJob
import app.ui4.SendRequestTask
import app.hid.MessagePresenter
import app.hid.MessageType
import app.share.ShareHelper
import app.ui.files.ActionCallback
import app.ui.files.FileBrowserViewModel
import app.ui.files.FileComposables
import app.ui.files.FileOperation
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.R

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionInvoker : () -> Any? {

    /**
     * Selects the branch in invoke: values 0 to 28 have their own branch, and any other value
     * falls through to the final branch that selects the whole text.
     */
    @JvmField
    val label: Int

    /**
     * The three captured values have no fixed type and are cast only inside invoke, so a label
     * paired with the wrong argument order fails with ClassCastException when invoked, not when
     * constructed.
     */
    @JvmField
    val stateA: Any?

    @JvmField
    val stateC: Any?

    @JvmField
    val stateB: Any?

    constructor(stateA: i0.b0_2, viewModel: SettingsViewModel, stateB: i0.b0_2) {
        // The label is fixed at 0 here, so this constructor only ever feeds the text-submit
        // branch.
        label = 0
        this.stateA = stateA
        stateC = viewModel
        this.stateB = stateB
    }

    /**
     * These constructors differ only in which positions are typed i0.b0_2, so overload resolution
     * can tell them apart; each one simply stores every argument under the field of the same name.
     */
    constructor(stateC: Any?, stateA: i0.b0_2, stateB: i0.b0_2, label: Int) {
        this.label = label
        this.stateC = stateC
        this.stateA = stateA
        this.stateB = stateB
    }

    constructor(stateB: Any?, stateA: i0.b0_2, stateC: Any?, label: Int) {
        this.label = label
        this.stateB = stateB
        this.stateA = stateA
        this.stateC = stateC
    }

    constructor(stateB: Any?, stateC: Any?, stateA: i0.b0_2, label: Int) {
        this.label = label
        this.stateB = stateB
        this.stateC = stateC
        this.stateA = stateA
    }

    constructor(stateA: Any?, stateB: Any?, stateC: Any?, label: Int) {
        this.label = label
        this.stateA = stateA
        this.stateB = stateB
        this.stateC = stateC
    }

    // the fourth argument is accepted but not kept
    constructor(stateA: Any?, stateB: Any?, stateC: Any?, ignored: Any?, label: Int) {
        this.label = label
        this.stateA = stateA
        this.stateB = stateB
        this.stateC = stateC
    }

    /**
     * Needed for the casts to function types such as (String) -> Unit, which the runtime checks
     * only as far as the function's arity.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (this.label) {
            // Reads the text held in stateA's value. When the K0 check does not hold, it sends the
            // text through SubmitCommand on the IO dispatcher, starts InputStateJob on the view
            // model's main-thread scope and sets stateB to false; otherwise nothing changes.
            0 -> {
                val state = this.stateA as i0.b0_2
                val text = v9.l_2.p1((state.value as k1.v_2).a.e).toString()
                if (!v9.l_2.K0(text)) {
                    val viewModel = this.stateC as SettingsViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = SubmitCommand(viewModel, null, text))
                    viewModel.viewModelScope.launch(block = InputStateJob(state, null))
                    (this.stateB as i0.b0_2).value = false
                }
                Unit
            }
            // Copies the whole text, or only the selected part, by launching CopyToClipboardTask
            // in the coroutine scope held in stateB.
            1 -> {
                val state = this.stateA as i0.b0_2
                val selection = (state.value as k1.v_2).b
                var text = (state.value as k1.v_2).a.e
                // copy only the selected part when there is a selection
                if (!app.remote.codec.L_2.c(selection)) {
                    // Clamps the range before cutting: a negative start becomes 0, and an end past
                    // the length becomes the length. For "hello" with 1 and 9 this copies "ello".
                    // When start is not below end, the full text is kept.
                    var start = 0
                    val min = app.remote.codec.L_2.f(selection)
                    if (min >= 0) {
                        start = min
                    }
                    var end = app.remote.codec.L_2.e(selection)
                    val length = text.length
                    if (end > length) {
                        end = length
                    }
                    if (start < end) {
                        text = text.substring(start, end)
                    }
                }
                // Empty text launches nothing.
                if (text.length > 0) {
                    (this.stateB as CoroutineScope).launch(block = CopyToClipboardTask(this.stateC as V0.p0_2, text, null))
                }
                Unit
            }
            // An empty list in stateA marks the install view model ready; a non-empty one calls
            // C3.A_2.b with "channels" instead.
            2 -> {
                if (((this.stateA as i0.b0_2).value as List<*>).isEmpty()) {
                    (this.stateB as InstallViewModel).isReady.value = true
                } else {
                    C3.A_2.b(this.stateC as C3.A_2, "channels")
                }
                Unit
            }
            // Same empty-list check as label 2, but stateB and stateC swap roles: the view model
            // comes from stateC, and a non-empty list sets stateB to true.
            3 -> {
                if (((this.stateA as i0.b0_2).value as List<*>).isEmpty()) {
                    (this.stateC as InstallViewModel).isReady.value = true
                } else {
                    (this.stateB as i0.b0_2).value = true
                }
                Unit
            }
            // Shares the file held in stateA, with the text from stateC. A null file throws from
            // the !! inside the try, so it ends in the same toast as any other share failure,
            // showing the exception message with duration 1, which is Toast.LENGTH_LONG.
            4 -> {
                val context = this.stateB as Context
                val text = this.stateC as String
                val state = this.stateA as i0.b0_2
                try {
                    val file = state.value as File?
                    ShareHelper.shareVideoFile(context, file!!, text)
                } catch (e: Exception) {
                    R6.b_2.p(arrayOf<Any?>())
                    Toast.makeText(context, e.message.toString(), 1).show()
                }
                Unit
            }
            // Unlike most branches, this one returns the result of D.m_2 rather than Unit.
            5 -> {
                val content = (this.stateA as i0.F_2).value as D.k_2
                val listState = this.stateB as D.C_2
                val keyIndexMap = E6.M_2(listState.e.f.value as s9.g_2, content)
                D.m_2(listState, content, this.stateC as D.d_2, keyIndexMap)
            }
            // Passes the current Boolean in stateA, together with the install view model, to the
            // toggle controller.
            6 -> {
                val checked = (this.stateA as i0.b0_2).value as Boolean
                (this.stateB as ToggleController).onToggle(this.stateC as InstallViewModel, checked)
                Unit
            }
            // The callback runs with the string first; only after it returns is stateA set to
            // false.
            7 -> {
                (this.stateB as (String) -> Unit).invoke(this.stateC as String)
                (this.stateA as i0.b0_2).value = false
                Unit
            }
            // Returns null when O0 finds no bounds for the node. Otherwise it returns the bounds
            // moved by the offset that S0 computes from them and the responder's S.
            8 -> {
                val coordinates = this.stateB as U0.j0_2
                val rectProvider = this.stateC as A0.x_2
                val node = this.stateA as H.h_2
                var result: B0.c_2? = null
                val bounds = H.h_2.O0(node, coordinates, rectProvider)
                if (bounds != null) {
                    val responder = node.K
                    // An S equal to 0L is reported through A.a_2.c with the message below before
                    // the offset is computed.
                    if (r1.l_2.b(responder.S, 0L)) {
                        A.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flips the sign of both packed offset components
                    result = bounds.i(responder.S0(bounds, responder.S) xor -0x7fffffff80000000L)
                }
                result
            }
            // Only links of type f1.l_2 are opened, through an ACTION_VIEW intent on the handler's
            // context.
            9 -> {
                val uriHandler = this.stateC as V0.b0_2
                val link = (this.stateB as f1.e_2).a as f1.m_2
                if (link is f1.l_2) {
                    try {
                        val url = link.a
                        try {
                            uriHandler.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e2: ActivityNotFoundException) {
                            throw IllegalArgumentException("Can't open $url.", e2)
                        }
                    } catch (e: IllegalArgumentException) {
                        // a link that cannot be opened is ignored
                    }
                }
                Unit
            }
            // Launches e0.n2_2 on stateA only when its c function returns true for Expanded, yet
            // reports true in every case.
            10 -> {
                if ((this.stateA as e0.a4_2).c.invoke(e0.b4_2.Expanded) as Boolean) {
                    (this.stateB as CoroutineScope).launch(block = e0.n2_2(this.stateC as e0.a4_2, null))
                }
                true
            }
            11 -> {
                // Stores stateB and stateC in fields e and f of stateA.
                val sheetState = this.stateA as e0.a4_2
                sheetState.e = this.stateB as t.z_2
                sheetState.f = this.stateC as t.z_2
                Unit
            }
            12 -> {
                // Only when b() returns true does it launch f0.g_2 and set stateA to false;
                // otherwise nothing changes.
                val tooltipState = this.stateB as app.dispatch2.Y5_2
                if (tooltipState.b()) {
                    (this.stateC as CoroutineScope).launch(block = f0.g_2(tooltipState, null))
                    (this.stateA as i0.b0_2).value = false
                }
                Unit
            }
            13 -> {
                val changeList = this.stateB as j0.a_2
                val table = this.stateC as i0.G0_2
                val composer = this.stateA as i0.s_2
                // Temporarily installs the change list from stateB and the table from stateC, and
                // clears o and v. Each saved field is put back in a finally block, innermost
                // first, so whatever leaves the inner block, the composer and writer regain their
                // previous values.
                val writer = composer.M
                val previousList = writer.b
                try {
                    writer.b = changeList
                    val previousTable = composer.G
                    val previousOffsets = composer.o
                    val previousMap = composer.v
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = table
                        val previousFlag = writer.e
                        try {
                            writer.e = false
                            throw NullPointerException()
                        } finally {
                            writer.e = previousFlag
                        }
                    } finally {
                        composer.G = previousTable
                        composer.o = previousOffsets
                        composer.v = previousMap
                    }
                } finally {
                    writer.b = previousList
                }
            }
            // When an anchor is given, the writer is first moved by the anchor's position minus t,
            // and then a trace is built from position t.
            14 -> {
                val slotWriter = this.stateB as i0.K0_2
                val anchor = this.stateA as i0.a_2?
                if (anchor != null) {
                    slotWriter.a(slotWriter.c(anchor) - slotWriter.t)
                }
                val trace = b0.c_2.c(slotWriter, null, slotWriter.t, null)
                val first = Z8.o_2.p0(trace) as u0.a_2?
                val groupKey: Int? = if (first != null) first.a else null
                var parentTrace: List<*> = (this.stateC as j0.K_2).e(groupKey)
                // When the first trace entry carries a group key and stateC holds a non-empty list
                // for that key, the list is rebuilt through c0 and r0 with a new u0.a_2 entry for
                // the key. The branch returns that list joined to the trace.
                if (groupKey != null && !parentTrace.isEmpty()) {
                    val rest = Z8.o_2.c0(1, parentTrace)
                    parentTrace = Z8.o_2.r0(rest, M0.c_2.E(u0.a_2(null, groupKey)))
                }
                Z8.o_2.r0(parentTrace, trace)
            }
            // Starts a purchase for the product name in stateA; an empty name does nothing.
            15 -> {
                val productState = this.stateA as i0.b0_2
                if ((productState.value as String).length > 0) {
                    val repository = (this.stateC as Lazy<*>).value as BillingRepository
                    val productName = productState.value as String
                    val details = repository.findProductDetails(productName)
                    val client = repository.billingClient
                    // A purchase needs both a ready client and known product details. Otherwise
                    // PURCHASE_FAILED is reported with the first reason that applies: client not
                    // ready, details not queried yet, or name not recognized.
                    if (client.b() && details != null) {
                        val paramsBuilder = T.o_2(16, false)
                        paramsBuilder.e = details
                        // The offer token from details.a() is set first. For a "subs" product, a
                        // token on the first entry of details.i replaces it, and an empty token
                        // there is rejected.
                        if (details.a() != null) {
                            val offerToken = details.a().b
                            if (offerToken != null) {
                                paramsBuilder.f_2 = offerToken
                            }
                        }
                        if (details.d == "subs") {
                            val offers = details.i as Iterable<*>?
                            var subscriptionToken: String? = null
                            if (offers != null) {
                                val iterator = offers.iterator()
                                val offer = (if (iterator.hasNext()) iterator.next() else null) as J4.h_2?
                                subscriptionToken = if (offer != null) offer.a else null
                            }
                            if (subscriptionToken != null) {
                                if (TextUtils.isEmpty(subscriptionToken)) {
                                    throw IllegalArgumentException("offerToken can not be empty")
                                }
                                paramsBuilder.f_2 = subscriptionToken
                            }
                        }
                        val productParams = ArrayList<Any?>(M0.c_2.E(J4.d_2(paramsBuilder)))
                        if (productParams.isEmpty()) {
                            throw IllegalArgumentException("Details of the products must be provided.")
                        }
                        for (param in productParams) {
                            if (param == null) {
                                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                            }
                        }
                        val flowParams = G1.b_2()
                        // Flag a depends on whether the first product's data has a non-empty
                        // packageName.
                        flowParams.a = !(productParams[0] as J4.d_2).a.b.optString("packageName").isEmpty()
                        flowParams.d = null
                        flowParams.e = null
                        // TextUtils.isEmpty(null) is true, so with these null inputs
                        // hasOldPurchase is false and the check below does not throw.
                        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                        val noExternalId = TextUtils.isEmpty(null)
                        if (hasOldPurchase && !noExternalId) {
                            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                        }
                        val updateParams = f4.l_2(2)
                        updateParams.e = 0
                        flowParams.f = updateParams
                        flowParams.b = ArrayList()
                        flowParams.c = false
                        flowParams.g = com.google.android.gms.internal.play_billing.s_2.l(productParams)
                        // Launches the flow from the activity in stateB. A result that
                        // isBillingSuccess rejects is posted to the repository's handler as a
                        // PURCHASE_FAILED event carrying the result's three fields.
                        val result = client.c(this.stateB as PremiumActivity, flowParams)
                        if (!BillingRepository.isSuccess(result)) {
                            repository.handler.post(
                                BillingEventRunnable(repository, BillingEvent.PURCHASE_FAILED, result.c, result.a, result.b)
                            )
                        }
                    } else {
                        repository.reportError(
                            BillingEvent.PURCHASE_FAILED,
                            if (!client.b()) "Billing not ready."
                            else if (!repository.productDetailsQueried) "Product details have not been queried yet."
                            else "productName $productName not recognized among product details."
                        )
                    }
                }
                Unit
            }
            // Sets stateA to false before launching SendRequestTask with the string from stateC.
            16 -> {
                (this.stateA as i0.b0_2).value = false
                (this.stateB as CoroutineScope).launch(block = SendRequestTask(this.stateC as String, null))
                Unit
            }
            // Launches DeviceInfoJob first and sets stateA to false afterwards, the reverse order
            // of label 16.
            17 -> {
                (this.stateB as CoroutineScope).launch(block = DeviceInfoJob(this.stateC as DeviceInfo, null))
                (this.stateA as i0.b0_2).value = false
                Unit
            }
            18 -> {
                // Requests the permission only when the channels state says it is required; stateB
                // is set to false in both cases.
                if (((this.stateA as i0.b0_2).value as ChannelsUiState).permissionRequired) {
                    (this.stateC as PermissionViewModel).requestPermission()
                }
                (this.stateB as i0.b0_2).value = false
                Unit
            }
            19 -> {
                val pkg = this.stateB as PackageModel
                val context = this.stateC as Context
                (this.stateA as i0.b0_2).value = false
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg.packageName()))
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the context in stateC
                    // is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Any failure, such as no app handling the market scheme, is passed to
                    // R6.b_2.p and not rethrown.
                    R6.b_2.p(arrayOf<Any?>())
                }
                Unit
            }
            20 -> {
                val context = this.stateA as Context
                val manager = context.getSystemService("clipboard") as ClipboardManager
                // Copies the package name as plain text labelled "Package name", then shows a
                // success message through the presenter that stateC holds lazily.
                manager.setPrimaryClip(ClipData.newPlainText("Package name", (this.stateB as PackageModel).packageName()))
                ((this.stateC as Lazy<*>).value as MessagePresenter)
                    .showMessage(MessageType.SUCCESS, context.getString(R.string.msg_copied_to_clipboard))
                Unit
            }
            21 -> {
                // Calls A0.j.a on stateB first. The callback in stateC runs only when the flag is
                // false, that is, just before it turns true. The flag is then flipped.
                A0.j.a(this.stateB as A0.j)
                val state = this.stateA as i0.b0_2
                if (!(state.value as Boolean)) {
                    (this.stateC as () -> Any?).invoke()
                }
                state.value = !(state.value as Boolean)
                Unit
            }
            22 -> {
                val context = (this.stateC as C3.A_2).a
                val value = (this.stateA as i0.b0_2).value as String
                val viewModel = this.stateB as AppListViewModel
                // ready is set to false even when onDone is null, in which case no scan is
                // launched.
                viewModel.ready.value = false
                val onDone = viewModel.onDone
                if (onDone != null) {
                    val selected = viewModel.selected
                    val ordinal = (viewModel.sortType.value as ToolMode).ordinal
                    // Picks the action from the sort mode's ordinal: 3 gives UNINSTALL, 10 gives
                    // FORCE_STOP, and any other ordinal, such as 5, gives DISABLE.
                    val action = if (ordinal != 3) {
                        if (ordinal != 10) AppAction.DISABLE else AppAction.FORCE_STOP
                    } else {
                        AppAction.UNINSTALL
                    }
                    viewModel.isRefreshing.value = true
                    // The launched job is kept in viewModel.job, and isRefreshing is set to true
                    // before it starts.
                    viewModel.job.value = viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = AppScanCoroutine(viewModel, selected, action, value, context, onDone, null)
                    )
                }
                Unit
            }
            23 -> {
                (this.stateA as i0.b0_2).value = ""
                (this.stateB as (String) -> Unit).invoke("")
                // Clears the text in stateA and passes an empty string to the callback before
                // calling A0.j.a on stateC.
                A0.j.a(this.stateC as A0.j)
                Unit
            }
            24 -> {
                // Handles back in a fixed order: close an open dialog, else clear a non-empty
                // selection, else go up one directory. At the root it returns false, so the caller
                // can handle back itself.
                var handled = true
                val viewModel = this.stateC as FileBrowserViewModel
                val value = viewModel.currentPath.value as String
                val size = ((this.stateA as i0.b0_2).value as Set<*>).size
                val dialogState = this.stateB as i0.b0_2
                if (dialogState.value as Boolean) {
                    dialogState.value = false
                } else if (size > 0) {
                    viewModel.clearSelection()
                } else if (value != "/") {
                    // go up one directory
                    val parent = v9.l_2.l1(value, "/", value)
                    val path = viewModel.currentPath
                    // An empty result from l1 is replaced with "/", so the current path never
                    // becomes empty before loadPath runs.
                    path.value = if (parent.length != 0) parent else "/"
                    viewModel.loadPath(path.value as String, false)
                } else {
                    handled = false
                }
                handled
            }
            25 -> {
                val name = (this.stateA as i0.b0_2).value as String
                val presenter = (this.stateC as Lazy<*>).value as MessagePresenter
                val viewModel = this.stateB as FileBrowserViewModel
                // The folder path joins the current path and the name with a slash: "/sdcard" and
                // "Movies" give "/sdcard/Movies". loading is set to false once openItem returns.
                FileComposables.openItem(
                    FileOperation.CREATE_FOLDER,
                    viewModel.currentPath.value.toString() + "/" + name,
                    presenter,
                    ActionCallback(viewModel, 16)
                )
                viewModel.loading.value = false
                Unit
            }
            26 -> {
                (this.stateA as i0.b0_2).value = false
                (this.stateB as (FileInfo) -> Unit).invoke(this.stateC as FileInfo)
                // Closes by setting stateA to false before the callback receives the file from
                // stateC.
                Unit
            }
            27 -> {
                // Stores the file's name in stateA and then sets stateB to true.
                val name = (this.stateC as FileInfo).name()
                (this.stateA as i0.b0_2).value = name
                (this.stateB as i0.b0_2).value = true
                Unit
            }
            28 -> {
                val node = this.stateA as app.ui.scroll.A_2
                val requests = node.O
                // resume every pending request whose bounds are already visible
                while (true) {
                    // Works from the end of the pending vector. The last request is removed and
                    // its continuation resumed while its bounds are null or Q0 accepts them; the
                    // loop stops at the first request whose bounds Q0 rejects.
                    val pending = requests.e as l0.e_2
                    val size = pending.f
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (pending.b[size - 1] as x.x_2).a.invoke() as B0.c_2?
                    if (if (bounds == null) false else !node.Q0(bounds, node.S)) {
                        break
                    }
                    val current = requests.e as l0.e_2
                    (current.l(current.f - 1) as x.x_2).b.resumeWith(Result.success(Unit))
                }
                // The Q flag is cleared only once the node's own bounds from P0 exist and Q0
                // accepts them.
                if (node.Q) {
                    val bounds = node.P0()
                    if (if (bounds == null || !node.Q0(bounds, node.S)) false else true) {
                        node.Q = false
                    }
                }
                (this.stateB as app.ui.scroll.U1).e = app.ui.scroll.A_2.O0(node, this.stateC as x.u_2)
                Unit
            }
            else -> {
                val textValue = this.stateC as k1.v_2
                // Builds a copy of the text value whose range runs from 0 to the text's length,
                // passes it to the callback, and then sets stateA to false.
                val selectedAll = k1.v_2.a(textValue, null, app.remote.codec.D_2.b(0, textValue.a.e.length), 5)
                (this.stateB as (Any?) -> Any?).invoke(selectedAll)
                (this.stateA as i0.b0_2).value = false
                Unit
            }
        }
    }
}
