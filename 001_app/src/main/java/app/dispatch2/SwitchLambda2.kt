/*
 * Bundles many small callbacks into one function object: the constructor stores a captured value
 * and a case number, and each invoke call casts the captured value and the argument to the types
 * that case expects, then runs that case's body. Cases range from showing a dialog and shutting
 * down a recomposer's effect job to pruning a preferences store, registering a binding in a
 * dependency container, drawing a border into a cached bitmap, and applying scroll or drag deltas.
 * Cases share no state. Any state lives in the captured object or the argument. A wrong pairing of
 * caseIndex and captured type throws ClassCastException, and any index outside 0 to 28 runs the
 * last branch.
 */
package app.dispatch2

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import dev.talbera.atvtools.App
import dev.talbera.atvtools.App.ContextTypeToken
import dev.talbera.atvtools.App.AppTypeToken
import dev.talbera.atvtools.DeviceForegroundService

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CompletableFuture

import kotlin.math.ceil
import kotlin.math.min

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.TasksKt

/**
 * Both constructor values are vals, so an instance runs the same case for its whole life.
 */
class SwitchLambda2(val captured: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // The value of the chosen branch is what invoke returns: Unit for side-effect cases, and a
        // Boolean, a state, a computed value or null for others.
        return when (caseIndex) {
            0 -> {
                // The dialog is shown first, and the value D8.p_2 gives for it with 15 becomes the
                // result.
                val dialog: Dialog = captured as a2
                dialog.show()
                D8.p_2(dialog, 15)
            }
            // The result is true only when the argument's a field equals captured under ==, so the
            // equals of that field's type decides.
            1 -> ((p0 as S0_2).a as Any?) == (captured as G4_2)
            2 -> {
                // A step's b is filled in only while it is still null; any other step kind, or one
                // with b already set, leaves the state unchanged.
                var state = p0 as f1.e_2
                val current = state.a as f1.b_2
                val target = captured as app.remote.codec.K_2
                // An l_2 is rebuilt with its own a and the target, and the copied state is
                // returned at once, skipping the k_2 check.
                if (current is f1.l_2 && current.b == null) {
                    return f1.e_2.a(state, f1.l_2(current.a, target), 0, 14)
                }
                // For a k_2, state is reassigned, so the last line returns either this copy or the
                // untouched input.
                if (current is f1.k_2 && current.b == null) {
                    state = f1.e_2.a(state, f1.k_2(current.a, target), 0, 14)
                }
                state
            }
            3 -> {
                // Forwards both values to X5.a_2.i and drops its result.
                X5.a_2.i(p0 as U0.L_2, captured as F0.c_2)
                Unit
            }
            4 -> {
                // Same call as case 0 but with 16 and no show.
                D8.p_2(captured as Y5_2, 16)
            }
            5 -> {
                // The L flag is set before K runs with captured and before U0.f.o gets the node;
                // the branch always yields false.
                val node = p0 as f0.J_2
                node.L = true
                node.K.invoke(captured as c1.l_2)
                U0.f.o(node)
                false
            }
            // Reads captured's F value as a Number, converts it to Float and passes it to the
            // argument's a.
            6 -> {
                (p0 as C0.I_2).a(((captured as t.x0_2).F.value as Number).toFloat())
                Unit
            }
            // Hands the argument, of any type, to captured's z.
            7 -> {
                (captured as i0.y_2).z(p0)
                Unit
            }
            8 -> {
                val recomposer = captured as i0.A0_2
                // The completion cause, possibly null, is wrapped as the cause of the new
                // CancellationException.
                val cause = p0 as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                // The check of c and every state write happen under the b lock, so they cannot
                // interleave with other code holding that lock.
                synchronized(recomposer.b) {
                    val job = recomposer.c
                    // With a live job: mark ShuttingDown, cancel the job, clear q_3, then register
                    // M0_2 with 13, the recomposer and the cause to run when the job finishes.
                    if (job != null) {
                        recomposer.t.value = i0.u0_2.ShuttingDown
                        job.cancel(cancellation)
                        recomposer.q_3 = null
                        job.invokeOnCompletion(M0_2(13, recomposer, cause))
                    } else {
                        // With no job the exception is kept in d and the state jumps straight to
                        // ShutDown.
                        recomposer.d = cancellation
                        recomposer.t.value = i0.u0_2.ShutDown
                    }
                }
                Unit
            }
            // Cases 9 to 12 write the argument into captured: through k for Float, Int and Long,
            // and through the value property for any type.
            9 -> {
                (captured as i0.f0_2).k(p0 as Float)
                Unit
            }
            10 -> {
                (captured as i0.g0_2).k(p0 as Int)
                Unit
            }
            11 -> {
                (captured as i0.h0_2).k(p0 as Long)
                Unit
            }
            12 -> {
                (captured as i0.j0_2).value = p0
                Unit
            }
            13 -> {
                // Only a t0.u_2 argument gets i(4) first; the argument is then passed to
                // captured's a whatever its type.
                if (p0 is t0.u_2) {
                    p0.i(4)
                }
                (captured as q.N_2).a(p0)
                Unit
            }
            14 -> {
                // Copies the request with its first field set to null and the other four kept, and
                // returns the value of what captured's a returns for it.
                val request = p0 as j1.D_2
                (captured as j1.j).a(j1.D_2(null, request.b, request.c, request.d, request.e)).value
            }
            // Binds the captured App in the builder's container, then imports a module under a
            // name derived from the builder prefix.
            15 -> {
                val builder = p0 as T9.h_2
                // Generic type tokens for Context and App are built here; they key the binding
                // below.
                val contextToken = org.kodein.type.t_2.d(ContextTypeToken(0).a) as org.kodein.type.m_2
                val contextType = org.kodein.type.b_2(contextToken, Context::class.java)
                val appToken = org.kodein.type.t_2.d(AppTypeToken(0).a) as org.kodein.type.m_2
                val appType = org.kodein.type.b_2(appToken, App::class.java)
                val app = captured as App
                // The binding holds the captured App instance under the App type.
                val binding = R9.c_2(appType, app)
                val anyType = org.kodein.type.q_2.b
                val bindingType = binding.c
                // The key joins the binding's type, the type from q_2.b, the Context type, and
                // null.
                val bindingKey = O9.Z1_2(bindingType, anyType, contextType, null)
                val container = builder.d
                // builder.a is passed to the container unchanged.
                container.c(bindingKey, binding, builder.a)
                val module = q8.e_2.a
                val prefix = builder.b
                // The name is the prefix followed by "service module", so prefix "x." gives
                // "x.service module".
                val moduleName = i0.j.s(StringBuilder(), prefix, "service module")
                val importedModules = builder.c
                // Because the name always ends in "service module" it is never empty, so importing
                // it a second time always throws before anything is added.
                if (moduleName.length > 0 && importedModules.contains(moduleName)) {
                    throw IllegalStateException(s.Z.C("Module \"", moduleName, "\" has already been imported!"))
                }
                // The name is recorded before the module body runs, so a nested import of the same
                // name inside that body also throws.
                importedModules.add(moduleName)
                // The child prefix is the builder prefix followed by the module's own a value.
                val modulePrefix = s.Z.q(prefix).append(module.a).toString()
                container.z as T9.f
                // The child container gets false plus the parent's e, f_2 and i collections.
                val childContainer = m4.g_2(
                    false,
                    container.e as HashMap<*, *>,
                    container.f_2 as ArrayList<*>,
                    container.i as ArrayList<*>
                )
                // Runs the module body with a new builder holding the name, prefix, import set and
                // child container.
                module.b.invoke(T9.b_2(moduleName, modulePrefix, importedModules, childContainer))
                Unit
            }
            16 -> {
                // The companion's n0 flag is read, so the check gives the same answer for every
                // service instance.
                val service = captured as DeviceForegroundService
                // A j8.o_2 task with 5 is posted to F only while that flag is false.
                if (!(DeviceForegroundService.n0.value as Boolean)) {
                    service.F.post(j8.o_2(service, 5))
                }
                Unit
            }
            // Passes the completion cause on to the captured CompletableFuture through FutureKt.a.
            17 -> FutureKt.a(captured as CompletableFuture<*>, p0 as Throwable?)
            // Same as case 17, but for the captured k6.a_2 through TasksKt.c.
            18 -> TasksKt.c(captured as k6.a_2, p0 as Throwable?)
            19 -> {
                val prefs = p0 as f2.b_2
                val dates = captured as n7.g_2
                // Keeps only the set entries that contain today's key and counts them
                var count = 0L
                // Only Set-valued entries are touched; others, including the stored count, stay as
                // they are.
                for (entry in prefs.a().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as f2.e_2
                        val value = entry.value as Set<*>
                        // Today's value is computed again for each entry from
                        // System.currentTimeMillis().
                        val today = dates.b(System.currentTimeMillis())
                        if (value.contains(today)) {
                            // A set holding today is cut down to just today, so {yesterday, today}
                            // becomes {today}, and it is counted.
                            prefs.e(key, java.util.Set.of(today))
                            count += 1L
                            continue
                        }
                        // A set without today is removed outright.
                        prefs.d(key)
                    }
                }
                val countKey = n7.g_2.c
                // With no set left the count key is removed rather than stored as 0; with three
                // sets left it is stored as 3.
                if (count == 0L) {
                    prefs.d(countKey)
                } else {
                    prefs.e(countKey, count)
                }
                null
            }
            20 -> {
                val state = p0 as n8.d_2
                val viewModel = captured as app.channels.M_2
                val text = state.c()
                // The IO launch happens only for non-null, non-empty text, in the scope X.h
                // returns for the view model.
                if (text != null && text.length != 0) {
                    androidx.lifecycle.X.h(viewModel).launch(Dispatchers.IO, block = app.channels.H_2(null, text, viewModel))
                }
                Unit
            }
            21 -> {
                // With f null every value counts as savable and true is returned; otherwise f
                // decides.
                val canSave = (captured as s0.d_2).f
                if (canSave != null) canSave.b(p0) else true
            }
            22 -> {
                val observer = captured as t0.r_2
                // Runs under the g lock; i and its b must be non-null or !! throws.
                synchronized(observer.g) {
                    val scopeMap = observer.i!!
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var scopeSet = scopeMap.c
                    // The per-scope set is made on first use, kept in c and stored in f under the
                    // scope, so later calls for that scope reuse it.
                    if (scopeSet == null) {
                        scopeSet = q.H_2()
                        scopeMap.c = scopeSet
                        scopeMap.f.m(scope, scopeSet)
                    }
                    // Records the argument against the token, scope and set through scopeMap.c.
                    scopeMap.c(p0, token, scope, scopeSet)
                }
                Unit
            }
            23 -> {
                // Produces a draw result for a border: stroke width, outline type and cache state
                // pick the drawing path, and each path hands its object to scope.a.
                val scope = p0 as z0.d_2
                val node = captured as v.z_2
                val borderWidth = node.N
                val result: c2.a_2
                // Draws only when the scaled width is non-negative and B0.e_2.c of the size is
                // positive; otherwise the t8.k_2(10) result is used.
                if (scope.b() * borderWidth >= 0f && B0.e_2.c(scope.b.e()) > 0f) {
                    val strokePx: Float
                    // A width equal to 0 per r1.f.a becomes a 1 px hairline; otherwise width times
                    // scope.b() is rounded up, so 1.5 times 2 gives 3.
                    if (r1.f.a(node.N, 0f)) {
                        strokePx = 1f
                    } else {
                        strokePx = ceil(scope.b() * node.N)
                    }
                    val minDimension = B0.e_2.c(scope.b.e())
                    val two = 2f
                    // The stroke is capped at half the smaller dimension rounded up: a 10 px
                    // stroke on a 12 px side becomes 6.
                    val strokeWidth = min(strokePx, ceil(minDimension / two))
                    // Insetting by half the stroke and shrinking by the full stroke keeps the
                    // stroke inside: 100 by 40 with stroke 4 gives origin (2,2) and size 96 by 36.
                    val halfStroke = strokeWidth / two
                    // Offsets and sizes are packed as two float bit patterns in one long
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    val borderWidthPx = Float.fromBits((scope.b.e() shr 32).toInt()) - strokeWidth
                    val borderHeightPx = Float.fromBits((scope.b.e() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (borderWidthPx.toRawBits().toLong() shl 32) or (borderHeightPx.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = strokeWidth * two
                    val fillArea: Boolean
                    // fillArea is true when two strokes exceed the smaller dimension, as with
                    // stroke 6 on a side of 11.
                    if (doubleStroke > B0.e_2.c(scope.b.e())) {
                        fillArea = true
                    } else {
                        fillArea = false
                    }
                    // The outline comes from P for the current size and layout direction; C_2, E_2
                    // and D_2 each take their own path, and any other kind throws.
                    val outline = node.P.a(scope.b.e(), scope.b.layoutDirection, scope)
                    if (outline is C0.C_2) {
                        val brush = node.O
                        // When filled, the outline path goes straight to u1.a_2 with 5 and no
                        // bitmap is used.
                        if (fillArea) {
                            result = scope.a(u1.a_2(5, outline, brush))
                        } else {
                            val colorFilter: C0.l_2?
                            val config: Int
                            // With a brush, a filter is built from brush.a at alpha 1 and config
                            // is 1; without one, there is no filter and config is 0.
                            if (brush != null) {
                                val tint = C0.s_2.c(1f, brush.a)
                                colorFilter = C0.l_2(tint, 5)
                                config = 1
                            } else {
                                colorFilter = null
                                config = 0
                            }
                            val bounds = outline.e.c()
                            // The M cache is created on first use and keeps the path, bitmap,
                            // canvas and draw scope between draws.
                            if (node.M == null) {
                                node.M = v.x_2()
                            }
                            val pathCache = node.M!!
                            var borderPath = pathCache.d
                            if (borderPath == null) {
                                borderPath = C0.k_2.a()
                                pathCache.d = borderPath
                            }
                            // The cached path is reset, set to the outline bounds, then combined
                            // with the outline path through e with 0.
                            borderPath.f()
                            C0.i_2.a(borderPath, bounds)
                            borderPath.e(borderPath, outline.e, 0)
                            val bitmapRef = kotlin.jvm.internal.A_2(0)
                            val left = bounds.a
                            val boundsWidth = ceil(bounds.c - left).toInt()
                            val top = bounds.b
                            // Packs the rounded-up width into the high 32 bits and the height into
                            // the low ones: bounds 10.2 by 5.5 give 11 by 6.
                            val cacheSize = (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL) or (boundsWidth.toLong() shl 32)
                            val drawCache = node.M!!
                            var bitmap = drawCache.a
                            var canvas = drawCache.b
                            val existingConfig = if (bitmap != null) C0.y_2(bitmap.a()) else null
                            var configMatches = false
                            // configMatches is true when the cached bitmap's config value is 0 or
                            // equals config, and false when there is no bitmap.
                            if (existingConfig == null || existingConfig.a != 0) {
                                val currentConfig = if (bitmap != null) C0.y_2(bitmap.a()) else null
                                if (currentConfig != null && config == currentConfig.a) {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }
                            // The cached bitmap is reused only if it is large enough and has a fitting config
                            var reuseBitmap = false
                            // A cached bitmap is kept only if the current size fits within its
                            // pixel width and height, so a smaller border reuses a larger bitmap.
                            if (bitmap != null && canvas != null) {
                                val width = Float.fromBits((scope.b.e() shr 32).toInt())
                                val androidBitmap: Bitmap = bitmap.a
                                if (!(width > androidBitmap.width) &&
                                    !(Float.fromBits((scope.b.e() and 0xffffffffL).toInt()) > androidBitmap.height) &&
                                    configMatches
                                ) {
                                    reuseBitmap = true
                                }
                            }
                            if (!reuseBitmap) {
                                // Otherwise a new bitmap and canvas are made at the packed cache
                                // size and config and stored in the cache.
                                bitmap = C0.H_2.f((cacheSize shr 32).toInt(), (cacheSize and 0xffffffffL).toInt(), config)
                                drawCache.a = bitmap
                                canvas = C0.H_2.a(bitmap)
                                drawCache.b = canvas
                            }
                            val drawBitmap = bitmap!!
                            val drawCanvas = canvas!!
                            var drawScope = drawCache.c
                            if (drawScope == null) {
                                drawScope = E0.b_2()
                                drawCache.c = drawScope
                            }
                            val targetSize = b0.g_2.u(cacheSize)
                            val layoutDirection = scope.b.layoutDirection
                            val drawParams = drawScope.b
                            // The draw scope's density, layout direction, canvas and size are
                            // saved here and restored after drawing, since the scope is shared
                            // through the cache.
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = drawCanvas
                            drawParams.d = targetSize
                            drawCanvas.e()
                            // The whole target size is first painted with C0.s_2.b from offset 0.
                            E0.d_2.f0(drawScope, C0.s_2.b, 0L, targetSize, 0f, 58)
                            // Translating by the negated bounds origin puts the bounds at the
                            // bitmap's origin; the outer finally undoes it even if drawing throws.
                            val translateX = -left
                            val translateY = -top
                            val drawContext = drawScope.e
                            (drawContext.e as u7.c_2).t(translateX, translateY)
                            try {
                                val outlinePath = outline.e
                                // The outline path is stroked with width doubleStroke and the
                                // brush.
                                val stroke = E0.h_2(doubleStroke, 0f, 0, 0, 30)
                                val pathScope: E0.d_2 = drawScope
                                E0.d_2.B0(pathScope, outlinePath, brush, 0f, stroke, 52)
                                val scopeWidth = Float.fromBits((pathScope.e() shr 32).toInt())
                                val one = 1f
                                // Scale factors add one pixel per axis around the pivot from n0:
                                // width 100 gives 101/100 = 1.01.
                                val scaleX = (scopeWidth + one) / Float.fromBits((pathScope.e() shr 32).toInt())
                                val scaleY = (Float.fromBits((pathScope.e() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((pathScope.e() and 0xffffffffL).toInt())
                                val pivot = pathScope.n0()
                                val previousContextSize = drawContext.v()
                                // The canvas is saved before scaling, and the finally block
                                // restores it and the earlier size, so the scale applies only to
                                // the borderPath draw.
                                drawContext.m().e()
                                try {
                                    (drawContext.e as u7.c_2).r(scaleX, scaleY, pivot)
                                    E0.d_2.B0(pathScope, borderPath, brush, 0f, null, 28)
                                } finally {
                                    drawContext.m().p()
                                    drawContext.K(previousContextSize)
                                }
                            } finally {
                                (drawContext.e as u7.c_2).t(-translateX, -translateY)
                            }
                            drawCanvas.p()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // prepareToDraw runs on the finished Android bitmap before bitmapRef
                            // receives it for the result.
                            drawBitmap.a.prepareToDraw()
                            bitmapRef.b = drawBitmap
                            // The result holds the bounds, the bitmap reference, the cache size
                            // and the color filter.
                            result = scope.a(B8.G0_2(bounds, bitmapRef, cacheSize, colorFilter, 3))
                        }
                    } else if (outline is C0.E_2) {
                        val brush = node.O
                        // A rounded rect that Y6.u0_2.x accepts is stroked directly with the
                        // top-left radius; others are built as a path.
                        val simple = Y6.u0_2.x(outline.e)
                        val roundRect = outline.e
                        if (simple) {
                            val stroke = E0.h_2(strokeWidth, 0f, 0, 0, 30)
                            val cornerRadius = roundRect.e
                            result = scope.a(v.y_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                        } else {
                            if (node.M == null) {
                                node.M = v.x_2()
                            }
                            val pathCache = node.M!!
                            var borderPath = pathCache.d
                            if (borderPath == null) {
                                borderPath = C0.k_2.a()
                                pathCache.d = borderPath
                            }
                            borderPath.f()
                            C0.i_2.b(borderPath, roundRect)
                            // When not filled, an inner rounded rect starting at the stroke width,
                            // with every corner radius passed through b1.n_2.I with the stroke, is
                            // combined with the outer path.
                            if (!fillArea) {
                                val innerPath = C0.k_2.a()
                                val innerWidth = roundRect.b() - strokeWidth
                                val innerHeight = roundRect.a() - strokeWidth
                                val topLeftRadius = b1.n_2.I(strokeWidth, roundRect.e)
                                val topRightRadius = b1.n_2.I(strokeWidth, roundRect.f)
                                val bottomLeftRadius = b1.n_2.I(strokeWidth, roundRect.h)
                                val bottomRightRadius = b1.n_2.I(strokeWidth, roundRect.g)
                                C0.i_2.b(
                                    innerPath,
                                    B0.d_2(strokeWidth, strokeWidth, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                )
                                borderPath.e(borderPath, innerPath, 0)
                            }
                            result = scope.a(u1.a_2(4, borderPath, brush))
                        }
                    } else {
                        if (outline !is C0.D_2) {
                            throw B7.v_2(false)
                        }
                        val brush = node.O
                        // A plain rect fills from origin 0 over the full size, or else is stroked
                        // from topLeft over borderSize.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.b.e() else borderSize
                        val style: E0.e_2 = if (fillArea) E0.g_2.a else E0.h_2(strokeWidth, 0f, 0, 0, 30)
                        result = scope.a(u8.d_2(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    result = scope.a(t8.k_2(10))
                }
                result
            }
            24 -> {
                (captured as U0.L_2).a()
                Unit
            }
            25 -> {
                val delta = p0 as Float
                val captured = captured as v.J0_2
                // The new offset adds the leftover e to the current value and delta, then is
                // clamped to 0 through d's value.
                val rawNewOffset = captured.a.j() + delta + captured.e
                val newOffset = b1.n_2.j(rawNewOffset, 0f, captured.d.j().toFloat())
                // inBounds is true only when clamping changed nothing.
                val inBounds = rawNewOffset == newOffset
                val scrollState = captured.a
                val scrollConsumed = newOffset - scrollState.j()
                // Only whole pixels are applied: offset 10, delta 2.3 and carry 0.4 give 12.7, so
                // 3 px are applied and -0.3 is carried.
                val pixelsToScroll = Math.round(scrollConsumed)
                scrollState.k(scrollState.j() + pixelsToScroll)
                // The fractional part is carried over to the next scroll
                captured.e = scrollConsumed - pixelsToScroll
                // At an edge only the consumed part is returned: max 100, offset 98 and delta 5
                // give 2.
                if (inBounds) delta else scrollConsumed
            }
            // Forwards the Int to captured's c and returns its result.
            26 -> {
                (captured as o0.j).c(p0 as Int)
            }
            // The argument is ignored; only the G flag is set.
            27 -> {
                (captured as w4.f).G = true
                Unit
            }
            28 -> {
                val exception = p0 as b2.c_2
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                val captured = captured as app.process.H_2
                // The branch result is a new G_2 built from captured.a.a(null) and two nulls.
                app.process.G_2(captured.a.a(null), null, null)
            }
            else -> {
                // The drag adds the low 32 bits of the position change to the offset.
                val change = p0 as O0.u_2
                val positionChange = O0.s_2.f(change, false)
                val captured = captured as app.ui5.A1_2
                val dragOffset = captured.i as i0.f0_2
                val currentOffset = dragOffset.j()
                dragOffset.k(Float.fromBits((positionChange and 0xffffffffL).toInt()) + currentOffset)
                // The index is the start z plus whole steps of e in the offset, clamped to 0
                // through f minus 1: start 2, offset 130 and e 50 give 4.
                val index = b1.n_2.k(
                    (captured.z as i0.g0_2).j() + (dragOffset.j() / captured.e).toInt(),
                    0,
                    captured.f - 1
                )
                app.ui5.L1_2.E(captured.A as i0.g0_2, index)
                // a is called on the change only after the offset and index are updated.
                change.a()
                Unit
            }
        }
    }
}
