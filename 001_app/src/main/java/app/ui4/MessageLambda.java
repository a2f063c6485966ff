/*
 * Holds four two-argument callbacks that need a Context, chosen by kind. Kind 0 shows a toast for
 * a pairing result. Kind 1 emits a top bar action, kind 2 an icon with the connection section
 * title, and any other kind the section title text. Each composable branch renders only when
 * composer.R accepts the change flags, and calls composer.U otherwise.
 */
package app.ui4;

import android.content.Context;
import android.widget.Toast;

import app.ui.nav.ActionLauncher;
import app.ui5.ComposeScreensKt;
import dev.talbera.atvtools.R;
import app.dispatch2.A1_2;
import app.dispatch2.H5_2;

public final class MessageLambda implements m9.e_2 {
    public final int kind;
    public final Context context;

    public MessageLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        i0.s_2 composer;
        int changed;
        switch (kind) {
            case 0:
                String message = (String) p1;
                boolean success = (Boolean) p2;
                Context context = this.context;
                // Success shows pair_success with Toast duration 0, the short length. A failure
                // shows the given message, or pair_failed when the message is null, with duration
                // 1, the long length.
                if (success) {
                    Toast.makeText(context, context.getString(R.string.pair_success), 0).show();
                } else if (message != null) {
                    Toast.makeText(context, message, 1).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.pair_failed), 1).show();
                }
                return Y8.z_2.a;
            case 1:
                composer = (i0.s_2) p1;
                changed = (Integer) p2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    Context launchContext = this.context;
                    // The value from O is reused unless h reports that the context changed or O
                    // returned i0.n_2.a. In those cases a new ActionLauncher with 15 is built and
                    // handed to l0, so later compositions reuse it.
                    boolean contextChanged = composer.h(launchContext);
                    Object action = composer.O();
                    if (contextChanged || action == i0.n_2.a) {
                        action = new ActionLauncher(launchContext, 15);
                        composer.l0(action);
                    }
                    ComposeScreensKt.TopBarAction((m9.a_2) action, composer, 0);
                } else {
                    composer.U();
                }
                return Y8.z_2.a;
            case 2:
                composer = (i0.s_2) p1;
                changed = (Integer) p2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    I0.f icon = b0.j.i();
                    String title = this.context.getString(R.string.section_connection);
                    long tint = ((e0.p0_2) composer.j(e0.q0_2.a)).w;
                    A1_2.b(icon, title, androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), tint, composer, 384, 0);
                } else {
                    composer.U();
                }
                return Y8.z_2.a;
            default:
                composer = (i0.s_2) p1;
                changed = (Integer) p2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Only the section_connection title carries content; every other argument is
                    // passed as zero, null or false, with 262142 as the final flag value.
                    H5_2.d(this.context.getString(R.string.section_connection), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return Y8.z_2.a;
        }
    }
}
