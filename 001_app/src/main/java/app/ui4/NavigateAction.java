/*
 * Menu action that starts an activity from the stored context, then passes the visibility state
 * with false to SetupScreensKt.setMutableValue. Target 0 opens SettingsActivity, target 1 opens
 * PremiumActivity, and any other value opens AboutActivity.
 */
package app.ui4;

import android.content.Context;
import android.content.Intent;

import dev.talbera.atvtools.AboutActivity;
import dev.talbera.atvtools.PremiumActivity;
import dev.talbera.atvtools.SettingsActivity;

public final class NavigateAction implements m9.a_2 {
    public final int target;
    public final Context context;
    public final i0.b0_2 visibility;

    public NavigateAction(int target, Context context, i0.b0_2 visibility) {
        this.target = target;
        this.context = context;
        this.visibility = visibility;
    }

    @Override
    public final Object invoke() {
        switch (target) {
            case 0:
                Context context = this.context;
                // The activity is started before the visibility state is changed, and every branch
                // makes the same setMutableValue call after it.
                context.startActivity(new Intent(context, SettingsActivity.class));
                SetupScreensKt.setMutableValue(visibility, false);
                return Y8.z_2.a;
            case 1:
                Context premiumContext = this.context;
                premiumContext.startActivity(new Intent(premiumContext, PremiumActivity.class));
                SetupScreensKt.setMutableValue(visibility, false);
                return Y8.z_2.a;
            // Any target other than 0 or 1, including negative values, falls through to
            // AboutActivity.
            default:
                Context aboutContext = this.context;
                aboutContext.startActivity(new Intent(aboutContext, AboutActivity.class));
                SetupScreensKt.setMutableValue(visibility, false);
                return Y8.z_2.a;
        }
    }
}
