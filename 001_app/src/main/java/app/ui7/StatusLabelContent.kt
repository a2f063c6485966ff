/*
 * Renders a small status element chosen by kind. Kind 5 passes Y6.u0_2.q() and text to A1_2.b at
 * size 20, tinted from composer.j(e0.q0_2.a). Kind 6 picks between the J4.E_2.u() icon and
 * e0.l3_2.a based on text. Any other kind passes text to H5_2.d with every other argument left at
 * its plain value.
 */
package app.ui7

class StatusLabelContent(
    val text: String,
    val kind: Int,
) : Function2<i0.s_2, Int, Unit> {
    override fun invoke(
        composer: i0.s_2,
        changed: Int,
    ) {
        when (this.kind) {
            5 -> {
                if ((composer.R(changed and 1, (changed and 3) != 2))) {
                    val icon = Y6.u0_2.q()
                    val tint = (composer.j(e0.q0_2.a) as e0.p0_2).a
                    val modifier = androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20)
                    app.dispatch2.A1_2.b(icon, text, modifier, tint, composer, 384, 0)
                } else {
                    composer.U()
                }
            }
            6 -> {
                if ((composer.R(changed and 1, (changed and 3) != 2))) {
                    val modifier = v0.o_2.b
                    // Shows a spinner while listening, otherwise a "Detect" icon.
                    if (text != "listening") {
                        // The two branches pass different integers to composer.a0, and each ends
                        // with composer.p(false); keep each pair intact when editing a branch.
                        composer.a0(-2004249945)
                        val icon = J4.E_2.u()
                        val tint = (composer.j(e0.q0_2.a) as e0.p0_2).a
                        app.dispatch2.A1_2.b(
                            icon,
                            "Detect",
                            androidx.compose.foundation.layout.c_2.p(modifier, 20),
                            tint,
                            composer,
                            432,
                            0,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-2004497325)
                        e0.l3_2.a(
                            androidx.compose.foundation.layout.c_2.p(modifier, 20),
                            0L,
                            2,
                            0L,
                            0,
                            0.0f,
                            composer,
                            390,
                            58,
                        )
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }

            else -> {
                if ((composer.R(changed and 1, (changed and 3) != 2))) {
                    // Any kind other than 5 or 6, for example 0 or 7, lands here.
                    app.dispatch2.H5_2.d(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.U()
                }
            }
        }
    }
}
