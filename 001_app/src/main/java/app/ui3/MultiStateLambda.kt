/*
 * Bundles many unrelated callbacks into one function object: a constructor stores up to three
 * captured values in stateA, stateB and stateC and fixes an integer kind, and invoke switches on
 * that kind to cast those values back and run the matching body. The constructors put their
 * arguments into the slots in different orders, so each branch must read the slot its constructor
 * filled. Several branches register a listener or observer and return a handle holding it, others
 * update Compose state, forward scroll or fling data, or build a view. Any kind not matched by a
 * numbered branch reaches the TextureView branch.
 */
package app.ui3

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.internal.ads.Ao
import com.google.android.gms.internal.ads.Oa
import com.google.android.gms.internal.ads.Q9_2
import com.google.android.gms.internal.ads.qa
import com.google.android.gms.internal.ads.yb
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PremiumActivity
import app.ads.AdClientConfig
import app.ads.AdLoaderBuilder
import app.ads.AdRequest
import app.ads.CopiedFile
import app.ads.NativeAdListener
import app.ads.RequestConfigurationBuilder
import app.apk.AdExecutors
import app.apk.ApkItem
import app.billing.BillingSetupCallback
import app.compose.CleanupHandle
import app.compose.IntState
import app.dispatch3.DispatchTask
import app.lifecycle.LaunchHelper
import app.node.requireOwner
import app.ui.files.FileBrowserViewModel
import app.ui.nav.WindowRestore
import app.ui.scroll.ScrollState
import app.ui.scroll.ScrollNode
import app.ui.scroll.ClickAction
import app.ui.scroll.AdbShell
import app.ui.scroll.ScrollStateHolder
import app.ui5.trackKeyboardVisibility
import app.ui5.DragOffsetSnapAction
import app.ui5.LayoutListener
import app.ui5.LocaleTabContent
import app.ui5.ListViewModel
import app.ui5.CachedLambda
import app.ui5.AnimationSpecs
import app.ui5.AlphaAnimator
import app.ui5.AnimationScope
import app.ui5.AnimationHolder
import app.ui7.ControlLayout
import app.ui7.MirrorViewModel
import app.ui7.SurfaceListener
import app.ui7.TouchscreenSettings
import app.ui7.SelectionMode
import app.state.SlotValue
import app.state.KeyedSlots
import app.layout.LayoutNode
import app.layout.PointerSample
import app.pointer.PointerEventScope
import app.result.SealedResult
import app.result.SuccessResult
import app.result.FailureResult
import app.result.RetryError
import app.result.Callback
import app.util.velocityOf
import density.DensityScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.jvm.functions.Function2

/** Shared function object whose behaviour is selected by [kind]. */
class MultiStateLambda : (Any?) -> Any? {
    /**
     * Set once at construction and selects the branch of invoke that runs; values outside 0 to 13
     * reach the else branch.
     */
    val kind: Int
    /**
     * The three slots hold captured values whose types depend on kind; invoke casts them
     * unchecked, so a value of the wrong type for its kind only fails with ClassCastException when
     * invoked.
     */
    val stateA: Any?
    val stateB: Any?
    val stateC: Any?

    constructor(i1: LifecycleOwner, e1: Context, f1: MutableState<*>) {
        // Fixed to kind 11, the lifecycle-observer branch: the owner goes to stateA, the context
        // to stateB and the state to stateC.
        kind = 11
        stateA = i1
        stateB = e1
        stateC = f1
    }

    /**
     * The first argument goes to stateB and the second to stateA, while the MutableState always
     * lands in stateC.
     */
    constructor(o: Any?, o1: Any?, b0: MutableState<*>, kind: Int) {
        this.kind = kind
        stateA = o1
        stateB = o
        stateC = b0
    }

