/*
 * Adapts one delegate object to many callback, provider and lookup interfaces, and picks its
 * behaviour by casting the delegate to the type each method expects. Where methods share a name
 * across uses, the kind number chooses the branch: kind 6 is a consent map, kind 16 is an action
 * menu view, kind 19 is a channels view model, and other response kinds are a search view model.
 * The session methods form one path on a settings view model. checkForegroundSession and
 * onSessionCheck set a pending-session flag and call startSession, which writes the session id and
 * events and clears that flag. Any method called on an adapter whose delegate has another type
 * throws ClassCastException.
 */
package app.support

import ads.AdRequestTracker
import analytics.AnalyticsHost
import analytics.ConsentType
import analytics.CursorMode
import analytics.Flags
import analytics.SettingsViewModel
import android.app.ActivityManager
import android.content.Context
import android.graphics.Region
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import animation.ArcSegment
import animation.FloatSpec
import animation.SpecLookup
import app.bridge.ResponseModel
import app.appops.SearchViewModel
import app.billing.BillingEvent
import app.billing.BillingRepository
import cache.LookupRequest
import captions.TextTimeline
import channels.ChannelsViewModel
import app.channels.ConnectionState
import checks.Checks
import com.google.android.gms.internal.ads.ow
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.api.PermissionModel
import inject.ValueProvider
import input.EditTextHelper
import interop.ResultUtils
import app.error.GsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import media.TimedTrack
import memory.CacheKey
import memory.CachedResult
import memory.MemoryStore
import menu.MenuList
import menuhost.MenuItemProvider
import modules.ContextModule
import network.ApiResponse
import network.ResponseCallback
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import payments.ConnectionListener
import payments.SetupResult
import session.SessionCallbacks
import state.StateHolder
import webview.ProviderFactory
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * delegate is the single object every method casts and uses; kind is read only where one method
 * serves several delegate types.
 */
