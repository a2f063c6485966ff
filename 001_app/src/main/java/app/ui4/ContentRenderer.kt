/*
 * Renders one of a fixed set of small Compose elements chosen by an integer index: string-resource
 * text, a bottom-sheet drag handle, or icons with fixed descriptions and optional size and tint
 * arguments. Index 2 builds its help icon path by hand on first use and keeps it in a shared
 * field, so later calls reuse the same ImageVector. Several indexes render identical content, and
 * the renderer holds no state beyond the index, so each call depends only on that index and values
 * read during composition.
 */
package app.ui4

import C0.s_2
import app.dispatch2.p0_2
import app.dispatch2.q0_2
import dev.talbera.atvtools.R
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The index is fixed at construction, and invoke must run in a composable context because every
 * branch emits UI.
 */
class ContentRenderer(private val index: Int) {

    /**
     * Opting in on the function lets the body call Material 3 APIs marked experimental without
     * callers opting in as well.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Each branch emits exactly one element, so a renderer always contributes a single piece
        // of content.
        when (index) {
            0 -> Text(text = stringResource(R.string.level_sensitive_auto_detect_screen))
            1 -> Text(text = stringResource(R.string.level_sensitive_auto_detect_desc))
            2 -> {
                // The help icon is built once and then cached
                val icon = N9.b_2.a ?: run {
                    // With a 24 dp size and a 24-unit viewport, one path unit draws as one dp, and
                    // autoMirror flips the icon horizontally in right-to-left layouts.
                    val builder = ImageVector.Builder(
                        name = "AutoMirrored.Filled.Help",
                        defaultWidth = 24.0.dp,
                        defaultHeight = 24.0.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                        autoMirror = true
                    )
                    val brush = SolidColor(s_2.b)
                    val path = PathBuilder()
                    // Outer closed loop through (12,2), (2,12), (12,22) and (22,12). Each
                    // reflective curve mirrors the previous second control point across the
                    // current point: after reaching (2,12) with control (2,6.48), the next first
                    // control is (2,17.52), and the relative end (10,10) lands at (12,22).
                    path.moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    // Second subpath is a 2 by 2 square: from (13,19) the relative moves visit
                    // (11,19), (11,17), (13,17) and return to (13,19).
                    path.moveTo(13.0f, 19.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    // Third subpath mixes relative and absolute commands, so each relative offset
                    // is added to the point where the previous command ended, while the absolute
                    // lineTo to (8,9) resets that reference point.
                    path.moveTo(15.07f, 11.25f)
                    path.lineToRelative(-0.9f, 0.92f)
                    path.curveTo(13.45f, 12.9f, 13.0f, 13.5f, 13.0f, 15.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-0.5f)
                    path.curveToRelative(0.0f, -1.1f, 0.45f, -2.1f, 1.17f, -2.83f)
                    path.lineToRelative(1.24f, -1.26f)
                    path.curveToRelative(0.37f, -0.36f, 0.59f, -0.86f, 0.59f, -1.41f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.lineTo(8.0f, 9.0f)
                    path.curveToRelative(0.0f, -2.21f, 1.79f, -4.0f, 4.0f, -4.0f)
                    path.reflectiveCurveToRelative(4.0f, 1.79f, 4.0f, 4.0f)
                    path.curveToRelative(0.0f, 0.88f, -0.36f, 1.68f, -0.93f, 2.25f)
                    path.close()
                    // path.nodes hands the accumulated commands to the builder, and the shape is
                    // painted with the solid fill brush.
                    builder.addPath(
                        pathData = path.nodes,
                        fill = brush,
                        strokeLineWidth = 1.0f,
                        strokeLineJoin = StrokeJoin.Bevel,
                        strokeLineMiter = 1.0f
                    )
                    // Storing the built vector before returning means later compositions, from
                    // this or any other instance, take the cached value and skip the path work.
                    builder.build().also { N9.b_2.a = it }
                }
                // A null description marks the icon as decorative, so accessibility services do
                // not announce it.
                Icon(imageVector = icon, contentDescription = null)
            }
            3 -> Text(text = stringResource(R.string.level_sensitive_auto_detect_title))
            4 -> Text(text = stringResource(R.string.common_press_confirm))
            // Indexes 5 and 7 show the same text, as do 6 and 8.
            5 -> Text(text = stringResource(R.string.common_press_center))
            6 -> Text(text = stringResource(R.string.common_enter_key))
            7 -> Text(text = stringResource(R.string.common_press_center))
            8 -> Text(text = stringResource(R.string.common_enter_key))
            9 -> Text(text = stringResource(R.string.common_settings_title))
            10 -> Text(text = stringResource(R.string.common_launcher_title))
            11 -> BottomSheetDefaults.DragHandle()
            // The icon is placed inside a Box aligned by v0.c_2.z and, unlike the other icons,
            // passes an empty description string.
            12 -> Box(modifier = Modifier, contentAlignment = v0.c_2.z) {
                Icon(
                    imageVector = J4.E_2.u(),
                    contentDescription = "",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 28)
                )
            }
            13 -> {
                val icon = M0.c_2.q()
                Icon(
                    imageVector = icon,
                    contentDescription = "Home",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 30),
                    tint = s_2.c(0.9f, s_2.c)
                )
            }
            // Kept to one line, with any longer text cut off by an ellipsis.
            14 -> Text(
                text = stringResource(R.string.common_press_back),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            15 -> {
                val icon = x2.c_2.p()
                Icon(
                    imageVector = icon,
                    contentDescription = "Back",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 30),
                    tint = s_2.c(0.9f, s_2.c)
                )
            }
            16 -> {
                val icon = x2.c_2.p()
                Icon(imageVector = icon, contentDescription = "Back")
            }
            17 -> {
                val icon = J4.E_2.s()
                Icon(imageVector = icon, contentDescription = "More")
            }
            18 -> Text(text = stringResource(R.string.common_media_controls_label))
            // Index 19 uses its own icon source with size argument 32 and no tint, while 20 to 23,
            // labeled Previous, Rewind, Next and Forward, all use size argument 36 and the same
            // tint.
            19 -> {
                val icon = N9.b_2.x()
                Icon(
                    imageVector = icon,
                    contentDescription = "Next",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 32)
                )
            }
            20 -> {
                val icon = a.b_2.w()
                Icon(
                    imageVector = icon,
                    contentDescription = "Previous",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            21 -> {
                val icon = N9.b_2.s()
                Icon(
                    imageVector = icon,
                    contentDescription = "Rewind",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            22 -> {
                val icon = a.a_2.m()
                Icon(
                    imageVector = icon,
                    contentDescription = "Next",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            23 -> {
                val icon = M0.c_2.p()
                Icon(
                    imageVector = icon,
                    contentDescription = "Forward",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            24 -> {
                val icon = x2.c_2.p()
                Icon(imageVector = icon, contentDescription = "Back")
            }
            // Indexes 25 to 28 repeat the icons of 20, 21, 23 and 22 in that order, with the same
            // size argument and tint.
            25 -> {
                val icon = a.b_2.w()
                Icon(
                    imageVector = icon,
                    contentDescription = "Previous",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            26 -> {
                val icon = N9.b_2.s()
                Icon(
                    imageVector = icon,
                    contentDescription = "Rewind",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            27 -> {
                val icon = M0.c_2.p()
                Icon(
                    imageVector = icon,
                    contentDescription = "Forward",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            28 -> {
                val icon = a.a_2.m()
                Icon(
                    imageVector = icon,
                    contentDescription = "Next",
                    modifier = androidx.compose.foundation.layout.c_2.p(Modifier, 36),
                    tint = (q0_2.a.current as p0_2).f
                )
            }
            else -> {
                // Any index outside 0 to 28, negative numbers included, shows the More icon, the
                // same as index 17.
                val icon = J4.E_2.s()
                Icon(imageVector = icon, contentDescription = "More")
            }
        }
    }
}