    /**
     * Unlike the constructor above, the second argument fills stateC and the third fills stateA.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, kind: Int) {
        this.kind = kind
        stateA = o2
        stateB = o
        stateC = o1
    }

    /**
     * Fixed to kind 7, the scroll-dispatch branch: the ScrollState goes to stateA, the node to
     * stateB and the job to stateC.
     */
    constructor(e1: ScrollNode, u: ClickAction, f2: Job, i1: ScrollState) {
        kind = 7
        stateA = i1
        stateB = e1
        stateC = f2
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Adds a LaunchHelper built over the context and state as an observer of the owner's
        // lifecycle, and returns a CleanupHandle holding the owner and that observer.
        11 -> {
            val lifecycleOwner = stateA as LifecycleOwner
            val context = stateB as Context
            val emitState = stateC as MutableState<Any?>
            val fn = LaunchHelper(2, context, emitState)
            lifecycleOwner.lifecycle.addObserver(fn)
            CleanupHandle(19, lifecycleOwner, fn)
        }

        // Builds and starts a native ad load for the context in stateB. stateC is handed to
        // NativeAdListener to receive the loaded ad, stateA is shared by that listener and the ad
        // listener, and the returned NativeAdDisposable of kind 0 destroys whatever ad stateC
        // holds when disposed.
        0 -> {
            val context = stateB as Context
            val b0 = AdLoaderBuilder(context, "ca-app-pub-0000000000000000/0000000000")
            val addNativeAdLoadedListener = b0.delegate
            val mutableState = stateC as MutableState<Any?>
            val emitState2 = stateA as MutableState<Any?>

            val nativeAdListener = NativeAdListener(10, mutableState, emitState2)
            // Failures to add the listener or set the options are only logged as warnings, so a
            // RemoteException here does not stop the build or the load.
            try {
                addNativeAdLoadedListener.addNativeAdListener(yb(nativeAdListener, 1))
            } catch (e: RemoteException) {
                ApkItem.logWarning("Failed to add google native ad listener", e)
            }
            b0.withAdListener(Ao(emitState2))
            try {
                addNativeAdLoadedListener.setNativeAdOptions(
                    Oa(4, false, -1, false, 0, null, false, 0, 0, false, 0)
                )
            } catch (e: RemoteException) {
                ApkItem.logWarning("Failed to specify native ad options", e)
            }
            val b0build = b0.build()

            // The request is built from a configuration whose test device id set gets one entry
            // added.
            val requestBuilder = RequestConfigurationBuilder()
            (requestBuilder.testDeviceIds as HashSet<String>).add("B3EEABB8EE11C2BE770B684D95219ECB")
            val request = AdRequest(requestBuilder)

            val loaderContext = b0build.context
            Q9_2.a(loaderContext)
            // Load in the background when both flags allow it, otherwise load directly
            if ((qa.c.r() as Boolean) && (AdClientConfig.instance.flags.get(Q9_2.Cc) as Boolean)) {
                AdExecutors.background.execute(DispatchTask(16, b0build, request))
            } else {
                try {
                    // A load failure is logged as an error; the disposable below is returned
                    // either way.
                    b0build.delegate.loadAd(CopiedFile.of(loaderContext, request))
                } catch (e: RemoteException) {
                    ApkItem.logError("Failed to load ad.", e)
                }
            }
            // Disposal reads mutableState at that moment, so it destroys whatever ad the listener
            // stored, or does nothing if the value is still null.
            NativeAdDisposable(0, mutableState)
        }

        // Registers a slot value under a key in KeyedSlots: a key already present throws
        // IllegalArgumentException, any entry for the key in restored is removed, and the returned
        // WindowRestore carries the slots, key and value.
        1 -> {
            val key = stateC
            val slots = stateB as KeyedSlots
            require(!slots.slots.contains(key)) { "Key $key was used multiple times " }
            slots.restored.remove(key)
            val slotMap = slots.slots
            val slotValue = stateA as SlotValue
            slotMap.set(key, slotValue)
            WindowRestore(slots, key, slotValue, 4)
        }

        // Runs as an animation step: after syncing the scope with the animator's state, the
        // current value is passed through coerceValue. If that changes it, both value states
        // receive the coerced value, the animation is cancelled and changedRef is set so the
        // caller can tell the value was changed.
        2 -> {
            val injected = p1 as AnimationScope
            val animator = stateB as AlphaAnimator
            val holder = stateC as AnimationHolder
            val changedRef = stateA as Ref.BooleanRef
            AnimationSpecs.syncState(injected, animator.animationState)
            val valueState = injected.valueState
            val baseValue = animator.coerceValue(valueState.value)
            if (baseValue != valueState.value) {
                animator.animationState.valueState.value = baseValue
                holder.valueState.value = baseValue
                injected.cancelAnimation()
                changedRef.element = true
            }
            Unit
        }

        // Launches a DragOffsetSnapAction for the given offset in the captured scope and returns
        // at once, without waiting for the coroutine.
        3 -> {
            val offset = p1 as Float
            val animationState = stateC as AlphaAnimator
            val density = stateA as DensityScope
            (stateB as CoroutineScope).launch(block = DragOffsetSnapAction(animationState, density, offset))
            Unit
        }

        // Calls trackKeyboardVisibility once right away and then adds a LayoutListener over the
        // same view and states as a global layout listener, so later layout passes are seen too;
        // the returned CleanupHandle holds the view and listener.
        4 -> {
            val rootView = stateB as View
            val keyboardState = stateA as IntState
            val mutableState = stateC as MutableState<Any?>

            trackKeyboardVisibility(rootView, keyboardState, mutableState)
            val listener = LayoutListener(rootView, keyboardState, mutableState)

            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

            CleanupHandle(rootView, listener, 16)
        }

        // Swaps in a fallback callback: success uses stateB, failures whose cause is RetryError
        // use stateC, other failures use stateA. A null fallback or any other result type returns
        // the input unchanged; for example a FailureResult with a RetryError cause and stateC null
        // comes back as the same object.
        5 -> {
            val result = p1 as SealedResult

            when (result) {
                is SuccessResult -> {
                    val fallbackSuccess = stateB as Callback?
                    if (fallbackSuccess != null) {
                        SuccessResult(fallbackSuccess)
                    } else result
                }
                is FailureResult -> {
                    val error = result.error
                    if (error.cause is RetryError) {
                        val fallbackRetry = stateC as Callback?
                        if (fallbackRetry != null) {
                            FailureResult(fallbackRetry, error)
                        } else result
                    } else {
                        val fallbackOther = stateA as Callback?
                        if (fallbackOther != null) {
                            FailureResult(fallbackOther, error)
                        } else result
                    }
                }
                else -> result
            }
        }

        // Only acts on true. For a MainActivity context it may call b on the rewarded ad and opens
        // PremiumActivity if rewardedAd is null after that; in every true case the view model's
        // messages are updated with false.
        6 -> {
            val enabled = p1 as Boolean
            if (enabled) {
                val context = stateB as Context
                if (context is MainActivity) {
                    // An empty list counts as a free user; any entry skips both the ad and the
                    // premium screen.
                    val isFreeUser = ((stateC as MutableState<Any?>).value as List<*>).isEmpty()
                    if (isFreeUser) {
                        MainActivity.rewardedAd?.b(context, BillingSetupCallback(context, 13))
                        if (MainActivity.rewardedAd == null) {
                            context.startActivity(Intent(context, PremiumActivity::class.java))
                        }
                    }
                }
                (stateA as FileBrowserViewModel).messages.update(false)
            }
            Unit
        }

        // Dispatches a pointer delta to the ScrollState: the delta is negated when the node is not
        // forward, turned into an offset, dispatched, and the consumed amount is converted back.
        // If less than the full delta is consumed, the job in stateC is cancelled; for example a
        // delta of 10 with 6 consumed cancels it, while 10 consumed lets it run.
        7 -> {
            val pointerDelta = p1 as Float
            val node = stateB as ScrollNode
            val sign = if (node.isForward) 1f else -1f
            val scaledDelta = sign * pointerDelta

            val logic = node.scrollLogic
            val offset = logic.reverseIfNeeded(logic.toOffset(scaledDelta))

            val target = (stateA as ScrollState).logic
            // Multiplying by sign again puts the consumed amount back in the pointer's direction,
            // so its magnitude can be compared with pointerDelta.
            val consumed = logic.toFloat(logic.reverseIfNeeded(target.dispatchScroll(target.scrollScope, offset, 1))) * sign
            if (Math.abs(consumed) < Math.abs(pointerDelta)) {
                (stateC as Job).cancel("Scroll animation cancelled because scroll was not consumed ($consumed < $pointerDelta)")
            }
            Unit
        }

        // After passing the tracker and sample to j0_2.d, computes a velocity bounded by the
        // maximum fling velocity on both axes and resets the tracker, so the next gesture starts
        // empty.
        8 -> {
            val change = p1 as PointerSample
            val velocityTracker = stateB as PointerEventScope
            androidx.datastore.preferences.protobuf.j0_2.d(velocityTracker, change, 0L)
            val layoutNode = stateC as LayoutNode

            val maxVelocity = requireOwner(layoutNode).viewConfiguration.maximumFlingVelocity
            val velocity = velocityTracker.calculateVelocity(velocityOf(maxVelocity, maxVelocity))
            velocityTracker.resetTracking()

            val channel = (stateA as ScrollStateHolder).eventChannel
            if (channel != null) {
                // NaN components are sent as zero
                val sanitized = velocityOf(
                    if (velocity.x.isNaN()) 0f else velocity.x,
                    if (!velocity.y.isNaN()) velocity.y else 0f
                )
                // trySend never suspends, so a full or closed channel just drops this value;
                // nothing is sent when the holder has no channel.
                channel.trySend(AdbShell(sanitized))
            }
            Unit
        }

        // Sends a copy of the layout with customAspect set and scaleY taken from scale to the
        // callback in stateB, together with the name held in stateC.
        9 -> {
            val customAspect = p1 as Boolean

            val layout = stateA as ControlLayout
            val updated = layout.copy(scaleY = layout.scale, customAspect = customAspect)
            val onChange = stateB as Function2<String, ControlLayout, Any?>
            val name = stateC as String
            onChange(name, updated)
            Unit
        }

        // Adds one list item per entry; every item is rendered by the same LocaleTabContent over
        // the entries, title and scope, wrapped in a CachedLambda.
        10 -> {
            val listScope = p1 as ListViewModel
            val entries = stateB as List<*>
            val size = entries.size
            val title = stateC as String
            val scope = stateA as CoroutineScope
            val content = LocaleTabContent(entries, title, scope, 2)
            listScope.items(size, itemContent = CachedLambda(content, true, -1978310138))
            Unit
        }

        // Writes the value into the IntState, its decimal text into textState and SELECTION into
        // modeState, so a value of 42 gives the text "42" alongside the mode change.
        12 -> {
            val value = p1 as Int
            val noisePercent = stateB as IntState
            val textState = stateC as MutableState<Any?>
            val selection = SelectionMode.SELECTION
            val modeState = stateA as MutableState<Any?>
            noisePercent.update(value)
            textState.value = value.toString()
            modeState.value = selection
            Unit
        }

        // Picks audio source 2 when the given string equals stateB and 1 otherwise, then passes a
        // copy of the settings with that field changed to the callback in stateC.
        13 -> {
            val source = p1 as String
            val audioSource = if (source == stateB as String) 2 else 1

            val updated = (stateA as TouchscreenSettings).copy(audioSource = audioSource)
            val updateSetting = stateC as (TouchscreenSettings) -> Unit
            updateSetting(updated)
            Unit
        }

        else -> {
            // Builds a TextureView that fills its FrameLayout parent, since -1 is MATCH_PARENT for
            // both sizes, and whose surface callbacks go to a SurfaceListener over the view model
            // and the two states; the view itself is the result.
            val context = p1 as Context
            val view = TextureView(context)
            view.layoutParams = FrameLayout.LayoutParams(-1, -1)
            val frameState = stateC as MutableState<Any?>
            val sizeState = stateA as MutableState<Any?>
            val viewModel = stateB as MirrorViewModel
            view.surfaceTextureListener = SurfaceListener(viewModel, frameState, sizeState)
            view
        }
    }
}
