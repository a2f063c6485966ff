/*
 * Navigates to a ToolsSection route when invoked. Both variants pass section.route to
 * navController.a and differ only in the NavOptionsHandler variant supplied: 1 for variant 0 and 2
 * for any other value.
 */
package app.ui5;

import app.service.NavOptionsHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    public final int variant;
    public final C3.A_2 navController;
    public final ToolsSection section;

    public NavigateAction(C3.A_2 navController, ToolsSection section, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.navController.a(this.section.route, new NavOptionsHandler(this.navController, 1));
                return Unit.INSTANCE;
            default:
                this.navController.a(this.section.route, new NavOptionsHandler(this.navController, 2));
                return Unit.INSTANCE;
        }
    }
}
