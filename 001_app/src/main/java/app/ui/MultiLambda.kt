/*
 * Runs one of many unrelated callbacks from a single function object, chosen by caseId: loading a
 * custom icon into a form, summing packed sizes, drawing a color slider, writing byte fields,
 * keeping a token list in preferences, binding a native ad, stepping animations, consuming scroll
 * deltas, building list sections and applying settings. Each constructor fills the four untyped
 * slots arg0–arg3 in its own order, and invoke casts them back for its case. A slot's meaning
 * therefore depends on which constructor set caseId. If the slots or p1 do not match that case,
 * the casts throw ClassCastException when invoke runs.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.actions.LauncherItemContent
import app.databinding.NativeAdBinding
import app.effects.ResetEffect
import app.entries.RootEntry
import app.listeners.ContextClickListener
import app.lists.ArrayContentType
import app.lists.ArrayItemContent
import app.model.PickTarget
import app.observers.SettingsObserver
import app.picker.PickTask
import app.picker.PickerViewModel
import app.screens.SettingsDisposable
import app.settings.SettingsViewModel
import app.settings.StreamSettings
import app.settings.setMenuExpanded
import app.status.RefreshTask
import app.status.StatusViewModel
import app.ui.files.FileBrowserViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.Nt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Implements the one-argument function type so an instance can be handed to any (Any?) -> Any?
 * callback; invoke returns Unit, null or a new object depending on the case.
 */
class MultiLambda : (Any?) -> Any? {
	/**
	 * Selects the branch in invoke; any value other than 0 to 19 reaches the settings-applying
	 * else branch.
	 */
	@JvmField val caseId: Int
	@JvmField val arg0: Any?
	@JvmField val arg1: Any?
	@JvmField val arg2: Any?
	@JvmField val arg3: Any?

	constructor(caseId: Int, state: i0.b0_2, first: Any?, second: Any?, third: Any?) {
		// Puts the typed state in arg2 and shifts the remaining arguments to arg0, arg1 and arg3;
		// cases 0 and 9 read arg2 as that state.
		this.caseId = caseId
		this.arg2 = state
		this.arg0 = first
		this.arg1 = second
		this.arg3 = third
	}

	constructor(caseId: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, flag: Boolean) {
		// Stores first in arg1 and second in arg0, so callers must pass them in the order the
		// chosen case reads them back.
		this.caseId = caseId
		this.arg1 = first
		this.arg0 = second
		this.arg2 = third
		this.arg3 = fourth
	}

	constructor(itemsState: i0.b0_2, filesState: i0.b0_2, directory: File, launcher: e.j) {
		// Fixed to case 16, which reads arg2 and arg3 as the entry and file states, arg0 as the
		// directory and arg1 as the launcher.
		this.caseId = 16
		this.arg2 = itemsState
		this.arg3 = filesState
		this.arg0 = directory
		this.arg1 = launcher
	}

	constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseId: Int) {
		this.caseId = caseId
		this.arg0 = first
		this.arg1 = second
		this.arg2 = third
		this.arg3 = fourth
	}

	constructor(sizes: ArrayList<*>?, counter: Ref.IntRef, indices: List<*>, extra: Int, measureResult: E.o_2) {
		// Fixed to case 1: arg0 collects sums, arg1 counts calls, arg2 bounds that count and arg3
		// supplies the orientation.
		this.caseId = 1
		this.arg0 = sizes
		this.arg1 = counter
		this.arg2 = indices
		this.arg3 = measureResult
	}

	constructor(viewModel: PickerViewModel, context: Context, target: PickTarget, state: i0.b0_2) {
		// Fixed to case 12, which launches a pick task with arg0 and arg3 and then clears arg2.
		this.caseId = 12
		this.arg1 = viewModel
		this.arg0 = context
		this.arg3 = target
		this.arg2 = state
	}

	constructor(viewModel: StatusViewModel, shownState: i0.b0_2, activeState: i0.b0_2, counter: i0.h0_2) {
		// Fixed to case 17; arg2 and arg3 are both set to true and the counter in arg1 is reset.
		this.caseId = 17
		this.arg0 = viewModel
		this.arg2 = shownState
		this.arg3 = activeState
		this.arg1 = counter
	}

	constructor(settings: SettingsViewModel, state: i0.b0_2, context: Context, state2: i0.b0_2) {
		// Fixed to case 11, whose branch passes these four values unchanged to SettingsDisposable.
		this.caseId = 11
		this.arg1 = settings
		this.arg2 = state
		this.arg0 = context
		this.arg3 = state2
	}

	override fun invoke(p1: Any?): Any? {
		when (this.caseId) {
			0 -> {
				val value: String = p1 as String
				val isCacheFile: Boolean = value.startsWith("cachefile://", false)
				val mutableState = this.arg2 as i0.b0_2
				if (isCacheFile) {
					val fileName: String = value.substringAfter("cachefile://", value)
					val filesDir: File = (this.arg0 as Context).getFilesDir()
					val absolutePath: String = File(File(filesDir, "custom_icons"), fileName).getAbsolutePath()
					// Target edge in pixels for the decoded icon, obtained by passing 192.0f to d0
					// and truncating the result.
					val size: Int = (this.arg1 as r1.c_2).d0(192.0f).toInt()
					val options: BitmapFactory.Options = BitmapFactory.Options()
					options.inJustDecodeBounds = true
					// A bounds-only decode reads outWidth and outHeight without allocating pixels,
					// so the sample size is chosen before the full decode.
					BitmapFactory.decodeFile(absolutePath, options)
					val i3: Int = options.outHeight
					val i4: Int = options.outWidth
					var i: Int = 1
					if (i3 > size || i4 > size) {
						val i5: Int = i3 / 2
						val i6: Int = i4 / 2
						// Largest power-of-two sample size that keeps both sides at least the target size
						while (i5 / i >= size && i6 / i >= size) {
							i *= 2
						}
					}
					options.inSampleSize = i
					options.inJustDecodeBounds = false
					val decodeFile: Bitmap? = BitmapFactory.decodeFile(absolutePath, options)
					val bitmap: Bitmap? = if (decodeFile != null) {
						// Scales to a size-by-size square, so a non-square image is stretched; a
						// failed decode leaves the bitmap null.
						Bitmap.createScaledBitmap(decodeFile, size, size, true)
					} else {
						null
					}
					// Clears iconUri so that only the bitmap describes the icon while customIcon
					// is true.
					mutableState.value = (mutableState.value as FormState).copy(iconUri = null, iconBitmap = bitmap, customIcon = true)
				} else {
					mutableState.value = (mutableState.value as FormState).copy(iconUri = value, customIcon = false)
				}
				(this.arg3 as i0.b0_2).value = BrowserAction.MAIN_FORM
				return Unit
			}
			1 -> {
				// Adds one 32-bit half of every packed Long from handle.b across handle.a()
				// entries; a null handle gives a zero sum.
				val a0 = p1 as F.a0
				val handle: S0.q0_2? = a0.e
				val i7: Int = if (handle != null) handle.a() else 0
				var i8: Int = 0
				var i2: Int = 0
				while (i2 < i7) {
					val b3: Long
					// With Vertical orientation the low 32 bits are added, otherwise the high 32
					// bits; for a packed value with high 100 and low 40, that is 40 or 100.
					if ((this.arg3 as E.o_2).q === app.ui.scroll.J0_2.Vertical) {
						val handle2: S0.q0_2? = a0.e
						b3 = (if (handle2 != null) handle2.b(i2) else 0L) and 0xffffffffL
					} else {
						val handle3: S0.q0_2? = a0.e
						b3 = (if (handle3 != null) handle3.b(i2) else 0L) shr 32
					}
					i8 += b3.toInt()
					i2++
				}
				val arrayList: ArrayList<Int>? = this.arg0 as ArrayList<Int>?
				arrayList?.add(i8)
				val intRef: Ref.IntRef = this.arg1 as Ref.IntRef
				// The counter stops once it equals the size of the list in arg2, so this branch
				// never pushes it past that size.
				if (intRef.element != (this.arg2 as List<*>).size) {
					intRef.element++
				}
				return Unit
			}
			2 -> {
				// The new object is stored in arg0's field c before that same object is passed to
				// D8.p_2, whose result is returned.
				val provider = D2.c_2(this.arg1 as F.u_2, this.arg2 as S0.s0_2, this.arg3 as F.b0_2)
				val prefetchState = this.arg0 as F.I_2
				prefetchState.c = provider
				return D8.p_2(prefetchState, 2)
			}
			3 -> {
				val entry = p1 as C3.j
				(this.arg0 as Ref.BooleanRef).element = true
				(this.arg1 as F3.h_2).a(this.arg2 as C3.u_2, this.arg3 as Bundle?, entry, Z8.w_2.b)
				return Unit
			}
			4 -> {
				val fieldState = this.arg0 as K.c0_2
				// Nothing is created when fieldState.b() is false, but a new K.J_2 is returned
				// either way.
				if (fieldState.b()) {
					val sessionRef = kotlin.jvm.internal.A_2(0)
					val callbacks = InputCallbacks(fieldState.d, fieldState.v, sessionRef, 9)
					val inputService = this.arg1 as k1.w_2
					val platformService = inputService.a
					platformService.f(this.arg2 as k1.v_2, this.arg3 as k1.j, callbacks, fieldState.w)
					// The same session object is stored in three places: inputService.b,
					// sessionRef.b and fieldState.e.
					val session = k1.A_2(inputService, platformService)
					inputService.b.set(session)
					sessionRef.b = session
					fieldState.e = session
				}
				return K.J_2()
			}
			5 -> {
				val drawScope = p1 as E0.d_2
				val cell: Float = drawScope.d0(7.0f)
				// e() packs two floats: the low half is divided into rows and the high half into
				// columns, each cell having edge cell.
				val rows: Int = (Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) / cell).toInt()
				// Checkerboard background behind the color preview
				if (rows >= 0) {
					var row: Int = 0
					while (true) {
						val cols: Int = (Float.fromBits((drawScope.e() shr 32).toInt()) / cell).toInt()
						if (cols >= 0) {
							var col: Int = 0
							while (true) {
								E0.d_2.f0(
									drawScope,
									C0.H_2.d(if ((row + col) % 2 == 0) 4289769648L else 4285558896L),
									((col * cell).toRawBits().toLong() shl 32) or ((row * cell).toRawBits().toLong() and 0xffffffffL),
									(cell.toRawBits().toLong() shl 32) or (cell.toRawBits().toLong() and 0xffffffffL),
									0.0f,
									120
								)
								if (col == cols) {
									break
								}
								col++
							}
						}
						if (row == rows) {
							break
						}
						row++
					}
				}
				val colors = arrayOfNulls<C0.s_2>(2)
				val hue = this.arg0 as i0.f0_2
				val firstHue: Float = hue.j()
				val saturation = this.arg1 as i0.f0_2
				val firstSaturation: Float = saturation.j()
				val brightness = this.arg2 as i0.f0_2
				// The two gradient stops share hue, saturation and brightness and differ only in
				// the fourth argument, 0.0f and then 1.0f.
				colors[0] = C0.s_2(z6.e_2.q(firstHue, firstSaturation, brightness.j(), 0.0f, 16))
				colors[1] = C0.s_2(z6.e_2.q(hue.j(), saturation.j(), brightness.j(), 1.0f, 16))
				E0.d_2.V(drawScope, n7.d_2.o(M0.c_2.F(colors)), 0L, 0L, 0.0f, null, 126)
				val markerColor: Long = C0.s_2.c
				val position: Float = (this.arg3 as i0.f0_2).j()
				// The marker's x is width times position minus d0(2.0f), with y at 0; at width 300
				// and position 0.5 it sits at 150 minus that amount.
				val markerOffset: Long = ((Float.fromBits((drawScope.e() shr 32).toInt()) * position - drawScope.d0(2.0f)).toRawBits().toLong() shl 32) or
					(0.0f.toRawBits().toLong() and 0xffffffffL)
				val markerWidth: Float = drawScope.d0(4.0f)
				val height: Float = Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
				// Draws the marker bar across the full height and d0(4.0f) wide, on top of the
				// gradient.
				E0.d_2.f0(
					drawScope,
					markerColor,
					markerOffset,
					(markerWidth.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
					0.0f,
					120
				)
				return Unit
			}
			6 -> {
				val drawScope = p1 as E0.d_2
				val provider = this.arg2 as () -> Any?
				val first: Any? = provider()
				val dp = (this.arg3 as app.dispatch2.M5).invoke(first) as r1.f
				val radius: Float = (this.arg1 as r1.c_2).d0(dp.b)
				val second: Any? = provider()
				// The radius is packed into both halves of one Long, so the x and y corner radii
				// are equal.
				E0.d_2.f(
					drawScope,
					((this.arg0 as (Any?) -> Any?)(second) as C0.s_2).a,
					0L,
					0L,
					(radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL),
					null,
					246
				)
				return Unit
			}
			7 -> {
				val writer = p1 as k8.a0
				// Fields 1 and 2 always get the same fixed values before any byte payload.
				writer.b(1, 2L)
				writer.b(2, 200L)
				val first = this.arg0 as ByteArray?
				if (first != null) {
					writer.a(10, first)
				} else {
					val second = this.arg1 as ByteArray?
					if (second != null) {
						writer.a(20, second)
					} else {
						val third = this.arg2 as ByteArray?
						if (third != null) {
							writer.a(30, third)
						} else {
							val fourth = this.arg3 as ByteArray?
							if (fourth != null) {
								writer.a(40, fourth)
							}
						}
					}
				}
				return Unit
			}
			8 -> {
				val storage = this.arg0 as n7.g_2
				val token = this.arg1 as String
				val keyName = this.arg2 as String
				val setKey = this.arg3 as f2.e_2
				val prefs = p1 as f2.b_2
				// When the token equals the one stored under n7.g_2.d, nothing is added; the token
				// is only moved into setKey's set if its stored key name differs from keyName.
				if ((b0.d_2.h(prefs, n7.g_2.d, "") as String) == token) {
					val storedKey: f2.e_2? = storage.c(prefs, token)
					if (storedKey != null && storedKey.a != keyName) {
						synchronized(storage) {
							storage.d(prefs, token)
							// Both the removal and the set update happen inside one lock on
							// storage, so no other lock on storage can see the token missing from
							// both.
							val hashSet = HashSet<Any?>(b0.d_2.h(prefs, setKey, HashSet<Any?>()) as Collection<*>)
							hashSet.add(token)
							prefs.f(setKey, hashSet)
						}
					}
				} else {
					val countKey = n7.g_2.c
					var longValue: Long = b0.d_2.h(prefs, countKey, 0L) as Long
					// Eviction runs only when the stored count is exactly 29; from then on every
					// new token evicts one value, so the count is written back as 29 each time.
					if (longValue + 1L == 30L) {
						synchronized(storage) {
							// The count is read again inside the lock, and this later value is the
							// one decremented.
							val storedCount: Long = b0.d_2.h(prefs, countKey, 0L) as Long
							var oldestKey: String = ""
							var oldestSet: Set<*> = HashSet<Any?>()
							var oldest: String? = null
							// Find the smallest stored value across all set entries
							for (entry in prefs.a().entries) {
								val entryValue = entry.value
								if (entryValue is Set<*>) {
									for (candidate in entryValue as Set<String>) {
										// Keeps a candidate only if it sorts strictly before the
										// current minimum, so a tie keeps the first one found.
										if (oldest != null && oldest.compareTo(candidate) <= 0) {
											continue
										}
										oldestKey = (entry.key as f2.e_2).a
										oldest = candidate
										oldestSet = entryValue
									}
								}
							}
							// A copy of the chosen set, minus the evicted string, is written back
							// as a new set.
							val remaining = HashSet<Any?>(oldestSet)
							remaining.remove(oldest)
							prefs.f(b2.j.w(oldestKey), remaining)
							longValue = storedCount - 1L
							prefs.e(n7.g_2.c, longValue)
						}
					}
					val set_5 = HashSet<Any?>(b0.d_2.h(prefs, setKey, HashSet<Any?>()) as Collection<*>)
					set_5.add(token)
					prefs.f(setKey, set_5)
					// The stored count increases by one and the token becomes the one compared
					// against on the next call.
					prefs.e(n7.g_2.c, longValue + 1L)
					prefs.e(n7.g_2.d, token)
				}
				return null
			}
			9 -> {
				val binding = p1 as NativeAdBinding
				val showPromo: Boolean = (this.arg2 as i0.b0_2).value as Boolean
				val colors = this.arg1 as e0.p0_2
				// When arg2 holds true, the ad slot shows built-in promotional text, images and a
				// click listener instead of a loaded ad.
				if (showPromo) {
					// Visibility 8 is View.GONE and 0 is View.VISIBLE.
					binding.placeholderView.setVisibility(8)
					binding.nativeAdView.setVisibility(0)
					binding.sponsoredText.setTextColor(C0.H_2.y(colors.q))
					val context = this.arg0 as Context
					val string: String = context.getString(2131821456)
					val textView: TextView = binding.bodyText
					textView.setText(string)
					val textColor: Long = colors.q
					textView.setTextColor(C0.H_2.y(textColor))
					val string2: String = context.getString(2131821035)
					val textView2: TextView = binding.headlineText
					textView2.setText(string2)
					textView2.setTextColor(C0.H_2.y(textColor))
					val buttonTextColor: Int = C0.H_2.y(textColor)
					val button: Button = binding.callToActionButton
					button.setTextColor(buttonTextColor)
					button.setElevation(0.0f)
					// Mutating the drawable first keeps the tint from spreading to other views
					// that share the same background.
					button.getBackground().mutate().setTint(C0.H_2.y(C0.s_2.c(0.5f, colors.a)))
					button.setText(context.getString(2131821035))
					button.setOnClickListener(ContextClickListener(context, 5))
					val drawable: Drawable? = b0.h_2.p(context, 2131230961)
					if (drawable != null) {
						binding.iconImage.setImageDrawable(drawable)
						binding.promoImage.setImageDrawable(drawable)
					}
				} else {
					val ad: NativeAd? = (this.arg3 as i0.b0_2).value as NativeAd?
					if (ad == null) {
						binding.placeholderView.setVisibility(0)
						binding.nativeAdView.setVisibility(8)
					} else {
						binding.placeholderView.setVisibility(8)
						val adView: NativeAdView = binding.nativeAdView
						adView.setVisibility(0)
						// All asset views are registered with the NativeAdView before setNativeAd
						// is called at the end.
						adView.setAdChoicesView(binding.adChoicesView)
						val bodyView: TextView = binding.bodyText
						adView.setBodyView(bodyView)
						val button: Button = binding.callToActionButton
						adView.setCallToActionView(button)
						val headlineView: TextView = binding.headlineText
						adView.setHeadlineView(headlineView)
						val iconView: ImageView = binding.iconImage
						adView.setIconView(iconView)
						adView.setMediaView(binding.mediaView)
						binding.advertiserText.setTextColor(C0.H_2.y(colors.q))
						val textColor: Long = colors.q
						binding.sponsoredText.setTextColor(C0.H_2.y(textColor))
						val body: String? = ad.b()
						// Each text is set and tinted only if the ad supplies it; otherwise the
						// view keeps its earlier content.
						if (body != null) {
							bodyView.setText(body)
							bodyView.setTextColor(C0.H_2.y(textColor))
						}
						val callToAction: String? = ad.c()
						if (callToAction != null) {
							button.setText(callToAction)
							button.setTextColor(C0.H_2.y(textColor))
							button.setElevation(0.0f)
							button.getBackground().mutate().setTint(C0.H_2.y(C0.s_2.c(0.5f, colors.a)))
						}
						val headline: String? = ad.d()
						if (headline != null) {
							headlineView.setText(headline)
							headlineView.setTextColor(C0.H_2.y(textColor))
						}
						val image: Nt? = ad.e()
						if (image != null) {
							iconView.setImageDrawable(image.i as Drawable)
						}
						adView.setNativeAd(ad)
					}
				}
				return Unit
			}
			10 -> {
				val frameTime: Long = p1 as Long
				val playTimeState = (this.arg2 as i0.b0_2).value as i0.Z0_2?
				val playTime: Long = if (playTimeState != null) (playTimeState.value as Number).toLong() else frameTime
				val transition = this.arg0 as t.I_2
				val startTime: Long = transition.c
				val animations = transition.a
				val floatRef: Ref.FloatRef = this.arg1 as Ref.FloatRef
				val scope = this.arg3 as CoroutineScope
				// The first frame (start Long.MIN_VALUE) or a change in the context's
				// durationScale resets the start and flags every animation to restart its own
				// offset.
				if (startTime == Long.MIN_VALUE || floatRef.element != t.d_2.o(scope.coroutineContext)) {
					transition.c = frameTime
					val items = animations.b
					val count: Int = animations.f
					for (i14 in 0 until count) {
						(items[i14] as t.F_2).C = true
					}
					floatRef.element = t.d_2.o(scope.coroutineContext)
				}
				val durationScale: Float = floatRef.element
				// A scale of 0 snaps every animation straight to z.f and flags it to restart, so
				// no time passes.
				if (durationScale == 0.0f) {
					val items = animations.b
					val count: Int = animations.f
					for (index in 0 until count) {
						val animationState = items[index] as t.F_2
						animationState.i.value = animationState.z.f
						animationState.C = true
					}
				} else {
					// Elapsed play time is divided by the scale; 1000 ms at a scale of 2 gives
					// 500.
					val scaledTime: Long = ((playTime - transition.c) / durationScale).toLong()
					val items = animations.b
					val count: Int = animations.f
					var allFinished: Boolean = true
					for (i15 in 0 until count) {
						val animationState = items[i15] as t.F_2
						if (!animationState.A) {
							animationState.E.b.value = false
							// An animation's start D is taken on its first step after a reset, so
							// each one measures elapsed time from its own start.
							if (animationState.C) {
								animationState.C = false
								animationState.D = scaledTime
							}
							val elapsed: Long = scaledTime - animationState.D
							animationState.i.value = animationState.z.f(elapsed)
							animationState.A = animationState.z.e(elapsed)
						}
						if (!animationState.A) {
							allFinished = false
						}
					}
					// transition.d stays true while any animation has A false.
					transition.d.value = !allFinished
				}
				return Unit
			}
			11 -> {
				// Ignores p1 and returns a new SettingsDisposable built from the captured slots.
				return SettingsDisposable(
					this.arg1 as SettingsViewModel,
					this.arg2 as i0.b0_2,
					this.arg0 as Context,
					this.arg3 as i0.b0_2
				)
			}
			12 -> {
				val selection: String = p1 as String
				val scope = androidx.lifecycle.X.h(this.arg1 as PickerViewModel)
				// The pick runs in the scope from X.h; the selection in arg2 is cleared at once,
				// without waiting for the task.
				scope.launch(block = PickTask(this.arg0 as Context, this.arg3 as PickTarget, selection))
				(this.arg2 as i0.b0_2).value = null
				return Unit
			}
			13 -> {
				val granted: Boolean = p1 as Boolean
				// Acts only on a grant and only if arg2 is still false, so repeated results do not
				// start a second request.
				if (granted) {
					val requested = this.arg2 as i0.b0_2
					if (!(requested.value as Boolean)) {
						val fileBrowserViewModel = this.arg0 as FileBrowserViewModel
						if (fileBrowserViewModel.canBrowse()) {
							fileBrowserViewModel.browsing.value = true
							fileBrowserViewModel.pendingRequest.h(false)
						} else {
							val permission = this.arg1 as Y4.a_2
							if (!K4.a_2.r(permission.b()) && Build.VERSION.SDK_INT < 29) {
								permission.c()
								requested.value = true
							} else {
								(this.arg3 as e.j).m("*/*", null)
								requested.value = true
							}
						}
					}
				}
				return Unit
			}
			14 -> {
				val animationScope = p1 as t.k_2
				val current: Float = (animationScope.e.value as Number).toFloat()
				val last: Ref.FloatRef = this.arg0 as Ref.FloatRef
				// Delta is the change in the animated value since the last frame; the scroll
				// handler in arg1 returns how much of it was consumed.
				val delta: Float = current - last.element
				val consumed: Float = (this.arg1 as app.ui.scroll.S0_2).a(delta)
				last.element = (animationScope.e.value as Number).toFloat()
				(this.arg2 as Ref.FloatRef).element = (animationScope.a.b.invoke(animationScope.f) as Number).toFloat()
				// The scope's a() is called once more than half a unit is left unconsumed; for
				// example, a delta of 10 with 9.2 consumed leaves 0.8.
				if (Math.abs(delta - consumed) > 0.5f) {
					animationScope.a()
				}
				return Unit
			}
			15 -> {
				val animationScope = p1 as t.k_2
				val current: Float = (animationScope.e.value as Number).toFloat()
				val last: Ref.FloatRef = this.arg0 as Ref.FloatRef
				val delta: Float = current - last.element
				// Deltas that x.x0_2.a accepts are skipped. If the leftover after c() fails that
				// test, a() is called before last is advanced.
				if (!x.x0_2.a(delta)) {
					val scrollScope = this.arg2 as x.n1_2
					if (!x.x0_2.a(delta - (this.arg1 as M3.b_2).c(scrollScope, delta))) {
						animationScope.a()
						return Unit
					}
					last.element += delta
				}
				// After each frame the predicate in arg3 sees the accumulated value and can end
				// the animation.
				if ((this.arg3 as (Float) -> Boolean)(last.element)) {
					animationScope.a()
				}
				return Unit
			}
			16 -> {
				val listScope = p1 as D.k_2
				// Builds three sections in order: one item per RootEntry, one per file in
				// filesState, then a single launcher item.
				val entries: Array<RootEntry> = RootEntry.entries.toTypedArray()
				val size: Int = entries.size
				val entryContentType = ArrayContentType(entries, 7)
				val itemsState = this.arg2 as i0.b0_2
				val entryContent = ArrayItemContent(4, entries, itemsState)
				listScope.p(size, null, entryContentType, r0.c_2(entryContent, true, -1781742563))
				val filesState = this.arg3 as i0.b0_2
				// The file count is taken from filesState as it stands when this runs.
				val files = filesState.value as List<*>
				val size2: Int = files.size
				val fileContentType = ListContentType(files, 10)
				val directory = this.arg0 as File
				val fileContent = FileItemContent(files, itemsState, directory, filesState)
				listScope.p(size2, null, fileContentType, r0.c_2(fileContent, true, 802480018))
				val launcherContent = LauncherItemContent(this.arg1 as e.j, 10)
				D.k_2.o(listScope, r0.c_2(launcherContent, true, -402833130), 3)
				return Unit
			}
			17 -> {
				val shownState = this.arg2 as i0.b0_2
				// Both flags are set, and both counters are zeroed before the refresh task starts
				// on Dispatchers.IO.
				shownState.value = true
				(this.arg3 as i0.b0_2).value = true
				val counter = this.arg1 as i0.h0_2
				counter.k(0L)
				val viewModel = this.arg0 as StatusViewModel
				viewModel.elapsed.k(0L)
				androidx.lifecycle.X.h(viewModel).launch(Dispatchers.IO, block = RefreshTask(viewModel))
				return ResetEffect(viewModel, shownState, counter, 5)
			}
			18 -> {
				val str: String = p1 as String
				// The string's index in arg1 picks the entry at the same index in arg0; if str is
				// missing, indexOf gives -1, and a null result falls back to "output".
				val matched = Z8.o_2.j0((this.arg1 as ArrayList<*>).indexOf(str), this.arg0 as List<*>) as String?
				val sourceName: String = matched ?: "output"
				val updated: StreamSettings = (this.arg3 as StreamSettings).copy(sourceName = sourceName)
				(this.arg2 as (Any?) -> Any?)(updated)
				return Unit
			}
			19 -> {
				val observer = SettingsObserver(this.arg1 as SettingsViewModel, this.arg2 as i0.b0_2, this.arg3 as i0.b0_2, 1)
				val owner = this.arg0 as androidx.lifecycle.w_2
				// Registers the observer on owner.h() and returns a B.H0_2 that holds both owner
				// and observer.
				owner.h().i(observer)
				return B.H0_2(20, owner, observer)
			}
			else -> {
				// In order, the new settings are stored in arg2, passed to the view model, passed
				// to the callback, and then the menu is collapsed.
				val settings = p1 as StreamSettings
				(this.arg2 as i0.b0_2).value = settings
				(this.arg0 as SettingsViewModel).update(settings)
				(this.arg1 as (Any?) -> Any?)(settings)
				setMenuExpanded(this.arg3 as i0.b0_2, false)
				return Unit
			}
		}
	}
}
