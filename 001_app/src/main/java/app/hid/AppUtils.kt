/*
 * Turns exceptions into short text for display, draws a Compose color picker and a dialog that
 * wraps supplied content, formats colors as hex, finds the device's local IPv4 address, and
 * applies the app's chosen locale to an activity. ColorPanel keeps hue, saturation, brightness and
 * alpha as four separate states. These states go to the pad, bar, hex and reset handlers, and a
 * color state is derived from them. An effect keyed on their values is given that color along with
 * the hex text and invalid flag. The confirm button hands the derived color to onColorChange,
 * while the old swatch keeps drawing the color argument.
 */
package app.hid

import B.v0_2
import K.a0
import O0.G_2
import V0.u0_2
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.text.format.Formatter
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.google.android.gms.internal.ads.Hs
import components.ContentLambdas
import dev.talbera.atvtools.App
import app.dispatch2.H5_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import app.remote.codec.M_2
import i0.K_2
import i0.W_2
import i0.Z0_2
import i0.a1_2
import i0.b0_2
import i0.f0_2
import i0.t0_2
import java.io.IOException
import java.net.ConnectException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLException
import ui.CallbackLambda
import ui.FloatStateLambda
import ui.FocusManagerLambda
import ui.HsvaLambda
import ui.RestartLambda
import ui.SatValPadDrawer

object AppUtils {
    // Cached lambdas
    val backgroundLambda = r0.c_2(ContentLambdas(17), false, 936783277)
    val contentLambda = r0.c_2(ContentLambdas(18), false, -1690316975)
    val footerLambda = r0.c_2(ContentLambdas(19), false, -1918036600)

