/*
 * Packs many unrelated zero-argument tasks into one Function0, selected by kind and applied to the
 * stored receiver, which each branch casts to the type it needs, so a mismatched receiver throws
 * ClassCastException. Most branches are short: finishing activities, flushing or saving state,
 * launching coroutines, reading values. Kind 11 drains snapshot change notifications under the
 * applier's lock until none are pending. Kind 18 decodes an image stream into a drawable in order:
 * a bounds pass, an EXIF orientation read, choice of config, sample size and density scaling, a
 * full decode, then mirroring or rotating the result.
 */
package app.dispatch2

import adb.KeepAliveCoroutine
import adb.RemoteInput2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import bitmaps.BitmapDefaults
import buffer.Buffers
import buffer.SourceInputStream
import bundles.ToggleRow
import decoding.DecodeDefaults
import decoding.DecodeRequest
import decoding.DecodedResult
import decoding.DensityBitmapSource
import decoding.ErrorCatcher
import decoding.ExifFormats
import decoding.Orientation
import decoding.StreamReader
import density.DensityScope
import dev.talbera.atvtools.AboutActivity
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.SettingsActivity
import dev.talbera.atvtools.SharedFileActivity
import app.error.SyncException
import events.ScrollEvent
import events.ScrollRequest
import exif.ExifReader
import geometry.Offset
import imaging.ImageState
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import nodes.NodeLookup
import painting.ImagePainter
import releasing.Releaser
import runtime.Recomposer
import runtime.RecomposerState
import saveable.BundleSaver
import saveable.DeferredValue
import scroll.MeasureState
import scroll.Overlay
import scroll.ScrollAnchor
import scroll.ScrollAnimator
import scroll.ScrollDefaults
import scroll.ScrollMeasure
import scroll.ScrollTarget
import app.session.Dependency
import app.ui.size.Size
import snapshots.ApplyEntry
import snapshots.SnapshotApplier
import timing.Stopwatch
import tracking.CursorTracker
import app.ui7.RecorderSetupCoroutine
import app.ui7.RemoteViewModel

