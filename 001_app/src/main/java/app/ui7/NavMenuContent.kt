/*
 * Emits one layout node that holds three badges, labelled Menu, Home and Back, and each badge
 * wraps onNavigate in a RemoteKeyAction with its own code. Kind 0 uses the B.v0_2 policy,
 * alignment v0.c_2.G and codes 11 to 13. Every other kind uses B.A_2, v0.c_2.J and codes 8 to 10.
 * Both branches run the same sequence: check p0.R, start the node, set its policy, locals, hash
 * and modifier, emit the badges, then call p0.p(true). When p0.R returns false, only p0.U() runs.
 */
package app.ui7

import app.ui.files.RemoteKeyAction
import icons.back.BackIcons
import icons.home.ListFactory
import icons.menu.ExpandableCard

class NavMenuContent(
        val spacing: Float,
        val duration: Long,
        val onNavigate: () -> Unit,
        val kind: Int
) : (i0.s_2, Int) -> Unit {
    override fun invoke(p0: i0.s_2, p1: Int) {
        when (kind) {
            // Bit 0 of p1, and whether its low two bits differ from 2, decide through p0.R whether
            // any content is emitted. For example, p1 = 2 passes false as the second argument.
            0 -> if (p0.R(p1 and 1, (p1 and 3) != 2)) {
                val arrangement = B.l_2.f
                val alignment = v0.c_2.G
                val modifier = v0.o_2.b
                val policyArg = B.v0_2.a(arrangement, alignment, p0, 54)
                val h = p0.T.hashCode()
                val chain = p0.l()
                val outerModifier = v0.a_2.c(p0, modifier)
                val nodeFactory = U0.j.b
                // Emits the layout node, then sets its measure policy, locals, hash and modifier
                p0.e0()
                if (p0.S) p0.k(nodeFactory)
                else p0.o0()
                i0.b_2.t(p0, policyArg, U0.j.f)
                i0.b_2.t(p0, chain, U0.j.e)
                val setHash = U0.j.g
                // The hash setter runs only when p0.S is true or the stored value differs from h,
                // so an unchanged hash is not written again.
                if (p0.S || p0.O() != h) {
                    i0.j.w(h, p0, h, setHash)
                }
                i0.b_2.t(p0, outerModifier, U0.j.d)
                val menuIcon = ExpandableCard.menuIcon()
                val action = onNavigate
                val menuChanged = p0.f(action)
                var onMenu = p0.O()
                val empty = i0.n_2.a
                // The stored callback is rebuilt only when p0.f reports onNavigate as changed or
                // the slot still holds i0.n_2.a. Otherwise the same RemoteKeyAction instance is
                // kept.
                if (menuChanged || onMenu === empty) {
                    onMenu = RemoteKeyAction(action, 11)
                    p0.l0(onMenu)
                }
                // All three badges share spacing, duration and the trailing value 48.
                Badge(menuIcon, "Menu", spacing, duration, onMenu as () -> Unit, p0, 48)
                val homeIcon = ListFactory.homeIcon()
                val homeChanged = p0.f(action)
                var onHome = p0.O()
                if (homeChanged || onHome === empty) {
                    onHome = RemoteKeyAction(action, 12)
                    p0.l0(onHome)
                }
                Badge(homeIcon, "Home", spacing, duration, onHome as () -> Unit, p0, 48)
                val backIcon = BackIcons.backIcon()
                val backChanged = p0.f(action)
                var onBack = p0.O()
                if (backChanged || onBack === empty) {
                    onBack = RemoteKeyAction(action, 13)
                    p0.l0(onBack)
                }
                Badge(backIcon, "Back", spacing, duration, onBack as () -> Unit, p0, 48)
                // Runs after the three badges, so all of them are emitted between the node setup
                // and this call.
                p0.p(true)
            } else p0.U()
            else -> if (p0.R(p1 and 1, (p1 and 3) != 2)) {
                val arrangement = B.l_2.f
                val alignment = v0.c_2.J
                val modifier = v0.o_2.b
                val policyArg = B.A_2.a(arrangement, alignment, p0, 54)
                val h = p0.T.hashCode()
                val chain = p0.l()
                val outerModifier = v0.a_2.c(p0, modifier)
                val nodeFactory = U0.j.b
                p0.e0()
                if (p0.S) p0.k(nodeFactory)
                else p0.o0()
                i0.b_2.t(p0, policyArg, U0.j.f)
                i0.b_2.t(p0, chain, U0.j.e)
                val setHash = U0.j.g
                if (p0.S || p0.O() != h) {
                    i0.j.w(h, p0, h, setHash)
                }
                i0.b_2.t(p0, outerModifier, U0.j.d)
                val menuIcon = ExpandableCard.menuIcon()
                val action = onNavigate
                val menuChanged = p0.f(action)
                var onMenu = p0.O()
                val empty = i0.n_2.a
                if (menuChanged || onMenu === empty) {
                    // Codes 8, 9 and 10 replace kind 0's 11, 12 and 13, in the same Menu, Home,
                    // Back order.
                    onMenu = RemoteKeyAction(action, 8)
                    p0.l0(onMenu)
                }
                Badge(menuIcon, "Menu", spacing, duration, onMenu as () -> Unit, p0, 48)
                val homeIcon = ListFactory.homeIcon()
                val homeChanged = p0.f(action)
                var onHome = p0.O()
                if (homeChanged || onHome === empty) {
                    onHome = RemoteKeyAction(action, 9)
                    p0.l0(onHome)
                }
                Badge(homeIcon, "Home", spacing, duration, onHome as () -> Unit, p0, 48)
                val backIcon = BackIcons.backIcon()
                val backChanged = p0.f(action)
                var onBack = p0.O()
                if (backChanged || onBack === empty) {
                    onBack = RemoteKeyAction(action, 10)
                    p0.l0(onBack)
                }
                Badge(backIcon, "Back", spacing, duration, onBack as () -> Unit, p0, 48)
                p0.p(true)
            } else p0.U()
        }
    }
}