    /**
     * Tries each source in order and returns the first usable text, so an exception with its own
     * message never reaches the type-based labels. When nothing fits, the result names the
     * exception type and a stack frame. The return type is non-null, so callers always get some
     * text.
     */
    fun getErrorMessage(e: Throwable): String {
        // 1. Actual message
        e.message?.takeIf { !v9.l_2.K0(it) }?.let { return it }

        // 2. Cause message
        e.cause?.message?.takeIf { !v9.l_2.K0(it) }?.let { return it }

        // 3. Localized messages that differ from the plain ones
        e.localizedMessage?.takeIf { !v9.l_2.K0(it) && it != e.message }?.let { return it }
        // Throwable.getLocalizedMessage returns getMessage unless a subclass overrides it, so
        // these two checks only add text when a subclass supplies a different localized message.
        e.cause?.localizedMessage?.takeIf { !v9.l_2.K0(it) && it != e.cause?.message }?.let { return it }

        // 4. Text after the first colon of toString()
        e.toString().let { str ->
            if (!v9.l_2.K0(str) && !str.equals(e.javaClass.name, true) && ":" in str) {
                v9.l_2.p1(v9.l_2.e1(str, ":", str)).toString().takeIf { !v9.l_2.K0(it) }?.let { return it }
            }
        }

        // 5. Well-known types
        when (e) {
            is SocketTimeoutException   -> return "Connection timeout"
            is UnknownHostException     -> return "Server not found: ${e.localizedMessage ?: "unknown"}"
            is ConnectException         -> return "Cannot connect to server"
            is SSLException             -> return "Secure connection failed"
            is IOException              -> return "Network error"
        }

        // 6. Last resort fallback (real stacktrace location)
        val stack = e.stackTrace
        // With no frames to point at, the result is the name from B_2.a(e.javaClass).b(), or
        // Connection error when that is null.
        if (stack.isEmpty()) {
            kotlin.jvm.internal.B_2.a(e.javaClass).b()
            R6.b_2.y(arrayOfNulls<Any>(0))
            return kotlin.jvm.internal.B_2.a(e.javaClass).b() ?: "Connection error"
        }

        // --- Find the first non-framework frame (possible app frame) ---
        val anyFirstAppFrame = stack.firstOrNull { f ->
            !v9.s_2.s0(f.className, "java.", false) &&
                    !v9.s_2.s0(f.className, "javax.", false) &&
                    !v9.s_2.s0(f.className, "android.", false) &&
                    !v9.s_2.s0(f.className, "dalvik.", false) &&
                    !v9.s_2.s0(f.className, "kotlin.", false) &&
                    !v9.s_2.s0(f.className, "kotlinx.", false)
        }

        // --- Fallback: first frame if no such frame exists ---
        val fallbackFrame = anyFirstAppFrame ?: Z8.m_2.z0(stack) as StackTraceElement

        // --- Class name is shortened to the part after the last dot ---
        return "${kotlin.jvm.internal.B_2.a(e.javaClass).b() ?: "Error"} in ${
            v9.l_2.g1('.', fallbackFrame.className, fallbackFrame.className)
        }.${fallbackFrame.methodName}".also {
            fallbackFrame.className
        }
    }

    // Color picker: saturation/value pad with hue bar, optional alpha bar,
    // old/new color swatches, hex field and the reset/cancel/confirm buttons.
    fun ColorPanel(
        color: Long,
        resetColor: Long,
        onColorChange: m9.c_2,
        onDismiss: m9.a_2,
        hasAlpha: Boolean,
        composer: i0.s_2,
        changed: Int,
        defaults: Int
    ) {
        // Starts as hasAlpha but is forced to true when bit 0x10 of defaults is set. That final
        // value is also what the recomposer at the end receives.
        var showAlpha = hasAlpha
        // Each parameter is checked and folded into dirty, and the body then runs or is skipped on
        // that result. On either path, the scope returned by t() is given a ColorPanelRecomposer
        // carrying the same arguments.
        composer.c0(-457459554)
        var dirty: Int
        // Each parameter owns a bit field: color 0x6, resetColor 0x30, onColorChange 0x180,
        // onDismiss 0xc00, hasAlpha 0x6000. A field that is zero in changed is filled by asking
        // the composer. The lower code (2, 16, 128, 1024, 8192) is used when the call returns
        // false, and the higher one (4, 32, 256, 2048, 16384) when it returns true.
        if ((changed and 6) == 0) {
            dirty = (if (composer.e(color)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(resetColor)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onColorChange)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onDismiss)) 2048 else 1024)
        }
        // A defaulted hasAlpha sets both bits of 0x6000 without asking the composer, so later
        // tests for exactly 16384 are false for it.
        val alphaDefaulted = defaults and 0x10
        if (alphaDefaulted != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(showAlpha)) 16384 else 8192)
        }
        // Worked case: changed 0 with every check false gives 2|16|128|1024|8192 = 9362, and 9362
        // & 0x2493 equals 9362, so R is passed false and the else branch calls U(). With color
        // reported changed, dirty is 9364, the masked value is 9360, and the body runs.
        if (composer.R(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (alphaDefaulted != 0) {
                showAlpha = true
            }
            // HSV components of the initial color
            var hsvSlot = composer.O()
            val empty: W_2 = i0.n_2.a
            if (hsvSlot === empty) {
                val components = FloatArray(3)
                hsvSlot = components
                val initialAlpha = C0.s_2.e(color)
                Color.colorToHSV(
                    Color.argb(
                        (initialAlpha * 255).toInt(),
                        (C0.s_2.i(color) * 255).toInt(),
                        (C0.s_2.h(color) * 255).toInt(),
                        (255 * C0.s_2.f(color)).toInt()
                    ),
                    components
                )
                composer.l0(hsvSlot)
            }
            val hsv = hsvSlot as FloatArray
            // The four states are made from hsv[0], hsv[1], hsv[2] and the first color component
            // of color. Once stored they are reused, and nothing here rebuilds them when the color
            // argument changes later.
            val hueSlot = composer.O()
            val hue = (if (hueSlot === empty) Hs.l(hsv[0], composer) else hueSlot) as f0_2
            val saturationSlot = composer.O()
            val saturation = (if (saturationSlot === empty) Hs.l(hsv[1], composer) else saturationSlot) as f0_2
            val brightnessSlot = composer.O()
            val brightness = (if (brightnessSlot === empty) Hs.l(hsv[2], composer) else brightnessSlot) as f0_2
            val alphaSlot = composer.O()
            val alpha = (if (alphaSlot === empty) Hs.l(C0.s_2.e(color), composer) else alphaSlot) as f0_2
            val hueValue = hue.j()
            val saturationValue = saturation.j()
            val brightnessValue = brightness.j()
            val alphaValue = alpha.j()
            // Uses or rather than ||, so c is called for all four values on every pass. Any true
            // result rebuilds the derived color state below.
            val componentsChanged = composer.c(hueValue) or composer.c(saturationValue) or
                    composer.c(brightnessValue) or composer.c(alphaValue)
            // Color derived from the HSV(A) states
            var colorSlot = composer.O()
            if (componentsChanged || colorSlot === empty) {
                colorSlot = i0.b_2.i(ColorFromHsv(showAlpha, hue, saturation, brightness, alpha))
                composer.l0(colorSlot)
            }
            val colorState = colorSlot as Z0_2
            // The starting hex text comes from the derived color: eight digits through toHexArgb
            // when alpha is shown, six through toHexRgb otherwise. It is built once and then kept.
            var hexSlot = composer.O()
            if (hexSlot === empty) {
                val initialColor = colorOf(colorState)
                hexSlot = i0.b_2.p(if (showAlpha) toHexArgb(initialColor) else toHexRgb(initialColor))
                composer.l0(hexSlot)
            }
            val hexText = hexSlot as b0_2
            // hexInvalid starts false and later selects which theme color the hex text is drawn
            // in.
            var hexInvalidSlot = composer.O()
            if (hexInvalidSlot === empty) {
                hexInvalidSlot = i0.b_2.p(false)
                composer.l0(hexInvalidSlot)
            }
            val hexInvalid = hexInvalidSlot as b0_2
            val focusManager = composer.j(u0_2.i) as A0.j
            // The key array is rebuilt every pass from the four current values. The effect block
            // itself is rebuilt only when hasAlpha's code is exactly 16384 or colorState is
            // reported changed, because it captures showAlpha and colorState.
            val effectKeys = arrayOf<Any?>(hue.j(), saturation.j(), brightness.j(), alpha.j())
            // 0xe000 isolates hasAlpha's field. A value of 16384 means it was reported changed and
            // 8192 means unchanged. A defaulted hasAlpha leaves 0x6000 = 24576, which never
            // matches.
            val alphaBits = 0xe000 and dirty
            val effectChanged = (alphaBits == 16384) or composer.f(colorState)
            var effectSlot = composer.O()
            if (effectChanged || effectSlot === empty) {
                effectSlot = SyncHexTextEffect(showAlpha, colorState, hexText, hexInvalid, null)
                composer.l0(effectSlot)
            }
            K_2.g(effectKeys, effectSlot as m9.e_2, composer)
            // Each layout node below follows the same order: e0, then k(nodeFactory) when S is
            // true or o0 otherwise, then measure policy, locals, hash and modifier. The hash is
            // written only when S is true or the stored hash differs. Keep this order when adding
            // nodes.
            val modifier = v0.o_2.b
            val fullWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
            val columnModifierBase = androidx.compose.foundation.layout.a_2.p(fullWidth, 24f, 12f)
            val columnPolicy = B.A_2.a(B.l_2.c, v0.c_2.I, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = v0.a_2.c(composer, columnModifierBase)
            val nodeFactory = U0.j.b
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = U0.j.f
            i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
            val setLocals = U0.j.e
            i0.b_2.t(composer, columnLocals, setLocals)
            val setHash = U0.j.g
            if (composer.S || composer.O() != columnHash) {
                i0.j.w(columnHash, composer, columnHash, setHash)
            }
            val setModifier = U0.j.d
            i0.b_2.t(composer, columnModifier, setModifier)
            // Saturation/value pad and hue bar
            val pickerRowModifierBase = androidx.compose.foundation.layout.c_2.h(
                androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                220f
            )
            val startArrangement = B.l_2.a
            val topAlignment = v0.c_2.F
            val pickerRowPolicy = v0_2.a(startArrangement, topAlignment, composer, 0)
            val pickerRowHash = composer.T.hashCode()
            val pickerRowLocals = composer.l()
            val pickerRowModifier = v0.a_2.c(composer, pickerRowModifierBase)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, pickerRowPolicy, setMeasurePolicy)
            i0.b_2.t(composer, pickerRowLocals, setLocals)
            if (composer.S || composer.O() != pickerRowHash) {
                i0.j.w(pickerRowHash, composer, pickerRowHash, setHash)
            }
            i0.b_2.t(composer, pickerRowModifier, setModifier)
            if (!(1.0f > 0.0)) {
                C.a_2.a("invalid weight; must be greater than zero")
            }
            val padWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
            // A weight of 1.0 through LayoutWeightElement with fill true lets the pad take the row
            // space not claimed by the spacer and hue bar.
            val weighted = androidx.compose.foundation.layout.c_2.c(LayoutWeightElement(padWeight, true), 1.0f)
            val padClipped = b0.i_2.f(weighted, J.f.b(8f))
            val unitKey = Y8.z_2.a
            // Both pad handlers share the saturation and brightness states and differ only by
            // mode, 0 and 1. Each is built once and chained onto the clipped pad modifier.
            var padTapSlot = composer.O()
            if (padTapSlot === empty) {
                padTapSlot = SatValPointerHandler(saturation, brightness, 0)
                composer.l0(padTapSlot)
            }
            val padTapModifier = G_2.a(padClipped, unitKey, padTapSlot as PointerInputEventHandler)
            var padDragSlot = composer.O()
            if (padDragSlot === empty) {
                padDragSlot = SatValPointerHandler(saturation, brightness, 1)
                composer.l0(padDragSlot)
            }
            val padModifier = G_2.a(padTapModifier, unitKey, padDragSlot as PointerInputEventHandler)
            var padDrawSlot = composer.O()
            if (padDrawSlot === empty) {
                // The pad drawer receives hue as well as saturation and brightness.
                padDrawSlot = SatValPadDrawer(hue, saturation, brightness)
                composer.l0(padDrawSlot)
            }
            b2.l_2.a(padModifier, padDrawSlot as m9.c_2, composer, 48)
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, 10f))
            val hueBarBase = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.t(modifier, 28f),
                1.0f
            )
            val hueBarClipped = b0.i_2.f(hueBarBase, J.f.b(6f))
            // The hue bar uses modes 0 and 1 of HueAlphaPointerHandler. The alpha bar further down
            // uses modes 2 and 3 with the alpha state.
            var hueTapSlot = composer.O()
            if (hueTapSlot === empty) {
                hueTapSlot = HueAlphaPointerHandler(hue, 0)
                composer.l0(hueTapSlot)
            }
            val hueTapModifier = G_2.a(hueBarClipped, unitKey, hueTapSlot as PointerInputEventHandler)
            var hueDragSlot = composer.O()
            if (hueDragSlot === empty) {
                hueDragSlot = HueAlphaPointerHandler(hue, 1)
                composer.l0(hueDragSlot)
            }
            val hueBarModifier = G_2.a(hueTapModifier, unitKey, hueDragSlot as PointerInputEventHandler)
            var hueDrawSlot = composer.O()
            if (hueDrawSlot === empty) {
                hueDrawSlot = FloatStateLambda(hue, 2)
                composer.l0(hueDrawSlot)
            }
            b2.l_2.a(hueBarModifier, hueDrawSlot as m9.c_2, composer, 48)
            // Closes the pad and hue row, so the optional alpha bar sits in the column below it
            // rather than beside it.
            composer.p(true)
            // The two branches open with different keys and both close with p(false), so toggling
            // showAlpha swaps one branch for the other while keeping the open and close calls
            // balanced.
            if (showAlpha) {
                composer.a0(396281033)
                B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, 12f))
                val alphaBarClipped = b0.i_2.f(
                    androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                        28f
                    ),
                    J.f.b(6f)
                )
                var alphaTapSlot = composer.O()
                if (alphaTapSlot === empty) {
                    alphaTapSlot = HueAlphaPointerHandler(alpha, 2)
                    composer.l0(alphaTapSlot)
                }
                val alphaTapModifier = G_2.a(alphaBarClipped, unitKey, alphaTapSlot as PointerInputEventHandler)
                var alphaDragSlot = composer.O()
                if (alphaDragSlot === empty) {
                    alphaDragSlot = HueAlphaPointerHandler(alpha, 3)
                    composer.l0(alphaDragSlot)
                }
                val alphaBarModifier = G_2.a(alphaTapModifier, unitKey, alphaDragSlot as PointerInputEventHandler)
                var alphaDrawSlot = composer.O()
                if (alphaDrawSlot === empty) {
                    // The alpha bar drawer gets all four states, not only alpha.
                    alphaDrawSlot = HsvaLambda(hue, saturation, brightness, alpha, 5)
                    composer.l0(alphaDrawSlot)
                }
                b2.l_2.a(alphaBarModifier, alphaDrawSlot as m9.c_2, composer, 48)
                composer.p(false)
            } else {
                composer.a0(397577422)
                composer.p(false)
            }
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(modifier, 14f))
            // Old/new swatches and hex field
            val swatchRowModifierBase = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
            val centerVertically = v0.c_2.G
            // The swatch row spaces its children by 8 and centers them vertically.
            val swatchRowPolicy = v0_2.a(B.l_2.i(8f), centerVertically, composer, 54)
            val swatchRowHash = composer.T.hashCode()
            val swatchRowLocals = composer.l()
            val swatchRowModifier = v0.a_2.c(composer, swatchRowModifierBase)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, swatchRowPolicy, setMeasurePolicy)
            i0.b_2.t(composer, swatchRowLocals, setLocals)
            if (composer.S || composer.O() != swatchRowHash) {
                i0.j.w(swatchRowHash, composer, swatchRowHash, setHash)
            }
            i0.b_2.t(composer, swatchRowModifier, setModifier)
            val oldSwatchClipped = b0.i_2.f(androidx.compose.foundation.layout.c_2.q(modifier, 48f, 32f), J.f.b(6f))
            val colorSchemeLocal: a1_2 = q0_2.a
            val oldSwatchModifier = b1.n_2.f(
                oldSwatchClipped,
                1f,
                C0.s_2.c(0.15f, (composer.j(colorSchemeLocal) as p0_2).q),
                J.f.b(6f)
            )
            // (dirty & 0xe) == 4 holds only when color itself was reported changed. The old swatch
            // draws the color argument rather than the edited state, so it is rebuilt in that
            // case.
            val colorChanged = (dirty and 0xe) == 4
            var oldSwatchDrawSlot = composer.O()
            if (colorChanged || oldSwatchDrawSlot === empty) {
                oldSwatchDrawSlot = K.b_2(color, 2)
                composer.l0(oldSwatchDrawSlot)
            }
            b2.l_2.a(oldSwatchModifier, oldSwatchDrawSlot as m9.c_2, composer, 0)
            // An arrow between the old and new swatches, drawn at 0.5 of the theme color via
            // C0.s_2.c.
            H5_2.d(
                "\u2192", null, C0.s_2.c(0.5f, (composer.j(colorSchemeLocal) as p0_2).q), 0L, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, composer, 6, 0, 262138
            )
            val newSwatchModifier = b1.n_2.f(
                b0.i_2.f(androidx.compose.foundation.layout.c_2.q(modifier, 48f, 32f), J.f.b(6f)),
                1f,
                C0.s_2.c(0.15f, (composer.j(colorSchemeLocal) as p0_2).q),
                J.f.b(6f)
            )
            // The new swatch draws colorState, so its drawer is rebuilt whenever that state object
            // is reported changed.
            val colorStateChanged = composer.f(colorState)
            var newSwatchDrawSlot = composer.O()
            if (colorStateChanged || newSwatchDrawSlot === empty) {
                newSwatchDrawSlot = CurrentColorDrawer(colorState, 0)
                composer.l0(newSwatchDrawSlot)
            }
            b2.l_2.a(newSwatchModifier, newSwatchDrawSlot as m9.c_2, composer, 0)
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, 4f))
            if (!(1.0f > 0.0)) {
                C.a_2.a("invalid weight; must be greater than zero")
            }
            val hexWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
            // With weight 1.0, the hex box fills whatever the two swatches, the arrow and the
            // spacer leave in the row.
            val hexBoxModifierBase = androidx.compose.foundation.layout.a_2.q(
                b1.n_2.f(
                    b0.i_2.f(
                        androidx.compose.foundation.layout.c_2.h(LayoutWeightElement(hexWeight, true), 32f),
                        J.f.b(6f)
                    ),
                    1f,
                    C0.s_2.c(0.5f, (composer.j(colorSchemeLocal) as p0_2).A),
                    J.f.b(6f)
                ),
                10f,
                0.0f,
                2
            )
            val hexBoxPolicy = v0_2.a(startArrangement, centerVertically, composer, 48)
            val hexBoxHash = composer.T.hashCode()
            val hexBoxLocals = composer.l()
            val hexBoxModifier = v0.a_2.c(composer, hexBoxModifierBase)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, hexBoxPolicy, setMeasurePolicy)
            i0.b_2.t(composer, hexBoxLocals, setLocals)
            if (composer.S || composer.O() != hexBoxHash) {
                i0.j.w(hexBoxHash, composer, hexBoxHash, setHash)
            }
            i0.b_2.t(composer, hexBoxModifier, setModifier)
            // The hash sign is separate text. The strings from toHexArgb and toHexRgb carry no
            // prefix.
            val hashSignColor = C0.s_2.c(0.4f, (composer.j(colorSchemeLocal) as p0_2).q)
            val hashSignSize = b0.h_2.s(13)
            val fontWeight: j1.v_2 = j1.i_2.f
            H5_2.d(
                "#", null, hashSignColor, hashSignSize, null, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 24582, 0, 261994
            )
            val hexValue = hexText.value as String
            M_2.d
            // Hex text turns to the error color while it cannot be parsed
            val textColor: Long
            // The two branches open with different keys, and the p(false) below closes whichever
            // one ran.
            if (hexInvalid.value as Boolean) {
                composer.a0(1490267160)
                textColor = (composer.j(colorSchemeLocal) as p0_2).w
            } else {
                composer.a0(1490268348)
                textColor = (composer.j(colorSchemeLocal) as p0_2).q
            }
            composer.p(false)
            val hexFontSize = b0.h_2.s(13)
            val hexLetterSpacing = b0.h_2.s(1)
            val hexStyle = M_2(textColor, hexFontSize, null, fontWeight, hexLetterSpacing, 0, 0L, 16777052)
            val keyboardOptions = K.b0_2(0, 7, 118)
            // onDone captures focusManager, so it is rebuilt when focusManager is reported
            // changed. It is then wrapped into the keyboard actions for the field.
            val focusManagerChanged = composer.h(focusManager)
            var onDoneSlot = composer.O()
            if (focusManagerChanged || onDoneSlot === empty) {
                onDoneSlot = FocusManagerLambda(focusManager, 18)
                composer.l0(onDoneSlot)
            }
            val onDone = onDoneSlot as m9.c_2
            val keyboardActions = a0(onDone, null, 62)
            val hexFieldModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
            // The hex change handler captures showAlpha together with the four states and
            // hexInvalid. It is rebuilt only when hasAlpha's code is exactly 16384.
            val alphaChanged = alphaBits == 16384
            var hexChangeSlot = composer.O()
            if (alphaChanged || hexChangeSlot === empty) {
                hexChangeSlot = HexTextChangeHandler(showAlpha, hexText, hue, saturation, brightness, alpha, hexInvalid)
                composer.l0(hexChangeSlot)
            }
            K.l_2.a(
                hexValue, hexChangeSlot as m9.c_2, hexFieldModifier, false, false, hexStyle, keyboardOptions,
                keyboardActions, false, 0, 0, null, null, null, null, null, composer, 1573248, 0, 65304
            )
            // Closes the hex box, then the swatch row.
            composer.p(true)
            composer.p(true)
            // Reset button on one side, cancel and confirm on the other
            val buttonRowModifierBase = androidx.compose.foundation.layout.a_2.s(
                androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                0.0f, 16f, 0.0f, 0.0f, 13
            )
            val buttonRowPolicy = v0_2.a(B.l_2.g, centerVertically, composer, 54)
            val buttonRowHash = composer.T.hashCode()
            val buttonRowLocals = composer.l()
            val buttonRowModifier = v0.a_2.c(composer, buttonRowModifierBase)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, buttonRowPolicy, setMeasurePolicy)
            i0.b_2.t(composer, buttonRowLocals, setLocals)
            if (composer.S || composer.O() != buttonRowHash) {
                i0.j.w(buttonRowHash, composer, buttonRowHash, setHash)
            }
            i0.b_2.t(composer, buttonRowModifier, setModifier)
            // (dirty & 0x70) == 32 means resetColor was reported changed. The reset handler
            // captures resetColor, so without rebuilding it here it would keep the earlier value.
            val resetColorChanged = (dirty and 0x70) == 32
            var resetSlot = composer.O()
            if (resetColorChanged || resetSlot === empty) {
                val resetHandler = ResetColorHandler(resetColor, hue, saturation, brightness, alpha)
                composer.l0(resetHandler)
                resetSlot = resetHandler
            }
            e0.v_2.B(resetSlot as m9.a_2, null, false, null, null, null, backgroundLambda, composer, 805306368, 510)
            // A nested row groups cancel and confirm together, as one child of the outer button
            // row.
            val actionsRowPolicy = v0_2.a(startArrangement, topAlignment, composer, 0)
            val actionsRowHash = composer.T.hashCode()
            val actionsRowLocals = composer.l()
            val actionsRowModifier = v0.a_2.c(composer, modifier)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, actionsRowPolicy, setMeasurePolicy)
            i0.b_2.t(composer, actionsRowLocals, setLocals)
            if (composer.S || composer.O() != actionsRowHash) {
                i0.j.w(actionsRowHash, composer, actionsRowHash, setHash)
            }
            i0.b_2.t(composer, actionsRowModifier, setModifier)
            // The flags move onDismiss's field down: 0xc00 shifted right by 9 lands in 0x6, so
            // 2048 becomes 4 and 1024 becomes 2. That result is ORed with 0x30000000.
            e0.v_2.B(
                onDismiss, null, false, null, null, null, contentLambda, composer,
                ((dirty shr 9) and 0xe) or 0x30000000, 510
            )
            B.e_2.d(composer, androidx.compose.foundation.layout.c_2.t(modifier, 8f))
            // The confirm lambda captures onColorChange and colorState. It is rebuilt when
            // colorState is reported changed or onColorChange's field is exactly 256.
            val onColorChangeChanged = (dirty and 0x380) == 256
            val confirmChanged = composer.f(colorState) or onColorChangeChanged
            var confirmSlot = composer.O()
            if (confirmChanged || confirmSlot === empty) {
                confirmSlot = CallbackLambda(16, onColorChange, colorState)
                composer.l0(confirmSlot)
            }
            e0.v_2.B(confirmSlot as m9.a_2, null, false, null, null, null, footerLambda, composer, 805306368, 510)
            Hs.r(composer, true, true, true)
        } else {
            composer.U()
        }
        // Runs on both paths. The recomposer gets the possibly forced showAlpha along with the
        // original changed and defaults.
        val scope: t0_2? = composer.t()
        if (scope != null) {
            scope.d = ColorPanelRecomposer(color, resetColor, onColorChange, onDismiss, showAlpha, changed, defaults)
        }
    }

    /**
     * Casts the state's value to C0.s_2 and returns its a field. Any other value type throws
     * ClassCastException.
     */
    fun colorOf(state: Z0_2): Long {
        return (state.value as C0.s_2).a
    }

    /**
     * Only onDismiss is checked, with 16384 when h reports it changed and 8192 otherwise. The four
     * slots are passed straight into DialogContentLambda without any check. The restart block gets
     * RestartLambda with mode 1 and the same arguments.
     */
    fun ColorPickerDialog(
        titleSlot: r0.c_2,
        bodySlot: r0.c_2,
        confirmSlot: r0.c_2,
        dismissSlot: r0.c_2,
        onDismiss: m9.a_2,
        composer: i0.s_2,
        changed: Int
    ) {
        composer.c0(1643015054)
        // ((dirty shr 12) and 0xe) later moves this code down, so 16384 becomes 4 and 8192 becomes
        // 2, and the result is ORed with 0x180.
        val dirty = changed or (if (composer.h(onDismiss)) 16384 else 8192)
        if (composer.R(dirty and 1, (dirty and 0x2493) != 9362)) {
            b0.f.a(
                onDismiss,
                null,
                r0.h_2.d(1390881047, DialogContentLambda(titleSlot, bodySlot, confirmSlot, dismissSlot, 0), composer),
                composer,
                ((dirty shr 12) and 0xe) or 0x180,
                2
            )
        } else {
            composer.U()
        }
        val scope: t0_2? = composer.t()
        if (scope != null) {
            scope.d = RestartLambda(titleSlot, bodySlot, confirmSlot, dismissSlot, onDismiss, changed, 1)
        }
    }

    /** Convert Color → ARGB HEX (8-digit) */
    fun toHexArgb(color: Long): String =
        "%02X%02X%02X%02X".format(
            (C0.s_2.e(color) * 255).toInt(),
            (C0.s_2.i(color) * 255).toInt(),
            (C0.s_2.h(color) * 255).toInt(),
            (C0.s_2.f(color) * 255).toInt()
        )

    /** Convert Color → RGB HEX (6-digit, no alpha) */
    fun toHexRgb(color: Long): String =
        "%02X%02X%02X".format(
            (C0.s_2.i(color) * 255).toInt(),
            (C0.s_2.h(color) * 255).toInt(),
            (C0.s_2.f(color) * 255).toInt()
        )

    /**
     * Returns null when there is no active network, no capabilities, or a transport other than
     * Wi-Fi or Ethernet. Wi-Fi is checked first, so a network reporting both transports takes the
     * Wi-Fi path.
     */
    fun getLocalIpAddress(context: Context): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // ipAddress is an int, and Formatter.formatIpAddress turns it into dotted IPv4
                // text.
                val ip = wifiManager.connectionInfo.ipAddress
                Formatter.formatIpAddress(ip)
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                // Ethernet: look for real IPv4 address
                try {
                    // The return inside the nested forEach leaves getLocalIpAddress at once. The
                    // first non-loopback IPv4 address on the first up, non-loopback interface
                    // therefore wins, in enumeration order. IPv6 addresses are skipped.
                    NetworkInterface.getNetworkInterfaces().toList().forEach { networkInterface ->
                        if (networkInterface.isUp && !networkInterface.isLoopback) {
                            networkInterface.inetAddresses.toList().forEach { address ->
                                if (!address.isLoopbackAddress && address is Inet4Address) {
                                    return address.hostAddress
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while enumerating is printed, and the branch then yields null.
                    e.printStackTrace()
                }
                null
            }
            else -> null
        }
    }
    /**
     * An empty App.languageTag falls back to the first locale of the activity's current
     * configuration. Either way, the chosen locale becomes the JVM default and is written into a
     * new Configuration applied to the activity's resources. Only resource lookups made after this
     * call see the change.
     */
    fun applyLocale(activity: Activity) {
        val locale = if (App.languageTag.isNotEmpty()) {
            Locale.forLanguageTag(App.languageTag)
        } else {
            activity.resources.configuration.locales[0]
        }
        Locale.setDefault(locale)

        val config = Configuration()
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }
}