class ServiceAdapter(
    @JvmField val delegate: Any?,
    @JvmField val kind: Int,
) : ValueProvider, TimedTrack, TextTimeline, ConnectionListener, ResponseCallback, ProviderFactory, SessionCallbacks, SpecLookup, ow {

    /**
     * The arguments arrive in a different order from the primary constructor, and the middle one
     * is dropped.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, ignored: Any?, delegate: Any?) : this(delegate, kind)

    /**
     * Kind 9 wraps the settings view model that the session methods cast to.
     */
    constructor(fontSizeManager: SettingsViewModel) : this(fontSizeManager, 9)

    /**
     * Kind 25 wraps the ad request tracker whose reporter f and h use.
     */
    constructor(path: AdRequestTracker) : this(path, 25)

    /**
     * Copies the entries into a new EnumMap, so later setConsent calls change the adapter's map
     * and not the caller's.
     */
    constructor(cursorState: EnumMap<ConsentType, CursorMode>) : this(EnumMap<ConsentType, CursorMode>(ConsentType::class.java).apply { putAll(cursorState) }, 6)

    /**
     * Kind 1 starts from an empty Region, kind 6 from an empty consent map and kind 14 from a
     * StateHolder; every other kind gets an AtomicInteger at 0.
     */
    constructor(kind: Int) : this(
        when (kind) {
            1 -> Region()
            6 -> EnumMap<ConsentType, CursorMode>(ConsentType::class.java)
            14 -> StateHolder()
            else -> AtomicInteger(0)
        },
        kind,
    )

    /**
     * Kind 5 holds the flag in an AtomicBoolean so it can be read and set atomically.
     */
    constructor(enabled: Boolean) : this(AtomicBoolean(enabled), 5)

    /**
     * Kind 23 computes every arc segment once, at construction, through buildPatches.
     */
    constructor(kindArray: IntArray, floats: FloatArray, matrix: Array<FloatArray>) : this(buildPatches(kindArray, floats, matrix), 23)

    /**
     * Kind 11 wraps the text field in an EditTextHelper, passing 15 to it.
     */
    constructor(p: EditText) : this(EditTextHelper(p, 15), 11)

    /**
     * Reads the package name from the delegate module's context; a null name becomes a
     * NullPointerException instead of being returned as a provided value.
     */
    override fun get(): Any = ((this.delegate as ContextModule).context as Context).packageName
        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /**
     * The index is ignored, so every index yields the same delegate spec.
     */
    override fun get(index: Int): FloatSpec = this.delegate as FloatSpec

    /**
     * Marks the request started and takes its cached entry while holding the store's monitor, so
     * no other code locking the store runs between the two steps; it returns a CachedResult on a
     * hit and null on a miss.
     */
    fun takeCached(): CachedResult? {
        val request = delegate as LookupRequest
        val store = request.store as MemoryStore
        val resourceInCache = synchronized(store) {
            request.setStarted(true)
            val cacheKey = request.key as CacheKey
            store.take(cacheKey.value)
        }
        if (resourceInCache != null) {
            return CachedResult(resourceInCache)
        }
        return null
    }

    /**
     * Negative hashes map to 0, and zero or positive ones map to -1; for example, sign(-5) is 0
     * and sign(7) is -1.
     */
    override fun sign(hash: Long): Int = if (hash < 0) 0 else -1

    /**
     * Log level 3 is Log.DEBUG, so this reports whether debug output is enabled for the logger's
     * tag; requireLog runs first on the logger.
     */
    fun isDebugLoggable(): Boolean {
        val logger = (this.delegate as AnalyticsHost).log
        AnalyticsHost.requireLog(logger)
        return Log.isLoggable(logger.tag(), 3)
    }

    override fun getSupportedFeatures2(): Array<String> = (this.delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * Each boundary getter wraps the factory's raw object in the requested interface through
     * ResultUtils.castToInterface, so callers get a typed proxy.
     */
    override fun getStatics(): StaticsBoundaryInterface = ResultUtils.castToInterface(
        StaticsBoundaryInterface::class.java,
        (this.delegate as WebViewProviderFactoryBoundaryInterface).statics,
    ) as StaticsBoundaryInterface

    override fun getProfileStore(): ProfileStoreBoundaryInterface = ResultUtils.castToInterface(
        ProfileStoreBoundaryInterface::class.java,
        (this.delegate as WebViewProviderFactoryBoundaryInterface).profileStore,
    ) as ProfileStoreBoundaryInterface

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface = ResultUtils.castToInterface(
        WebViewProviderBoundaryInterface::class.java,
        (this.delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view),
    ) as WebViewProviderBoundaryInterface

    /**
     * Always reports version 1, whatever the delegate is.
     */
    override fun getVersion(): Int = 1

    /**
     * Subtracts the given value from the current wall-clock time, so with a start timestamp it
     * yields elapsed milliseconds; for example, now 10500 and executionId 10000 pass 500 to the
     * reporter.
     */
    override fun f(component: Int, executionId: Long, platform: String?) {
        val startExecutionTimestamp: Long = System.currentTimeMillis()
        val key: Long = startExecutionTimestamp - executionId
        val metrics = (this.delegate as AdRequestTracker).reporter
        metrics.e(component, key, null, null, platform)
    }

    /**
     * Uses the same elapsed-time calculation as f, but reports through b without a platform.
     */
    override fun h(component: Int, executionId: Long) {
        val startExecutionTimestamp: Long = System.currentTimeMillis()
        val delta: Long = startExecutionTimestamp - executionId
        val metrics = (this.delegate as AdRequestTracker).reporter
        metrics.b(component, delta)
    }

    /**
     * Only index 0 passes checkArgument; any other index fails there before 0 can be returned.
     */
    override fun getNeedsInitialization(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0
    }

    /**
     * A negative time gets an empty list, and any other time gets the whole delegate list.
     */
    override fun getEntries(time: Long): List<*> = if (time >= 0L) this.delegate as List<*> else Collections.EMPTY_LIST

    /**
     * Kind 16 forwards to the action menu view's adapter and does nothing if there is none; every
     * other kind treats the delegate as a Toolbar.
     */
    fun dismissPopups(menu: MenuList) {
        when (kind) {
            16 -> {
                val adapter: ServiceAdapter = (this.delegate as ActionMenuView).P ?: return
                adapter.dismissPopups(menu)
            }
            else -> {
                val toolbar = this.delegate as Toolbar
                val overflowMenu = toolbar.b.O
                // Returns early while the toolbar's overflow popup is showing.
                if (overflowMenu != null) {
                    val nestedPopupHelper = overflowMenu.overflowPopup
                    if (nestedPopupHelper != null) {
                        if (nestedPopupHelper.isShowing()) {
                            return
                        }
                    }
                }
                // A CopyOnWriteArrayList iterator walks a snapshot, so providers added or removed
                // meanwhile don't affect this check.
                val iterator = (toolbar.f0.providers as CopyOnWriteArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    // Any registered menu provider ends in a NullPointerException
                    iterator.next() as MenuItemProvider
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Overwrites any earlier source for the type; the delegate must be the consent EnumMap of kind
     * 6.
     */
    @Suppress("UNCHECKED_CAST")
    fun setConsent(type: ConsentType, source: CursorMode) {
        (this.delegate as EnumMap<ConsentType, CursorMode>)[type] = source
    }

    /**
     * Maps numeric source codes to cursor modes. Both -20 and 0 give API, and any unlisted value,
     * such as 10, gives UNSET.
     */
    fun setConsentSource(type: ConsentType, value: Int) {
        val dSetting: CursorMode = when (value) {
            -30 -> CursorMode.TCF
            -20 -> CursorMode.API
            -10 -> CursorMode.MANIFEST
            0 -> CursorMode.API
            30 -> CursorMode.INITIALIZATION
            else -> CursorMode.UNSET
        }
        this.setConsent(type, dSetting)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String = when (kind) {
        6 -> {
            val sb = StringBuilder("1")
            for (type in ConsentType.values()) {
                val source: CursorMode = (this.delegate as EnumMap<ConsentType, CursorMode>)[type] ?: CursorMode.UNSET
                sb.append(source.code)
            }
            sb.toString()
        }

        else -> super.toString()
    }

    /**
     * Logs the result and reports connected or failed. On code 0 it resets retries and loads
     * whichever of purchases and products was requested. Codes -1, 2, 6 and 12 trigger a
     * reconnect, and any other code stops after the report.
     */
    override fun onBillingSetupFinished(result: SetupResult) {
        val billingRepo = this.delegate as BillingRepository
        billingRepo.logResult(result)
        val code: Int = result.responseCode
        val event: BillingEvent = if (code == 0) BillingEvent.BILLING_CONNECTED else BillingEvent.BILLING_CONNECTION_FAILED
        billingRepo.reportEvent(event, result.debugMessage, code)
        val port: Int = result.responseCode
        if (port == 0) {
            billingRepo.retryCount = 0
            if (billingRepo.purchasesRequested) {
                val proto = billingRepo.client()
                // Each load starts from 0 with fresh empty lists, so no results from an earlier
                // connection are carried over.
                billingRepo.loadPurchases(proto, 0, ArrayList(), ArrayList())
            }

            if (billingRepo.productsRequested) {
                val proto = billingRepo.client()
                billingRepo.loadProducts(proto, 0, ArrayList())
            }
        } else if (port == -1 || port == 2 || port == 6 || port == 12) {
            billingRepo.reconnect()
        }
    }

    /**
     * Every disconnect is reported and then followed by a reconnect attempt.
     */
    override fun onDisconnected() {
        val billingRepo = this.delegate as BillingRepository
        billingRepo.reportEvent(BillingEvent.BILLING_DISCONNECTED)
        billingRepo.reconnect()
    }

    /**
     * Runs on the worker thread. When the session has timed out, it sets the pending flag and
     * starts a session at once only if the process is in the foreground; otherwise the flag stays
     * set for onSessionCheck to act on.
     */
    fun checkForegroundSession() {
        val viewModel = this.delegate as SettingsViewModel
        viewModel.ensureWorkerThread()
        val settings = viewModel.host as AnalyticsHost
        val data = settings.state
        AnalyticsHost.requireState(data)
        if (data.isSessionTimedOut(System.currentTimeMillis())) {
            val edit = settings.state
            AnalyticsHost.requireState(edit)
            edit.newSessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Only exact foreground importance counts, so lower importance levels, such as
            // visible, leave the session pending.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = settings.log
                AnalyticsHost.requireLog(logger)
                logger.verbose.log("Detected application was in foreground")
                val currentTime = System.currentTimeMillis()
                // Without the flag, 0 is passed as the start time instead of elapsed realtime.
                val elapsedRealtime: Long = if (settings.config.isFeatureEnabled(null, Flags.useElapsedRealtime)) {
                    SystemClock.elapsedRealtime()
                } else {
                    0L
                }
                this.startSession(currentTime, elapsedRealtime)
            }
        }
    }

    /**
     * On timeout, sets the pending flag and resets the session store. lastActiveTime is updated on
     * every call, and a pending flag, whether new or left from checkForegroundSession, starts a
     * session.
     */
    fun onSessionCheck(currentTime: Long, startTime: Long) {
        val viewModel = this.delegate as SettingsViewModel
        viewModel.ensureWorkerThread()
        viewModel.ensureStarted()
        val settings = viewModel.host as AnalyticsHost
        val data = settings.state
        AnalyticsHost.requireState(data)
        val timedOut = data.isSessionTimedOut(currentTime)
        val data1 = settings.state
        if (timedOut) {
            AnalyticsHost.requireState(data1)
            data1.newSessionPending.set(true)
            settings.sessionStore().reset()
        }

        AnalyticsHost.requireState(data1)
        data1.lastActiveTime.set(currentTime)
        // Reads the flag after the timeout step, so a flag set moments earlier in this call is
        // seen.
        data1.newSessionPending.get().let { hasSessionOnPause ->
            if (hasSessionOnPause) {
                this.startSession(currentTime, startTime)
            }
        }
    }

    override fun onResponse(apiResponse: ApiResponse) {
        when (kind) {
            // Kind 19 treats the delegate as the channels view model. Only a successful HTTP
            // response with body code 200 and non-empty data is parsed; everything else ends in an
            // error state.
            19 -> {
                val httpResponse = apiResponse.raw
                val viewModel = this.delegate as ChannelsViewModel
                if (httpResponse.isSuccessful) {
                    // A null body, or a body code other than 200, skips this block and falls
                    // through to the failure update that shows the HTTP message.
                    val responseModel = apiResponse.body as ResponseModel?
                    if (responseModel != null && responseModel.code == 200) {
                        val responseBody = responseModel.data
                        if (responseBody != null && responseBody.isNotEmpty()) {
                            // Parsing runs on the IO dispatcher, and the method returns at once
                            // without waiting for it.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.parseChannels(responseBody)
                            }
                            return
                        }
                        // A 200 response with null or empty data is reported as empty channel
                        // data, not as a connection failure.
                        viewModel.uiState.update { currentState ->
                            currentState.copy(
                                connectionState = ConnectionState.ERROR,
                                error = "Server returned empty channel data.",
                            )
                        }
                        return
                    }
                }

                apiResponse.errorBody?.string()
                httpResponse.code
                Logger.error()
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        connectionState = ConnectionState.ERROR,
                        error = "Failed to get data from device: ${httpResponse.message}",
                    )
                }
            }

            else -> {
                // Any other kind treats the delegate as the search view model. Data in the body is
                // parsed as a JSON list of PermissionModel and published, and loading and error
                // are cleared.
                val httpResponse = apiResponse.raw
                val viewModel = this.delegate as SearchViewModel
                if (httpResponse.isSuccessful) {
                    val responseModel = apiResponse.body as ResponseModel?
                    responseModel?.data?.let { responseBody ->
                        val type = object : TypeToken<List<PermissionModel>>() {}.type
                        val payloadObj = GsonHelper().fromJson(responseBody, type)
                        @Suppress("UNCHECKED_CAST")
                        val list1 = payloadObj as List<PermissionModel>
                        viewModel.permissions.value = list1
                        viewModel.setError(false)
                        viewModel.setLoading(false)
                        list1.size
                    } ?: run {
                        viewModel.setLoading(false)
                        viewModel.setError(true)
                    }
                } else {
                    Logger.error(httpResponse.message)
                    viewModel.setLoading(false)
                    viewModel.setError(true)
                }
            }
        }
    }

    /**
     * A transport failure sets the error state for kind 19; for any other kind it ends loading and
     * sets the error flag.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            19 -> {
                Logger.warn()
                val viewModel = this.delegate as ChannelsViewModel
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        connectionState = ConnectionState.ERROR,
                        error = "Failed to connect to device: ${e.message}",
                    )
                }
            }

            else -> {
                Logger.error(e.message.toString())
                val response = this.delegate as SearchViewModel
                response.setLoading(false)
                response.setError(true)
                Logger.debug()
            }
        }
    }

    /**
     * Does nothing unless analytics is enabled. When enabled, it stores the start time, derives
     * the session id, records it as the _sid user property and in state, clears the pending flag
     * and logs an _s event carrying the id.
     */
    fun startSession(currentTime: Long, startTime: Long) {
        val viewModel = this.delegate as SettingsViewModel
        viewModel.ensureWorkerThread()
        val settings = viewModel.host as AnalyticsHost
        if (settings.isEnabled()) {
            val edit = settings.state
            AnalyticsHost.requireState(edit)
            edit.lastActiveTime.set(currentTime)
            val elapsedRealtime: Long = SystemClock.elapsedRealtime()
            val logger = settings.log
            AnalyticsHost.requireLog(logger)
            logger.verbose.logValue(elapsedRealtime, "Session started, time")

            // The session id is currentTime in whole seconds; for example, 12345678 ms gives
            // 12345.
            val aid: Long = currentTime / 1000L

            val auditLog = settings.recorder
            AnalyticsHost.requireRecorder(auditLog)
            auditLog.setUserProperty(currentTime, aid, "auto", "_sid")

            AnalyticsHost.requireState(edit)
            edit.sessionId.set(aid)
            // Clearing the flag here keeps a later onSessionCheck from starting the same session
            // again.
            edit.newSessionPending.set(false)

            val sidBundle = Bundle()
            sidBundle.putLong("_sid", aid)

            AnalyticsHost.requireRecorder(auditLog)
            auditLog.logEvent(currentTime, startTime, sidBundle, "auto", "_s")

            // A non-empty first referrer adds an _ssr event with it under _ffr; TextUtils.isEmpty
            // also skips a null value.
            val sessionKey: String? = edit.firstReferrer.get()
            if (!TextUtils.isEmpty(sessionKey)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", sessionKey)

                AnalyticsHost.requireRecorder(auditLog)
                auditLog.logEvent(currentTime, startTime, referrerBundle, "auto", "_ssr")
            }
        }
    }

    private companion object {
        /**
         * Builds one row of ArcSegments for each interval between consecutive times in floats, so
         * n times give n-1 rows. kindArray needs at least n-1 entries and matrix needs n rows, and
         * an empty floats array asks for size -1, which arrayOfNulls rejects.
         */
        private fun buildPatches(
            kindArray: IntArray,
            floats: FloatArray,
            matrix: Array<FloatArray>
        ): Array<Array<ArcSegment?>?> {
            val patchesLocal = arrayOfNulls<Array<ArcSegment?>>(floats.size - 1)
            // lFlag keeps the last mode set by kinds 1, 2 or 3 and starts at 1, so kinds 3 then 3
            // give modes 2 then 1.
            var lFlag = 1
            var flag = 1
            var segment = 0
            while (segment < patchesLocal.size) {
                // Unknown kinds keep the previous segment's mode; kind 3 alternates between modes 1 and 2
                when (kindArray[segment]) {
                    // Kinds 0, 4 and 5 set the mode without touching lFlag, so a later kind 3
                    // still flips from the last 1 or 2.
                    0 -> flag = 3
                    1 -> {
                        lFlag = 1
                        flag = lFlag
                    }

                    2 -> {
                        lFlag = 2
                        flag = lFlag
                    }

                    3 -> {
                        lFlag = if (lFlag != 1) 1 else 2
                        flag = lFlag
                    }

                    4 -> flag = 4
                    5 -> flag = 5
                }

                // Each interval pairs the value row at its start time with the row at its end
                // time.
                val startValues = matrix[segment]
                val endValues = matrix[segment + 1]
                val startTime = floats[segment]
                val endTime = floats[segment + 1]
                // Half the start row's value count, rounded up; four values give two segments,
                // built from values 0 and 1 and from values 2 and 3.
                val nFlatPatches = startValues.size / 2 + startValues.size % 2
                val patches = arrayOfNulls<ArcSegment>(nFlatPatches)

                var point = 0
                while (point < nFlatPatches) {
                    val j2 = point * 2
                    patches[point] = ArcSegment(
                        startTime,
                        endTime,
                        startValues[j2],
                        startValues[j2 + 1],
                        endValues[j2],
                        endValues[j2 + 1],
                        flag
                    )

                    ++point
                }

                patchesLocal[segment] = patches
                ++segment
            }

            return patchesLocal
        }
    }
}
