/*
 * Serves as a one-argument callback with two unrelated jobs, chosen by _anon_id, which is fixed by
 * the constructor used. Mode 0 takes a D.k_2 and adds entries in order: an ApkHeaderContent, then
 * for each category a CategoryHeaderContent followed by ApkFileRows, then a FooterContent. Mode 1
 * takes a Boolean and stores it in a state. Only when the Boolean is true does it read a mode
 * number and either reconnect the remote client, call runWithCallbacks, or start speech
 * recognition. The same ten fields serve both modes, and their meaning depends on the mode.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.speech.SpeechRecognizer

import app.actions.ContextAction
import app.actions.StateAction
import app.callbacks.StateCallback
import app.client.RemoteClient
import app.common.CategoryHeaderContent
import app.common.ItemContentType
import app.events.ClientEventHandler
import app.handlers.ConnectionFailureHandler
import app.remote.ConnectTask
import app.remote.ConnectionSettings
import app.remote.SpeechListener
import app.widgets.FooterContent
import app.wrappers.ActionCallback

import dev.talbera.atvtools.App

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanActionHandler : (Any?) -> Any? {
    private val _anon_id: Int
    /**
     * Fields are Any? because each mode stores different values: channel holds the Context or the
     * icon, nameOrCallback the speech callback or the label, and dialogState the listening state
     * or the file list state.
     */
    private val channel: Any?
    private val nameOrCallback: Any?
    private val dialogState: i0.b0_2
    /**
     * Holds the mode state or the first detail text; device holds the scope or the second detail
     * text.
     */
    private val modulesList: Any?
    private val device: Any?
    private val filterText: Boolean
    /**
     * Holds the connect state or the third detail. modulesMap holds the action state or the footer
     * text, labelsOrAction the action or the category labels, and labelMapOrState the voice-active
     * state or the category descriptions.
     */
    private val labelOrState: Any?
    private val modulesMap: Any?
    private val labelsOrAction: Any?
    private val labelMapOrState: Any?

    constructor(
        context: Context,
        onSpeechResult: (String) -> Unit,
        listeningState: i0.b0_2,
        modeState: i0.g0_2,
        scope: CoroutineScope,
        flag: Boolean,
        connectState: i0.b0_2,
        actionState: i0.b0_2,
        action: () -> Unit,
        voiceActiveState: i0.b0_2
    ) {
        // The constructor that takes a Context first selects mode 1.
        _anon_id = 1
        channel = context
        nameOrCallback = onSpeechResult
        dialogState = listeningState
        modulesList = modeState
        device = scope
        filterText = flag
        labelOrState = connectState
        modulesMap = actionState
        labelsOrAction = action
        labelMapOrState = voiceActiveState
    }

    constructor(
        icon: Drawable,
        label: String,
        firstDetail: String,
        secondDetail: String,
        thirdDetail: String,
        files: i0.b0_2,
        categoryLabels: Map<*, *>,
        categoryDescriptions: Map<*, *>,
        flag: Boolean,
        footerText: String
    ) {
        // The constructor that takes a Drawable first selects mode 0; the three detail strings go
        // into modulesList, device and labelOrState, in that order.
        _anon_id = 0
        channel = icon
        nameOrCallback = label
        modulesList = firstDetail
        device = secondDetail
        labelOrState = thirdDetail
        dialogState = files
        labelsOrAction = categoryLabels
        labelMapOrState = categoryDescriptions
        filterText = flag
        modulesMap = footerText
    }

    override fun invoke(arg: Any?): Any? {
        when (_anon_id) {
            0 -> {
                val listScope = arg as D.k_2
                val header = ApkHeaderContent(
                    channel as Drawable,
                    nameOrCallback as String,
                    modulesList as String,
                    device as String,
                    labelOrState as String,
                    0
                )
                D.k_2.o(listScope, r0.c_2(header, true, 1191019628), 3)
                val files = dialogState.getValue() as List<ApkFileItem>
                // Files are shown grouped by category, in ascending category order
                val filesByCategory = files.groupBy { it.category }
                // groupBy keeps the list order inside each category, and toSortedMap orders the
                // keys. Categories [2, 0, 2] yield section 0, then section 2 with its two files in
                // list order. An empty list adds only the header and footer.
                for ((category, categoryFiles) in filesByCategory.toSortedMap()) {
                    val categoryHeader = CategoryHeaderContent(labelsOrAction, category, labelMapOrState, 2)
                    D.k_2.o(listScope, r0.c_2(categoryHeader, true, 819695431), 3)
                    val size = categoryFiles.size
                    val contentType = ItemContentType(categoryFiles, 2)
                    // The row count given to listScope.p is the size of this category's slice, and
                    // ApkFileRows also receives the whole dialogState.
                    val rows = ApkFileRows(0, categoryFiles, dialogState)
                    listScope.p(size, null, contentType, r0.c_2(rows, true, 802480018))
                }
                val footer = FooterContent(1, modulesMap as String, filterText)
                D.k_2.o(listScope, r0.c_2(footer, true, -2122785309), 3)
                return Unit
            }
            else -> {
                // The value is stored before anything else, so false only updates dialogState.
                val checked = arg as Boolean
                dialogState.setValue(checked)
                if (checked) {
                    // Mode 1 reconnects, mode 2 calls runWithCallbacks, and any other value, 0
                    // included, starts speech recognition.
                    val mode = (modulesList as i0.g0_2).j()
                    val context = channel as Context
                    val scope = device as CoroutineScope
                    when (mode) {
                        1 -> {
                            val controller = App.instance.remoteController
                            // With no controller, modes 1 and 2 stop here, though dialogState is
                            // already set.
                            if (controller != null) {
                                val connectState = labelOrState as i0.b0_2
                                val onError = ConnectionFailureHandler(context, connectState, scope, filterText)
                                val onConnected = StateAction(scope, connectState, 2)
                                val host = ConnectionSettings.current().host
                                // An empty host calls R6.b_2.o and reports failure through
                                // onError, leaving the existing client open.
                                if (host.isEmpty()) {
                                    R6.b_2.o()
                                    onError.invoke()
                                } else {
                                    // The old client is closed before it is replaced, and a null
                                    // client is skipped.
                                    controller.client?.close()
                                    val eventHandler = ClientEventHandler(3, controller, onError)
                                    controller.client = RemoteClient(host, eventHandler)
                                    controller.scope.launch(
                                        block = ConnectTask(controller, host, onConnected, onError)
                                    )
                                }
                            }
                        }
                        2 -> {
                            val controller = App.instance.remoteController
                            if (controller != null) {
                                val actionState = modulesMap as i0.b0_2
                                val stateCallback = StateCallback(18, actionState)
                                val contextAction = ContextAction(scope, context, filterText)
                                val action = labelsOrAction as () -> Unit
                                controller.runWithCallbacks(stateCallback, contextAction, ActionCallback(action, 4))
                            }
                        }
                        else -> {
                            val controller = App.instance.remoteController
                            if (controller != null) {
                                // The callback is replaced on every check, but the recognizer and
                                // its SpeechListener are created only once per controller.
                                controller.speechResultCallback = nameOrCallback as (String) -> Unit
                                if (controller.speechRecognizer == null) {
                                    val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
                                    controller.speechRecognizer = recognizer
                                    val listener = SpeechListener(controller)
                                    recognizer?.setRecognitionListener(listener)
                                }
                                // Uses the standard recognizer intent with a free-form model and
                                // partial results. labelMapOrState is set to true afterwards, even
                                // with no controller.
                                val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
                                controller.speechRecognizer?.startListening(intent)
                            }
                            (labelMapOrState as i0.b0_2).setValue(true)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