public class TaskRunner(
  public val receiver: Any?,
  public val kind: Int,
) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    0 -> {
        val state = receiver as SliderState
        // Flushes the pending live sync only while no key is held; a null liveSyncFlush does
        // nothing.
        if (!(state.isPressingKey.value as Boolean)) {
          state.liveSyncFlush?.invoke()
        }
        Unit
      }
    1 -> {
        val recomposer = receiver as Recomposer
        // The frame awaiter is taken and the shutdown state checked under stateLock, so the state
        // cannot change between them; on shutdown the awaiter is already taken when
        // CancellationException is thrown.
        val awaiter = synchronized(recomposer.stateLock) {
          val pending = recomposer.takeFrameAwaiter()
          if ((recomposer.state.value as RecomposerState) <= RecomposerState.ShuttingDown) {
            throw CancellationException(
              "Recomposer shutdown; frame clock awaiter will never resume",
              recomposer.closeCause,
            )
          }
          pending
        }
        // Resumed after leaving the synchronized block, so stateLock is not held while the
        // continuation resumes; a null awaiter means nothing was waiting.
        awaiter?.resume(Unit)
        Unit
      }
    2 -> (receiver as AboutActivity).finish()
    3 -> (receiver as PremiumActivity).finish()
    4 -> (receiver as SettingsActivity).finish()
    5 -> (receiver as SharedFileActivity).finish()
    6 -> {
        // The keep-alive coroutine is launched in ioScope only while the input is not stopped.
        if (!(receiver as RemoteInput2).stopped) {
          receiver.ioScope.launch { KeepAliveCoroutine(receiver) }
        }
        Unit
      }
    7 -> {
        // Returns the mapped offset, or null when the cursor is unset or empty.
        val tracker = receiver as CursorTracker
        // a reserved packed value marks an unset offset
        if ((tracker.cursor.value as Offset).packedValue != 9205357640488583168L) {
          val cursor = tracker.cursor
          if (!Offset.isEmpty((cursor.value as Offset).packedValue)) {
            tracker.mapper.transform((cursor.value as Offset).packedValue)
          } else {
            null
          }
        } else {
          null
        }
      }
    8 -> {
        val deferred = receiver as DeferredValue
        val saver = deferred.saver
        // Throws IllegalArgumentException with this message if the value was never set; otherwise
        // the saver's result is returned.
        val value = requireNotNull(deferred.value) { "Value should be initialized" }
        saver.save(deferred, value)
      }
    // Returns the saved bundle, or null when the saveable wrote nothing into it.
    9 -> ToggleRow.bundleOf().also { (receiver as BundleSaver).saveable.save(it) }.takeIf { !it.isEmpty }
    10 -> {
        val stopwatch = receiver as Stopwatch
        val timer = stopwatch.timer
        // Without a timer, elapsed resets to 0.
        stopwatch.elapsed = if (timer != null) (timer.time.value as Number).toLong() else 0L
        Unit
      }
    11 -> {
        val applier = receiver as SnapshotApplier
        // Repeats while hasPendingChanges() reports more work, so changes arriving during a pass
        // are delivered in a further pass.
        do {
          synchronized(applier.lock) {
            // The notifying flag keeps a pass from starting while another runs; the finally block
            // clears it even if an onChanged callback throws.
            if (!applier.notifying) {
              applier.notifying = true
              try {
                val entries = applier.entries
                val content = entries.content
                val size = entries.size
                for (index in 0 until size) {
                  val entry = content[index] as ApplyEntry
                  val invalidated = entry.invalidated
                  val elements = invalidated.elements
                  val metadata = invalidated.metadata
                  val lastIndex = metadata.size - 2
                  if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                      var word = metadata[group]
                      // scan each 8-slot group whose control bytes mark occupied slots
                      if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                        // Every group but the last scans 8 slots; for group == lastIndex,
                        // (0).inv() ushr 31 is 1, so count is 7 and the scan then breaks. Example:
                        // lastIndex 2 gives groups 0 and 1 with 8 slots and group 2 with 7.
                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until count) {
                          // A low byte under 128 marks a full slot; its element sits at group * 8
                          // + slot, and the word shifts right 8 bits to reach the next slot's
                          // byte.
                          if ((word and 0xffL) < 128L) {
                            entry.onChanged.invoke(elements[(group shl 3) + slot])
                          }
                          word = word shr 8
                        }
                        if (count != 8) {
                          break
                        }
                      }
                      if (group == lastIndex) {
                        break
                      }
                      group++
                    }
                  }
                  // Clearing after delivery means each invalidated element is reported once per
                  // pass.
                  invalidated.clear()
                }
              } finally {
                applier.notifying = false
              }
            }
          }
        } while (applier.hasPendingChanges())
        Unit
      }
    12 -> (receiver as Configuration).orientation
    13 -> (receiver as ImagePainter).state.value as ImageState
    14 -> {
        Releaser.release(receiver as Releaser)
        Unit
      }
    15 -> {
        val overlay = receiver as Overlay
        overlay.dismissAction?.invoke()
        true
      }
    16 -> {
        val measure = receiver as ScrollMeasure
        if (measure.axis.size <= measure.visible.size) {
          null
        } else {
          measure.measureState.value as MeasureState
          val axisSize = measure.axis.size
          (measure.pxOffset + axisSize).toFloat()
        }
      }
    17 -> {
        val animator = receiver as ScrollAnimator
        val target = NodeLookup.find(animator, ScrollDefaults.spec) as ScrollTarget?
        animator.currentTarget = target
        animator.anchor = if (target != null) {
          ScrollAnchor(target.context, target.density, target.anchorOffset, target.padding)
        } else {
          null
        }
        Unit
      }
    18 -> {
        // The first pass decodes bounds only, filling outWidth, outHeight, outMimeType and
        // outConfig without pixels; it reads through peek(), while the final decode reads
        // exifBuffer itself.
        val options = BitmapFactory.Options()
        val request = receiver as DecodeRequest
        val source = request.source
        val rawSource = source.openSource()
        val catcher = ErrorCatcher(rawSource)
        val exifBuffer = Buffers.buffer(catcher)
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(SourceInputStream(exifBuffer.peek(), 1), null, options)
        val boundsException = catcher.error
        // A failed read can end without BitmapFactory throwing, so errors recorded by the catcher
        // are rethrown after each read.
        if (boundsException != null) throw boundsException
        options.inJustDecodeBounds = false
        val paint = DecodeDefaults.paint
        val outMimeType = options.outMimeType
        // Ordinal 0 skips EXIF; ordinal 1 reads it only for MIME types in ExifFormats.types;
        // ordinal 2 always reads it; any other ordinal throws SyncException.
        val orientation = when (val modeOrdinal = request.orientationMode.ordinal) {
          0 -> Orientation.NONE
          1, 2 -> {
            if (modeOrdinal == 1 && (outMimeType == null || outMimeType !in ExifFormats.types)) {
              Orientation.NONE
            } else {
              val exif = ExifReader(StreamReader(SourceInputStream(exifBuffer.peek(), 1)))
              val flipAttribute = exif.findAttribute("Orientation")
              val flipValue = if (flipAttribute != null) {
                try {
                  flipAttribute.intValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                  1
                }
              } else {
                1
              }
              // Mirroring and rotation both come from the Orientation tag, a missing or unparsable
              // value counting as 1, which means neither. Values 2, 4, 5 and 7 mirror; 7 gives
              // mirrored and 90 degrees, 3 gives 180 unmirrored.
              val mirrored = flipValue == 2 || flipValue == 7 || flipValue == 4 || flipValue == 5
              val rotationAttribute = exif.findAttribute("Orientation")
              val rotationValue = if (rotationAttribute != null) {
                try {
                  rotationAttribute.intValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                  1
                }
              } else {
                1
              }
              val degrees = when (rotationValue) {
                3, 4 -> 180
                5, 8 -> 270
                6, 7 -> 90
                else -> 0
              }
              Orientation(mirrored, degrees)
            }
          }
          else -> throw SyncException(false)
        }
        val leaseException = catcher.error
        if (leaseException != null) throw leaseException
        options.inMutable = false
        val decodeOptions = request.options
        val colorSpace = decodeOptions.colorSpace
        if (colorSpace != null) options.inPreferredColorSpace = colorSpace
        options.inPremultiplied = decodeOptions.premultiplied
        val rotationDegrees = orientation.rotation
        val flipX = orientation.flipX
        val configuredBitmapConfig = decodeOptions.config
        // A flip or rotation is drawn through a Canvas into a new bitmap made with the decoded
        // config, so a null or HARDWARE config becomes ARGB_8888.
        val effectiveBitmapConfig = if ((flipX || rotationDegrees > 0) &&
          (configuredBitmapConfig == null || configuredBitmapConfig == Bitmap.Config.HARDWARE)) {
          Bitmap.Config.ARGB_8888
        } else {
          configuredBitmapConfig
        }
        // RGB_565 has no alpha, so it is chosen only when allowed and the source is JPEG, which
        // stores no alpha.
        val optionBitmapConfig = if (decodeOptions.allowRgb565 &&
          effectiveBitmapConfig == Bitmap.Config.ARGB_8888 &&
          options.outMimeType == "image/jpeg") {
          Bitmap.Config.RGB_565
        } else {
          effectiveBitmapConfig
        }
        // An RGBA_F16 source keeps that config unless HARDWARE was requested.
        options.inPreferredConfig =
          if (options.outConfig == Bitmap.Config.RGBA_F16 && optionBitmapConfig != Bitmap.Config.HARDWARE) {
            Bitmap.Config.RGBA_F16
          } else {
            optionBitmapConfig
          }
        val bitmapSource = source.target()
        val context = decodeOptions.context
        val configuredSize = decodeOptions.size
        // A density-tagged source at original size is scaled by BitmapFactory from its own density
        // to the display density.
        if (bitmapSource is DensityBitmapSource && configuredSize == Size.ORIGINAL) {
          options.inSampleSize = 1
          options.inScaled = true
          options.inDensity = bitmapSource.density
          options.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else if (options.outWidth > 0 && options.outHeight > 0) {
          val rawWidth = options.outWidth
          val rawHeight = options.outHeight
          // Width and height swap for 90 and 270 degrees so they match the target's orientation
          // after rotation.
          val width = if (rotationDegrees == 90 || rotationDegrees == 270) rawHeight else rawWidth
          val height = if (rotationDegrees == 90 || rotationDegrees == 270) rawWidth else rawHeight
          val scale = decodeOptions.precision
          val dstWidth = if (configuredSize == Size.ORIGINAL) width else BitmapDefaults.toPx(configuredSize.width, scale)
          val dstHeight = if (configuredSize == Size.ORIGINAL) height else BitmapDefaults.toPx(configuredSize.height, scale)
          // highestOneBit rounds each ratio down to a power of two. Example: 4000x3000 into
          // 1000x1000 gives ratios 4 and 3, so 4 and 2; precision ordinal 0 takes 2, ordinal 1
          // takes 4, never below 1.
          val widthInSampleSize = Integer.highestOneBit(width / dstWidth)
          val heightInSampleSize = Integer.highestOneBit(height / dstHeight)
          val calculatedInSampleSize = maxOf(
              when (scale.ordinal) {
                0 -> minOf(widthInSampleSize, heightInSampleSize)
                1 -> maxOf(widthInSampleSize, heightInSampleSize)
                else -> throw SyncException(false)
              },
              1,
            )
          options.inSampleSize = calculatedInSampleSize
          // The remaining scale is measured against the sampled size. Continuing with sample 2:
          // 1000/2000 = 0.5 and 1000/1500 ≈ 0.667; ordinal 0 keeps 0.667 so the image covers the
          // target, ordinal 1 keeps 0.5 so it fits inside.
          val widthScaleFactor = dstWidth / (width / calculatedInSampleSize.toDouble())
          val heightScaleFactor = dstHeight / (height / calculatedInSampleSize.toDouble())
          val fixedScaleFactor = when (scale.ordinal) {
            0 -> maxOf(widthScaleFactor, heightScaleFactor)
            1 -> minOf(widthScaleFactor, heightScaleFactor)
            else -> throw SyncException(false)
          }
          // With limitUpscale, factors above 1 are capped at 1, leaving the image unscaled.
          val scaleFactor =
            if (decodeOptions.limitUpscale && fixedScaleFactor > 1.0) 1.0 else fixedScaleFactor
          options.inScaled = scaleFactor != 1.0
          if (options.inScaled) {
            // BitmapFactory scales by inTargetDensity / inDensity, so one side is Int.MAX_VALUE
            // for precision; a factor of 0.667 sets inTargetDensity to about two thirds of
            // Int.MAX_VALUE.
            if (scaleFactor > 1.0) {
              options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
              options.inTargetDensity = Int.MAX_VALUE
            } else {
              options.inDensity = Int.MAX_VALUE
              options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
            }
          }
        } else {
          // Without known bounds the image is decoded at full size.
          options.inSampleSize = 1
          options.inScaled = false
        }
        // This decode consumes exifBuffer directly, and use closes it afterwards even if decoding
        // throws.
        val rawBitmap = exifBuffer.use {
          BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
        }
        val rawException = catcher.error
        if (rawException != null) throw rawException
        val bitmapFactoryBitmap = rawBitmap ?: error(
            "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
              "decode the image data read from the input source (e.g. network, disk, or memory) " +
              "as it's not encoded as a valid image format.",
          )
        // Matches the density of the resources given to BitmapDrawable below, so the drawable is
        // not rescaled again by density.
        bitmapFactoryBitmap.density = context.resources.displayMetrics.densityDpi
        val scaledBitmap =
          if (flipX || rotationDegrees > 0) {
            val matrix = Matrix()
            // Flip and rotation pivot on the center, then mapped bounds move back to the origin.
            // Example: rotating 200x100 by 90 degrees maps bounds to left 50, top -50, so the
            // matrix translates by (-50, 50) into the new 100x200 bitmap.
            val px = bitmapFactoryBitmap.width / 2f
            val py = bitmapFactoryBitmap.height / 2f
            if (flipX) matrix.postScale(-1f, 1f, px, py)
            if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), px, py)
            val mappedBounds = RectF(0f, 0f, bitmapFactoryBitmap.width.toFloat(), bitmapFactoryBitmap.height.toFloat())
            matrix.mapRect(mappedBounds)
            if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
              matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
            }
            val rotatedBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
              Bitmap.createBitmap(
                bitmapFactoryBitmap.height,
                bitmapFactoryBitmap.width,
                bitmapFactoryBitmap.config ?: Bitmap.Config.ARGB_8888,
              )
            } else {
              Bitmap.createBitmap(
                bitmapFactoryBitmap.width,
                bitmapFactoryBitmap.height,
                bitmapFactoryBitmap.config ?: Bitmap.Config.ARGB_8888,
              )
            }
            Canvas(rotatedBitmap).drawBitmap(bitmapFactoryBitmap, matrix, paint)
            // The source bitmap is recycled once drawn, as only the transformed copy is returned.
            bitmapFactoryBitmap.recycle()
            rotatedBitmap
          } else {
            bitmapFactoryBitmap
          }
        // The second argument is true when the image was sampled or scaled during decoding.
        DecodedResult(
          BitmapDrawable(context.resources, scaledBitmap),
          options.inSampleSize > 1 || options.inScaled,
        )
      }
    19 -> UUID.randomUUID().toString()
    20 -> (receiver as DensityScope).roundToPx(125)
    // tryReceive does not suspend; getOrNull gives null when the channel is empty or closed.
    21 -> (receiver as Channel<*>).tryReceive().getOrNull() as ScrollEvent?
    22 -> (receiver as ScrollRequest).jumpTarget
    23 -> (receiver as Dependency).latch.await()
    else -> {
        (receiver as RemoteViewModel).viewModelScope.launch(Dispatchers.IO) { RecorderSetupCoroutine(receiver) }
        // Any unlisted kind launches recorder setup on Dispatchers.IO in viewModelScope and
        // returns Unit without waiting for it.
        Unit
      }
  }
}
