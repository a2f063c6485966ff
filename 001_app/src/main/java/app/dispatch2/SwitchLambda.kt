/*
 * Implements a single Function1 whose behavior is chosen by an integer kind, with two untyped
 * slots, primary and secondary, that each kind casts to the types it expects. The caller picks the
 * kind when constructing the object, and invoke switches on it. Depending on the kind, arg is a
 * semantics receiver, a layer, a draw cache scope, a lifecycle event, a throwable, a list scope, a
 * size or a context. Some kinds only change the shared state held in the slots, some build a draw
 * or dispose object for their caller, and kind 14 resolves a typeface through a matching, caching
 * and fallback path. No state is kept between calls except what the slots point to.
 */
package app.dispatch2

import accessibility.AccessibilityCompat
import accessibility.AccessibilityStateTracker
import accessibility.InsetsConsumer
import actions.CallbackLambda
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import animation.AnimatedFloat
import animation.AnimationHandle
import animation.AnimationState
import animation.ChildTransition
import animation.NoOpDisposable
import animation.Transition
import animation.TransitionHost
import animation.TransitionRunner
import binding.ViewBindingHolder
import callbacks.ClickCallback
import callbacks.ListenerAdapters
import com.google.android.gms.internal.ads.Hs
import compat.ViewProvider
import composables.TrackedLambda
import dev.talbera.atvtools.DeviceForegroundService
import drawcache.DrawCacheScope
import drawcache.DrawModifierBlock
import drawcache.LayerDrawBlock
import drawing.DrawScope
import edit.CommitTextCommand
import edit.DeleteAllCommand
import edit.DeleteSurroundingTextCommand
import edit.DeleteSurroundingTextInCodePointsCommand
import edit.EditCommand
import edit.FinishComposingTextCommand
import edit.SetComposingRegionCommand
import edit.SetComposingTextCommand
import edit.SetSelectionCommand
import effects.DisposeResult
import errors.ErrorUtils
import features.ItemModel
import fontcache.RequestCache
import fonts.AsyncFontLoader
import fonts.AsyncLoadJob
import fonts.AsyncResult
import fonts.CacheKey
import fonts.CachedResult
import fonts.DefaultFontFamily
import fonts.FontEntry
import fonts.FontListFamily
import fonts.FontResolver
import fonts.GenericFontFamily
import fonts.ImmediateResult
import fonts.LoadedFontFamily
import fonts.PlatformTypefaces
import fonts.TypefaceRequest
import fonts.TypefaceResult
import fonts.Weight
import geometry.PackedSize
import graphics.ColorValue
import graphics.GraphicsContext
import graphics.LayerScope
import graphics.OutlineShape
import graphics.ShapeOutline
import graphics.TintFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import labels.Label
import layout.CombinedInsets
import layout.DisposeLambda
import layout.Insets
import lists.ListScope
import lru.BoundedCache
import nodes.NodeHandle
import objectcollections.ObjectMap
import objectcollections.ObjectSet
import records.RecordLambda
import runtime.CompositionTracker
import runtime.Coordinator
import runtime.CoordinatorState
import runtime.FloatValue
import runtime.LongValue
import runtime.MutableValue
import screen.ContextSection
import screen.ListSection
import screen.ScreenSections
import screen.ScreenViewModel
import semantics.LabeledAction
import semantics.SemanticsActionKeys
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import state.AppState
import strings.StringBuilders
import sync.MonitorLock
import synthesis.FontSynthesizer
import units.PackedIntSize
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

