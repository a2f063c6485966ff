/*
 * Packs eight unrelated callback bodies into one function object: five untyped slots hold captured
 * values, and kind picks the body that invoke runs, which casts each slot to the type it expects.
 * The secondary constructors reorder their named arguments into those slots, so a slot's meaning
 * depends entirely on kind. The bodies cover: starting a screen recording, forwarding a slice of
 * an entry list, stroking a vertical cursor line, copying values into a state object, handling a
 * permission result, one scroll animation step, and launching a CustomIconLoader or
 * LoadCustomFontsTask on Dispatchers.IO.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.capture.CaptureViewModel
import app.clipboard.CustomIconLoader
import app.clipboard.LoadCustomFontsTask
import app.ui7.MirrorViewModel
import app.ui7.RecordingStartCoroutine
import app.player.ScreenRecordSettings
import app.service.MainScreensKt
import app.service.ServiceState
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.App
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.scroll.q1_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Lambda shared by several screens; [kind] selects which body runs. */
class MultiActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 4 slot order is permission, context, requestShown, viewModel, launcher, matching the
     * casts in onPermissionResult.
     */
    constructor(
        requestShown: i0.b0_2,
        viewModel: CaptureViewModel,
        permission: Y4.a_2,
        launcher: e.j,
        context: Context,
    ) : this(permission, context, requestShown, viewModel, launcher, 4)

    /**
     * Kind 7 slot order is target file, context, firstState, scope, secondState, as importFile
     * reads them.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        target: File,
        firstState: i0.b0_2,
        secondState: i0.b0_2,
    ) : this(target, context, firstState, scope, secondState, 7)

    /**
     * Kind 6 slot order is loading, context, onResult, scope, progress, as loadIcon reads them.
     */
    constructor(
        scope: CoroutineScope,
        loading: i0.b0_2,
        context: Context,
        onResult: (Any?) -> Any?,
        progress: i0.f0_2,
    ) : this(loading, context, onResult, scope, progress, 6)

    /**
     * Kinds 0 to 6 each have their own branch; any other value, including negatives, falls through
     * to importFile. Only scrollStep yields a non-Unit result, a Boolean.
     */
    override fun invoke(v: Any?): Any? = when (kind) {
        0 -> recordMediaProjectionResult(v as ScreenRecordSettings)
        1 -> navigate(v as C3.j)
        2 -> drawCursor(v as U0.L_2)
        3 -> updateState(v as T.v_2)
        4 -> onPermissionResult(v as Boolean)
        5 -> scrollStep(v as Float)
        6 -> loadIcon(v as Uri?)
        else -> importFile(v as Uri?)
    }

    /**
     * Runs three steps in order: the free-space check, the mic permission check when audio comes
     * from the local mic, and finally the foreground service start and recording restart.
     */
    private fun recordMediaProjectionResult(settings: ScreenRecordSettings) {
        val context = second as Context
        try {
            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // A null external movies directory skips the space check and recording proceeds.
            if (externalFilesDir != null) {
                val stat = StatFs(externalFilesDir.path)
                // Free bytes are available blocks times block size; e.g. 25,600 blocks of 4,096
                // bytes give 104,857,600 bytes, which is exactly 100 MB and passes. One block
                // fewer gives 99 after integer division and stops with a toast.
                val available = stat.availableBlocksLong * stat.blockSizeLong
                val availableMb = available / 1024 / 1024
                if (availableMb < 100L) {
                    Toast.makeText(context, context.getString(2131820859, 100L), Toast.LENGTH_LONG).show()
                    return
                }
            }
        } catch (exception: Exception) {
            // Any exception from the space check goes to R6.b_2.p(), and recording then continues.
            R6.b_2.p()
        }
        // Only the mic_local source is checked; when K4.a_2.r rejects permission.b(),
        // permission.c() runs, a toast is shown and nothing is started.
        if (settings.audioSource == "mic_local") {
            val permission = first as Y4.a_2
            if (!K4.a_2.r(permission.b())) {
                permission.c()
                Toast.makeText(context, context.getString(2131821657), Toast.LENGTH_SHORT).show()
                return
            }
        }
        ProgressNotifier.update(isRunning = true)
        // The recording callback gets the coroutine scope from slot four and the no-argument
        // function from slot five.
        ProgressNotifier.recordingCallback = ScopeCallback(fourth as CoroutineScope, fifth as () -> Any?, 0)
        MainScreensKt.startForegroundService(context)
        // Fields are joined by hyphens, so the file name has no colons or spaces; two starts
        // within the same second map to the same file name.
        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault(Locale.Category.FORMAT))
            .format(Date(System.currentTimeMillis()))
        val videosDir = File(context.cacheDir, "videos")
        if (!videosDir.exists()) {
            videosDir.mkdirs()
        }
        val outputFile = File(videosDir, timestamp + ".mp4")
        val viewModel = third as MirrorViewModel
        // In state NEW no recorder is touched; otherwise the old recording is stopped and released
        // first, and ProgressNotifier is set running a second time before the new
        // RecordingStartCoroutine is launched.
        if (App.serviceState.value == ServiceState.NEW) {
            R6.b_2.y()
        } else {
            viewModel.stopRecording()
            viewModel.releaseRecorder()
            ProgressNotifier.update(isRunning = true)
            // Launched on the view model's scope with its default dispatcher; the Job is kept in
            // recordingJob.
            viewModel.recordingJob = viewModel.viewModelScope.launch(
                block = RecordingStartCoroutine(viewModel, settings, outputFile, null),
            )
        }
    }

    /**
     * Sets the boolean flag, then forwards the entries from the stored start index up to and
     * including entry, and moves the start to just past entry. For example, start 1 with entry at
     * index 3 forwards indices 1 to 3 and leaves start at 4. An entry not in the list forwards an
     * empty list and leaves start unchanged. The stored start must not exceed index + 1, or
     * subList throws.
     */
    private fun navigate(entry: C3.j) {
        (first as Ref.BooleanRef).element = true
        val entries = second as ArrayList<C3.j>
        val index = entries.indexOf(entry)
        val pending: List<C3.j>
        if (index != -1) {
            val start = third as Ref.IntRef
            val from = start.element
            val end = index + 1
            // subList is a view backed by entries, not a copy.
            pending = entries.subList(from, end)
            start.element = end
        } else {
            pending = emptyList()
        }
        (fourth as F3.h_2).a(entry.e, fifth as Bundle?, entry, pending)
    }

    /**
     * Does nothing further when the alpha read from slot one is zero; otherwise it strokes a
     * vertical line from the rect's b to its d coordinate at a clamped, pixel-aligned x.
     */
    private fun drawCursor(scope: U0.L_2) {
        scope.a()
        val alpha = (first as T.k_2).c.j()
        if (alpha != 0.0f) {
            val selection = (third as k1.v_2).b
            // The high 32 bits of the packed selection give the index passed to the offset
            // mapping; e.g. a value of (5 shl 32) or 9 maps index 5.
            val offset = (second as k1.p_2).b((selection shr 32).toInt())
            val layoutResult = (fourth as K.c0_2).d()
            // Without a layout result the rect is all zeros, so the line has zero length near the
            // left edge.
            val cursorRect = if (layoutResult != null) {
                layoutResult.a.c(offset)
            } else {
                B0.c_2(0.0f, 0.0f, 0.0f, 0.0f)
            }
            // The stroke width is the floored value from d0, but never below 1; e.g. 2.7 gives 2
            // and 0.4 gives 1.
            var strokeWidth = Math.floor(scope.d0(K.s0_2.a).toDouble()).toFloat()
            if (strokeWidth < 1.0f) {
                strokeWidth = 1.0f
            }
            var halfWidth = strokeWidth / 2
            // x is shifted right by half the stroke so the line's left edge sits on the rect's
            // left coordinate. It is then capped so the right edge stays inside the width read
            // from the high 32 bits of e().
            var cursorX = cursorRect.a + halfWidth
            val drawScope = scope.b
            val maxX = Float.fromBits((drawScope.e() shr 32).toInt()) - halfWidth
            if (cursorX > maxX) {
                cursorX = maxX
            }
            // halfWidth now holds the chosen x, and an x below half the stroke keeps the
            // half-stroke value; e.g. stroke 3 and x 0.2 give 1.5.
            if (!(cursorX < halfWidth)) {
                halfWidth = cursorX
            }
            // Odd stroke widths are centred on a half pixel to keep the line sharp.
            val alignedX = if (strokeWidth.toInt() % 2 == 1) {
                Math.floor(halfWidth.toDouble()).toFloat() + 0.5f
            } else {
                // Even widths round to the nearest whole pixel; e.g. 10.7 gives 11 here, while an
                // odd width gives 10.5.
                Math.rint(halfWidth.toDouble()).toFloat()
            }
            // Each point packs x into the high 32 bits and y into the low 32 bits as raw float
            // bits, so start and end share one x.
            val start = (alignedX.toRawBits().toLong() shl 32) or (cursorRect.b.toRawBits().toLong() and 0xffffffffL)
            val end = (alignedX.toRawBits().toLong() shl 32) or (cursorRect.d.toRawBits().toLong() and 0xffffffffL)
            val canvas = drawScope.b.c
            // The paint is cached on the draw scope; g() and m(1) are applied only when it is
            // first created.
            var paint = drawScope.i
            if (paint == null) {
                paint = C0.H_2.g()
                paint.m(1)
                drawScope.i = paint
            }
            val brush = fifth as C0.O_2?
            if (brush != null) {
                brush.a(alpha, drawScope.e(), paint)
            } else if ((paint.f as Paint).alpha / 255.0f != alpha) {
                paint.d(alpha)
            }
            // Each following setter runs only when the cached paint differs, so repeated draws
            // skip unchanged writes; the miter limit is written directly on the Android Paint.
            if (paint.z != null) {
                paint.g(null)
            }
            if (paint.e != 3) {
                paint.e(3)
            }
            val androidPaint = paint.f as Paint
            if (androidPaint.strokeWidth != strokeWidth) {
                paint.l(strokeWidth)
            }
            if (androidPaint.strokeMiter != 4.0f) {
                (paint.f as Paint).strokeMiter = 4.0f
            }
            if (paint.a() != 0) {
                paint.j(0)
            }
            if (paint.b() != 0) {
                paint.k(0)
            }
            if (!androidPaint.isFilterBitmap) {
                paint.h(1)
            }
            canvas.r(start, end, paint)
        }
    }

    /**
     * Copies slots one, three, four and five into state, then derives e, f_2 and g from the node
     * in slot two; a null node leaves all three null.
     */
    private fun updateState(state: T.v_2) {
        val node = (second as T.e_2).a
        state.h = first as k1.v_2
        state.i = third as k1.j
        state.c = fourth as A8.h_2
        state.d = fifth as K.y_2
        state.e = node?.L
        state.f_2 = node?.M
        state.g = if (node != null) U0.f.i(node, V0.u0_2.s) as V0.X0 else null
    }

    /**
     * A denial does nothing, and so does a grant once requestShown is already true. While
     * capturing, captureActive is set and h(false) is called on the request. Otherwise the code
     * either calls permission.c() or calls m(null, null) on the launcher, and both of those
     * branches set requestShown.
     */
    private fun onPermissionResult(granted: Boolean) {
        val launcher = fifth as e.j
        if (granted) {
            val requestShown = third as i0.b0_2
            if (!(requestShown.value as Boolean)) {
                val viewModel = fourth as CaptureViewModel
                val capturing = viewModel.isCapturing()
                val captureRequest = viewModel.captureRequest
                if (capturing) {
                    viewModel.captureActive.value = true
                    captureRequest.h(false)
                } else {
                    val permission = first as Y4.a_2
                    // The permission branch applies only below API 29; from 29 on, the launcher is
                    // used whatever K4.a_2.r returns.
                    if (!K4.a_2.r(permission.b()) && Build.VERSION.SDK_INT < 29) {
                        permission.c()
                        requestShown.value = true
                    } else {
                        try {
                            launcher.m(null, null)
                            requestShown.value = true
                        } catch (exception: ActivityNotFoundException) {
                            Toast.makeText(second as Context, 2131821372, Toast.LENGTH_LONG).show()
                            captureRequest.h(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and leaves every ref untouched when f yields null. Otherwise it advances the
     * animation and folds the step into the accumulated value. It then writes the scroll state's
     * result to the float ref and sets the boolean ref from x.x0_2.a applied to that result minus
     * target.
     */
    private fun scrollStep(target: Float): Boolean {
        val animation = first as M3.b_2
        val next = M3.b_2.f(animation.f)
        if (next != null) {
            animation.g(next)
            val accumulated = second as Ref.ObjectRef<Any?>
            val combined = (accumulated.element as x.y0_2).a(next)
            accumulated.element = combined
            val scrollState = fourth as q1_2
            val consumed = scrollState.g(scrollState.e(combined.a))
            (third as Ref.FloatRef).element = consumed
            (fifth as Ref.BooleanRef).element = !x.x0_2.a(consumed - target)
        }
        return next != null
    }

    /**
     * A null uri does nothing. Otherwise loading is set true before the loader starts on
     * Dispatchers.IO, and the loader receives that same loading state plus the callback and
     * progress from slots three and five.
     */
    private fun loadIcon(uri: Uri?) {
        if (uri != null) {
            val loading = first as i0.b0_2
            loading.value = true
            (fourth as CoroutineScope).launch(
                Dispatchers.IO,
                block = CustomIconLoader(
                    second as Context,
                    uri,
                    third as (Any?) -> Any?,
                    loading,
                    fifth as i0.f0_2,
                    null,
                ),
            )
        }
    }

    /**
     * A null uri does nothing; unlike loadIcon, no state is changed before this launch. The task
     * receives the target file from slot one and the two states from slots three and five.
     */
    private fun importFile(uri: Uri?) {
        if (uri != null) {
            (fourth as CoroutineScope).launch(
                Dispatchers.IO,
                block = LoadCustomFontsTask(
                    second as Context,
                    uri,
                    first as File,
                    third as i0.b0_2,
                    fifth as i0.b0_2,
                    null,
                ),
            )
        }
    }
}
