/*
 * Runs one navigation step on a NavController, chosen by type: going to a named route, updating
 * whether back handling is enabled, building a NavInflater or calling c(). Any type outside 0 to 4
 * also calls c(), and only type 3 returns something other than Unit.
 */
package app.actions

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater

class NavigationAction(
    private val vm: NavController,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> vm.navigate("file_manager")
            1 -> vm.navigate("tz_wizard")
            // Back handling is only enabled while more than one non-graph entry is on the stack
            2 -> vm.onBackPressedCallback.isEnabled =
                vm.enableOnBackPressedCallback &&
                    vm.impl.backQueue.count { it.destination !is NavGraph } > 1
            3 -> return NavInflater(vm.context, vm.navigatorProvider)
            // launchSingleTop avoids pushing a second connect entry when connect is already on
            // top.
            4 -> vm.navigate("connect") { launchSingleTop = true }
            5 -> vm.c()
            else -> vm.c()
        }
        return Unit
    }
}