/**
 * kind picks the branch of invoke. primary and secondary hold that branch's inputs, so the slots
 * must match the casts used by that kind's branch. A mismatch shows up as a ClassCastException on
 * the first invoke, not at construction.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 11 instance: scale goes into primary as the animated factor and size into
     * secondary as the mutable packed size that kind 11 rewrites.
     */
    constructor(owner: ScaledSizeOwner?, scale: AnimationState?, size: MutableValue?) : this(11, scale, size)

    /**
     * Builds a kind 0 instance that stores only item and node, the two values the click action
     * needs.
     */
    constructor(
        enabled: Boolean,
        title: String?,
        subtitle: String?,
        label: String?,
        item: ItemModel?,
        node: NodeHandle?
    ) : this(0, item, node)

    /**
     * Dispatches on kind. Each branch casts arg and the two slots as it needs, and returns Unit or
     * the object built for its caller. Kind 14 returns a typeface result, and any kind above 28
     * falls to the view-inflating branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Semantics setup: sets role 6 and adds an unlabeled click action that wraps the
                // stored item and node.
                val receiver = arg as SemanticsReceiver
                SemanticsSetters.setRole(receiver, 6)
                val item = this.primary as ItemModel
                val node = this.secondary as NodeHandle
                val onClick = ClickCallback(item, node)
                receiver.set(SemanticsActionKeys.onClick, LabeledAction(null, onClick))
                return Unit
            }
            1 -> {
                // Wraps the view and callback in a ViewListener and returns it inside a
                // DisposeResult, so the caller gets back the listener it registered.
                val view = this.primary as View
                val callback = this.secondary as () -> Any?
                val listener = ViewListener(view, callback)
                return DisposeResult(listener, 14)
            }
            2 -> {
                // Calls the stored callback only while the panel is not shown. When it is shown,
                // this is a no-op.
                if (!(this.primary as PanelState).isShown()) {
                    (this.secondary as () -> Any?).invoke()
                }
                return Unit
            }
            3 -> {
                val layer = arg as LayerScope
                val offset = ((this.primary as PanelState).anchoredState.offsetState as FloatValue).floatValue()
                // The layer's height is the low 32 bits of its packed size, read as float bits.
                val height = Float.fromBits((layer.size and 0xFFFFFFFFL).toInt())
                // Skips all transforms when the offset or height is NaN, or the height is zero,
                // because the pivot below divides by height.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val scale = ((this.secondary as AnimatedFloat).currentValue() as Number).toFloat()
                    layer.applyScaleX(ScaleMath.scaleX(layer, scale))
                    layer.applyScaleY(ScaleMath.scaleY(layer, scale))
                    // Pivot y is (offset + height) / height with x fixed at the middle. For
                    // example, offset -100 and height 400 give 300 / 400 = 0.75, so scaling is
                    // anchored three quarters of the way down.
                    layer.applyTransformOrigin(ShapeOutline.packOrigin(0.5f, (offset + height) / height))
                }
                return Unit
            }
            4 -> {
                // Sets traversal index 1.0 and a content description from primary, then adds an
                // unlabeled click action built from the stored callback.
                val receiver = arg as SemanticsReceiver
                SemanticsSetters.setTraversalIndex(receiver, 1.0f)
                SemanticsSetters.setContentDescription(receiver, this.primary as String)
                val callback = this.secondary as () -> Any?
                val onClick = CallbackLambda(callback, 8)
                receiver.set(SemanticsActionKeys.onClick, LabeledAction(null, onClick))
                return Unit
            }
            5 -> {
                val insets = arg as Insets
                // Combines the stored base insets with the incoming ones and publishes the result
                // through the consumer's state, so readers of consumed see the union.
                val base = this.secondary as Insets
                val combined = CombinedInsets(base, insets)
                (this.primary as InsetsConsumer).consumed.value = combined
                return Unit
            }
            6 -> {
                val cacheScope = arg as DrawCacheScope
                // The provider and content draw scope are force-unwrapped, so this kind must only
                // run when the cache scope has both, or it throws a NullPointerException.
                val provider = cacheScope.layerContextProvider!!
                val layer = (provider.invoke() as GraphicsContext).createLayer()
                val drawLambda = IndexedLambda(11)
                val layoutDirection = cacheScope.cacheParams.layoutDirection
                val size = cacheScope.cacheParams.sizeBits()
                // float width and height truncated to a packed int size
                val intSize = (Float.fromBits((size shr 32).toInt()).toInt().toLong() shl 32) or
                        (0xFFFFFFFFL and Float.fromBits((size and 0xFFFFFFFFL).toInt()).toInt().toLong())
                // Records the content into the graphics layer at the truncated integer size, using
                // the scope's own layout direction, density and target direction.
                val drawScope = cacheScope.contentDrawScope!!
                val drawContext = drawScope.drawContext
                val density = drawContext.target.density()
                val direction = drawContext.target.direction()
                val block = LayerDrawBlock(drawLambda, drawScope, cacheScope, layoutDirection, density, direction)
                val layoutNode = drawScope.layoutNode
                layer.record(drawScope, drawScope.layoutDirection, intSize, RecordLambda(drawScope, layoutNode, block, 1))
                // The tint color comes in two steps: secondary produces a key, and primary maps
                // that key to a ColorValue.
                val key = (this.secondary as () -> Any?).invoke()
                val color = ((this.primary as (Any?) -> Any?).invoke(key) as ColorValue).value
                // Replaces the layer's color filter only when it differs from the current one, so
                // each redraw doesn't repeat an identical update.
                val filter = TintFilter(color, 5)
                val impl = layer.impl
                if (impl.colorFilter() != filter) {
                    impl.updateColorFilter(filter)
                }
                // Returns the draw-with-content result that draws the recorded layer, so the
                // recording above runs once per cache build and not on every frame.
                return cacheScope.onDrawWithContent(DispatchLambda(layer, 3))
            }
            7 -> {
                val layer = arg as LayerScope
                // Applies the same primary animation value to both scale axes, so scaling stays
                // uniform. Alpha comes from the second animation state.
                val state = this.primary as AnimationState
                layer.applyScaleX((state.valueState.value as Number).toFloat())
                layer.applyScaleY((state.valueState.value as Number).toFloat())
                layer.applyAlpha(((this.secondary as AnimationState).valueState.value as Number).toFloat())
                return Unit
            }
            8 -> {
                // Reacts only to ON_RESUME. Other lifecycle events leave listeners and state
                // alone.
                if (arg == Lifecycle.Event.ON_RESUME) {
                    val tracker = this.primary as AccessibilityStateTracker
                    val manager = this.secondary as AccessibilityManager
                    // Each current value is written before its listener is added, so the state is
                    // right even before the first change callback arrives.
                    tracker.enabledState.value = manager.isEnabled
                    manager.addAccessibilityStateChangeListener(tracker)
                    val touchListener = tracker.touchListener
                    if (touchListener != null) {
                        touchListener.enabledState.value = manager.isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // Switch Access and Voice Access state is read and listened for only on API 33
                    // and above, and only when a services listener exists.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = tracker.servicesListener
                        if (servicesListener != null) {
                            servicesListener.switchAccessState.value = AccessibilityStateTracker.isSwitchAccessEnabled(manager)
                            servicesListener.voiceAccessState.value = AccessibilityStateTracker.isVoiceAccessEnabled(manager)
                            AccessibilityCompat.addServicesListener(manager, ListenerAdapters.wrap(servicesListener))
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val cacheScope = arg as DrawCacheScope
                // Builds the outline once per cache pass from the current size and layout
                // direction, then hands it to a kind 10 instance that draws it every frame.
                val size = cacheScope.cacheParams.sizeBits()
                val layoutDirection = cacheScope.cacheParams.layoutDirection
                val outline = (this.primary as OutlineShape).createOutline(size, layoutDirection, cacheScope)
                val colorSource = this.secondary as ColorSource
                val drawBlock = SwitchLambda(10, outline, colorSource)
                return cacheScope.onDrawWithContent(DrawModifierBlock(drawBlock, 1))
            }
            10 -> {
                val drawScope = arg as DrawScope
                // Reads the color when drawing, so a color change shows up without rebuilding the
                // cached outline.
                val color = (this.secondary as ColorSource).currentColor()
                ShapeOutline.drawOutline(drawScope, this.primary as ShapeOutline, color)
                return Unit
            }
            11 -> {
                val size = arg as PackedSize
                // Scales both dimensions of the incoming packed size by the animated factor. For
                // example, 200 x 100 at factor 0.5 becomes 100 x 50.
                val factor = ((this.primary as AnimationState).valueState.value as Number).toFloat()
                val width = Float.fromBits((size.packed shr 32).toInt()) * factor
                val height = Float.fromBits((size.packed and 0xFFFFFFFFL).toInt()) * factor
                val sizeState = this.secondary as MutableValue
                // Writes the size state only when width or height actually differs, so an
                // unchanged size triggers no state update.
                if (Float.fromBits(((sizeState.value as PackedSize).packed shr 32).toInt()) != width ||
                    Float.fromBits(((sizeState.value as PackedSize).packed and 0xFFFFFFFFL).toInt()) != height
                ) {
                    // Packs width bits into the high 32 bits and height bits into the low 32. The
                    // height is masked so its sign bits don't spill into the width half.
                    val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
                    sizeState.value = PackedSize(packed)
                }
                return Unit
            }
            12 -> {
                (this.primary as CompositionTracker).recordRead(arg)
                // Records the read with the tracker, and also adds it to the read set when one was
                // supplied. A null set is allowed.
                val readSet = this.secondary as ObjectSet?
                if (readSet != null) {
                    readSet.add(arg)
                }
                return Unit
            }
            13 -> {
                val coordinator = this.primary as Coordinator
                val cause = this.secondary as Throwable?
                val error = arg as Throwable?
                synchronized(coordinator.lock) {
                    // With a close cause present, any other error is attached to it as suppressed.
                    // A CancellationException is dropped, so a normal cancel doesn't add noise to
                    // the cause.
                    if (cause != null) {
                        var suppressed = error
                        if (suppressed != null) {
                            if (suppressed is CancellationException) {
                                suppressed = null
                            }
                            if (suppressed != null) {
                                ErrorUtils.addSuppressed(cause, suppressed)
                            }
                        }
                    }
                    // Both writes happen under the coordinator's lock, so readers holding that
                    // lock see the close cause and the ShutDown state together. A null cause still
                    // moves the state to ShutDown, and an arg error is then not recorded.
                    coordinator.closeCause = cause
                    coordinator.state.value = CoordinatorState.ShutDown
                }
                return Unit
            }
            14 -> {
                val resolver = this.primary as FontResolver
                val request = this.secondary as TypefaceRequest
                // Resolves a typeface for the request. Font-list families go through weight and
                // style matching and the typeface cache, while every other family goes to the
                // platform resolver further down.
                val onAsyncLoaded = arg as (Any?) -> Any?
                val asyncCache = resolver.asyncCache
                val platformLoader = resolver.platformLoader
                val fallbackFactory = resolver.fallbackFactory
                val family = request.family
                // Stays null only when the family is not a font list, and that null is what routes
                // the request to the platform resolver.
                var result: Any?
                if (family !is FontListFamily) {
                    result = null
                } else {
                    var fonts: List<*> = family.fonts
                    val weight = request.weight
                    val style = request.style
                    // First pass keeps only fonts whose weight and style both equal the request's.
                    // If any match, the weight search below is skipped.
                    var matches = ArrayList<Any?>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        val entry = font as FontEntry
                        if (entry.weight == weight && entry.style == style) {
                            matches.add(font)
                        }
                    }
                    // No exact match: narrow to fonts with the requested style if there are any,
                    // otherwise search all fonts, then pick a weight based on where the request
                    // sits against the bounds.
                    if (matches.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            if ((font as FontEntry).style == style) {
                                sameStyle.add(font)
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        val comparison = weight.compareWeight(Weight.lowerBound)
                        val target = weight.value
                        // In each search, an equal weight wins at once through the break.
                        // Otherwise below tracks the heaviest weight lighter than the target and
                        // above tracks the lightest weight heavier than it.
                        if (comparison < 0) {
                            // lighter request: closest lighter weight first, else closest heavier
                            var below: Weight? = null
                            var above: Weight? = null
                            for (index in 0 until fonts.size) {
                                val candidate = (fonts[index] as FontEntry).weight
                                val order = candidate.value.compareTo(target)
                                val value = candidate.value
                                if (order < 0) {
                                    if (below == null || value.compareTo(below.value) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    if (value.compareTo(target) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || value.compareTo(above.value) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                            // Lighter requests prefer the closest lighter weight and use the
                            // closest heavier only when none is lighter. For example, fonts at
                            // 300, 500 and 700 with a request of 400 pick 300.
                            if (below == null) {
                                below = above
                            }
                            // Keeps every font with the chosen weight, since several fonts in the
                            // narrowed list can share it.
                            matches = ArrayList(fonts.size)
                            for (index in 0 until fonts.size) {
                                val font = fonts[index]
                                if ((font as FontEntry).weight == below) {
                                    matches.add(font)
                                }
                            }
                        } else {
                            val upper = Weight.upperBound
                            if (weight.compareWeight(upper) > 0) {
                                // heavier request: closest heavier weight first, else closest lighter
                                var below: Weight? = null
                                var above: Weight? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = (fonts[index] as FontEntry).weight
                                    val order = candidate.value.compareTo(target)
                                    val value = candidate.value
                                    if (order < 0) {
                                        if (below == null || value.compareTo(below.value) > 0) {
                                            below = candidate
                                        }
                                    } else {
                                        if (value.compareTo(target) <= 0) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || value.compareTo(above.value) < 0) {
                                            above = candidate
                                        }
                                    }
                                }
                                // Heavier requests prefer the closest heavier weight and fall back
                                // to the closest lighter. For example, fonts at 300, 500 and 700
                                // with a request of 600 pick 700.
                                if (above != null) {
                                    below = above
                                }
                                matches = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as FontEntry).weight == below) {
                                        matches.add(font)
                                    }
                                }
                            } else {
                                // middle request: search up to the upper bound first
                                var below: Weight? = null
                                var above: Weight? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = (fonts[index] as FontEntry).weight
                                    // Middle requests first consider only weights at or under the
                                    // upper bound, preferring the closest heavier one and then the
                                    // closest lighter one.
                                    if (candidate.value.compareTo(upper.value) <= 0) {
                                        val order = candidate.value.compareTo(target)
                                        val value = candidate.value
                                        if (order < 0) {
                                            if (below == null || value.compareTo(below.value) > 0) {
                                                below = candidate
                                            }
                                        } else {
                                            if (value.compareTo(target) <= 0) {
                                                below = candidate
                                                above = below
                                                break
                                            }
                                            if (above == null || value.compareTo(above.value) < 0) {
                                                above = candidate
                                            }
                                        }
                                    }
                                }
                                if (above != null) {
                                    below = above
                                }
                                matches = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as FontEntry).weight == below) {
                                        matches.add(font)
                                    }
                                }
                                // When nothing at or under the upper bound qualified, a second
                                // search covers weights at or above it, again preferring the
                                // closest heavier weight over the closest lighter.
                                if (matches.isEmpty()) {
                                    val floor = Weight.upperBound
                                    var lower: Weight? = null
                                    var higher: Weight? = null
                                    for (index in 0 until fonts.size) {
                                        val candidate = (fonts[index] as FontEntry).weight
                                        if (floor == null || candidate.value.compareTo(floor.value) >= 0) {
                                            val order = candidate.value.compareTo(target)
                                            val value = candidate.value
                                            if (order < 0) {
                                                if (lower == null || value.compareTo(lower.value) > 0) {
                                                    lower = candidate
                                                }
                                            } else {
                                                if (value.compareTo(target) <= 0) {
                                                    lower = candidate
                                                    higher = lower
                                                    break
                                                }
                                                if (higher == null || value.compareTo(higher.value) < 0) {
                                                    higher = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (higher != null) {
                                        lower = higher
                                    }
                                    matches = ArrayList(fonts.size)
                                    for (index in 0 until fonts.size) {
                                        val font = fonts[index]
                                        if ((font as FontEntry).weight == lower) {
                                            matches.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val cache = asyncCache.cache
                    val loaded: Pair<Any?, Any?>
                    // Only the first match is loaded. With no matches at all, the fallback factory
                    // supplies the typeface.
                    if (matches.size > 0) {
                        val entry = matches[0] as FontEntry
                        val lock = cache.lock as MonitorLock
                        var typeface: Any? = null
                        var cached = false
                        synchronized(lock) {
                            val key = CacheKey(entry)
                            // The bounded cache is checked before the permanent map. A hit whose
                            // value is null still counts as cached, so that font is not loaded
                            // again.
                            var hit = (cache.resultCache as BoundedCache).get(key) as CachedResult?
                            if (hit == null) {
                                hit = (cache.permanentCache as ObjectMap).get(key) as CachedResult?
                            }
                            if (hit != null) {
                                typeface = hit.value
                                cached = true
                            }
                        }
                        // The lock is released during the platform load, and any exception from
                        // the loader is turned into the fallback typeface for this request.
                        if (!cached) {
                            typeface = try {
                                platformLoader.load(entry)
                            } catch (e: Exception) {
                                fallbackFactory.invoke(request)
                            }
                            val key = CacheKey(entry)
                            synchronized(cache.lock as MonitorLock) {
                                // A null typeface is stored in the permanent map and a real one in
                                // the bounded cache, so both outcomes are remembered for this font
                                // key.
                                if (typeface == null) {
                                    (cache.permanentCache as ObjectMap).set(key, CachedResult(null))
                                } else {
                                    (cache.resultCache as BoundedCache).put(key, CachedResult(typeface))
                                }
                            }
                        }
                        // A null typeface, whether cached or freshly loaded, is replaced by the
                        // fallback before synthesis applies the request's weight, style and
                        // synthesis flags.
                        val resolved = if (typeface == null) fallbackFactory.invoke(request) else typeface
                        val synthesized = FontSynthesizer.synthesize(request.synthesis, resolved, entry, request.weight, request.style)
                        loaded = Pair(null, synthesized)
                    } else {
                        val fallback = fallbackFactory.invoke(request)
                        loaded = Pair(null, fallback)
                    }
                    // The pair's first slot holds pending fonts. A null first slot yields an
                    // immediate result, while a list starts an undispatched load job and returns
                    // an async result wrapping its loader.
                    val pending = loaded.first as List<*>?
                    val initial = loaded.second
                    if (pending == null) {
                        result = ImmediateResult(initial, true)
                    } else {
                        val loader = AsyncFontLoader(pending, initial, request, asyncCache.cache, onAsyncLoaded, platformLoader)
                        asyncCache.scope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = AsyncLoadJob(loader, null) as suspend CoroutineScope.() -> Unit
                        )
                        result = AsyncResult(loader)
                    }
                }
                // Non-list families: null or the default family get the platform default for the
                // weight and style, generic families get a named typeface, loaded families get a
                // null typeface, and any other family throws IllegalStateException.
                if (result == null) {
                    val platformResolver = resolver.platformResolver
                    val requestedFamily = request.family
                    val typefaces = platformResolver.typefaces as PlatformTypefaces
                    val style = request.style
                    val weight = request.weight
                    val immediate: ImmediateResult?
                    if (requestedFamily != null && requestedFamily !is DefaultFontFamily) {
                        if (requestedFamily is GenericFontFamily) {
                            val typeface: Typeface? = typefaces.createNamed(requestedFamily, weight, style)
                            immediate = ImmediateResult(typeface, true)
                        } else if (requestedFamily is LoadedFontFamily) {
                            val typeface: Typeface? = null
                            immediate = ImmediateResult(typeface, true)
                        } else {
                            immediate = null
                        }
                    } else {
                        val typeface: Typeface? = typefaces.createDefault(weight, style)
                        immediate = ImmediateResult(typeface, true)
                    }
                    if (immediate == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immediate
                }
                return result
            }
            15 -> {
                val cache = this.primary as RequestCache
                val request = this.secondary as TypefaceRequest
                val result = arg as TypefaceResult
                // Under the cache lock, stores a cacheable result for the request or removes any
                // earlier entry, so a non-cacheable result never leaves a stale value behind.
                synchronized(cache.lock as MonitorLock) {
                    if (result.isCacheable()) {
                        (cache.results as BoundedCache).put(request, result)
                    } else {
                        (cache.results as BoundedCache).remove(request)
                    }
                }
                return Unit
            }
            16 -> {
                // Acts only when no item is selected, meaning the selected index is -1. It stamps
                // the current wall-clock time and resets the float value to zero.
                if ((AppState.selectedIndex.value as Number).toInt() == -1) {
                    val timeMs = System.currentTimeMillis()
                    val serviceState: MutableStateFlow<*> = DeviceForegroundService.stateFlow
                    (this.primary as LongValue).updateLong(timeMs)
                    (this.secondary as FloatValue).updateFloat(0.0f)
                }
                return Unit
            }
            17 -> {
                val index = arg as Int
                // arg must appear in the secondary list. Its position there picks the label from
                // primary, and an absent value gives -1, so the lookup throws.
                val position = (this.secondary as List<*>).indexOf(index)
                val label = (this.primary as List<*>)[position] as String
                return Label(label)
            }
            18 -> {
                val command = arg as EditCommand
                // Prefixes " > " only for the command that is the same instance as primary, and
                // three spaces otherwise, which marks one line in a list of commands.
                val sb = StringBuilders.startWith(if (this.primary as EditCommand === command) " > " else "   ")
                val description: String
                // Text-bearing commands report only the text length and cursor position, not the
                // text itself. The other known commands use their own string form or a fixed name.
                if (command is CommitTextCommand) {
                    val builder = StringBuilder("CommitTextCommand(text.length=")
                    builder.append(command.annotatedText.text.length)
                    builder.append(", newCursorPosition=")
                    description = Hs.o(builder, command.newCursorPosition, ')')
                } else if (command !is SetComposingTextCommand) {
                    description = if (command is SetComposingRegionCommand) {
                        command.toString()
                    } else if (command is DeleteSurroundingTextCommand) {
                        command.toString()
                    } else if (command is DeleteSurroundingTextInCodePointsCommand) {
                        command.toString()
                    } else if (command is SetSelectionCommand) {
                        command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        "DeleteAllCommand()"
                    } else {
                        // Unknown command types are labeled with their class's simple name, or
                        // with a placeholder for anonymous classes.
                        val name = command::class.simpleName
                        "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val builder = StringBuilder("SetComposingTextCommand(text.length=")
                    builder.append(command.annotatedText.text.length)
                    builder.append(", newCursorPosition=")
                    description = Hs.o(builder, command.newCursorPosition, ')')
                }
                return sb.append(description).toString()
            }
            19 -> {
                val block = this.secondary as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
                // Passes the stored handler context and runnable, together with the completion
                // cause, to the helper and returns its result.
                val cause = arg as Throwable?
                return HandlerContext.m(this.primary as HandlerContext, block, cause)
            }
            20 -> {
                // Passes the stored future and deferred, together with the completion cause, to
                // the helper and returns its result.
                val cause = arg as Throwable?
                return FutureKt.b(this.primary as CompletableFuture<*>, this.secondary as Deferred<*>, cause)
            }
            21 -> {
                // Acts only on true: clears the stored flag first, then refreshes the view model
                // and marks loading as finished.
                if (arg as Boolean) {
                    (this.secondary as MutableValue).value = false
                    val viewModel = this.primary as ScreenViewModel
                    viewModel.refresh()
                    viewModel.setLoading(false)
                }
                return Unit
            }
            22 -> {
                val listScope = arg as ListScope
                val context = this.primary as Context
                val intro = ContextSection(context, 1)
                // Adds five items in a fixed order: the intro section, a spacer, the list section
                // over the secondary items, another spacer, and the outro section. Each section is
                // wrapped in a TrackedLambda with its own constant key.
                ListScope.addItem(listScope, TrackedLambda(intro, true, 684794909), 3)
                ListScope.addItem(listScope, ScreenSections.firstSpacer, 3)
                val items = this.secondary as List<*>
                val listSection = ListSection(items, 0)
                ListScope.addItem(listScope, TrackedLambda(listSection, true, 155450197), 3)
                ListScope.addItem(listScope, ScreenSections.secondSpacer, 3)
                val outro = ContextSection(context, 2)
                ListScope.addItem(listScope, TrackedLambda(outro, true, 931697751), 3)
                return Unit
            }
            23 -> {
                val host = this.primary as TransitionHost
                val children = host.children
                val child = this.secondary as ChildTransition
                // Registers the child and marks the host active, then returns a DisposeLambda
                // holding the same host and child.
                children.add(child)
                host.active.value = true
                return DisposeLambda(12, host, child)
            }
            24 -> {
                // Launching undispatched runs the transition runner at once in the caller's thread
                // until its first suspension. The returned disposable does nothing.
                val start = CoroutineStart.UNDISPATCHED
                val transition = this.secondary as Transition
                val runner = TransitionRunner(transition, null)
                (this.primary as CoroutineScope).launch(
                    start = start,
                    block = runner as suspend CoroutineScope.() -> Unit
                )
                return NoOpDisposable()
            }
            25 -> {
                val transition = this.primary as Transition
                val childTransitions = transition.childTransitions
                val child = this.secondary as Transition
                // Adds the child transition and returns a DisposeLambda holding the same pair.
                childTransitions.add(child)
                return DisposeLambda(13, transition, child)
            }
            26 -> {
                val transition = this.primary as Transition
                val animation = this.secondary as AnimationHandle
                // Registers nothing here and only returns a DisposeLambda pairing the transition
                // with the animation handle.
                return DisposeLambda(14, transition, animation)
            }
            27 -> {
                val transition = this.primary as Transition
                val animations = transition.animations
                val animation = this.secondary as AnimationState
                // Adds the animation state to the transition's list and returns a DisposeLambda
                // holding the same pair.
                animations.add(animation)
                return DisposeLambda(15, transition, animation)
            }
            28 -> {
                // Truncates both floats toward zero and packs the first into the high 32 bits and
                // the second into the low 32. For example, 12.7 and 8.9 become 12 and 8, and the
                // mask keeps a negative second value out of the high half.
                val packed = ((this.primary as FloatValue).floatValue().toInt().toLong() shl 32) or
                        ((this.secondary as FloatValue).floatValue().toInt().toLong() and 0xFFFFFFFFL)
                return PackedIntSize(packed)
            }
            else -> {
                val context = arg as Context
                val provider = this.primary as ViewProvider?
                if (provider != null) {
                    provider.attach(null)
                    throw NullPointerException()
                }
                // Passes a LayoutInflater and a new FrameLayout, with false, to the stored binding
                // function and takes the root view from the holder it returns.
                val inflater = LayoutInflater.from(context)
                val frame = FrameLayout(context)
                val holder = (this.secondary as (Any?, Any?, Any?) -> Any?).invoke(inflater, frame, false) as ViewBindingHolder
                val viewRoot = holder.root
                // Stores the holder on its root view under a fixed tag key, so code holding the
                // view can get the holder back with getTag and the same key.
                viewRoot.setTag(2131361892, holder)
                return viewRoot
            }
        }
    }
}
