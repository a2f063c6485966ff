/*
 * One-argument callback bound to an AppsViewModel. Kind 0 wraps a q2.f argument into a kind-0
 * DeferredAction for this screen. Any other kind takes a String and writes it to the screen's
 * queryState.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenLambda implements Function1 {
    public final int switchingField;
    public final AppsViewModel screen;

    public ScreenLambda(AppsViewModel appsViewModel, int kind) {
        this.switchingField = kind;
        this.screen = appsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        switch (this.switchingField) {
            case 0:
                q2.f scope = (q2.f) obj;
                return new DeferredAction(scope, this.screen, 0);
            default:
                str = (String) obj;
                this.screen.queryState.setValue(str);
                return Unit.INSTANCE;
        }
    }
}
