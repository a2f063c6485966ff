package app.ui7;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.clipboard.FontPickerComposables;

import java.io.File;

public final class AppIconComposable implements m9.f {
    public final boolean $allowRemote;
    public final String $source;
    public final long $tint;

    public AppIconComposable(String source, long tint, boolean allowRemote) {
        this.$tint = tint;
        this.$source = source;
        this.$allowRemote = allowRemote;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        B.y0_2 scope = (B.y0_2) obj;
        i0.s_2 composer = (i0.s_2) obj2;
        int intValue = (Integer) obj3;
        // When R on the incoming flags returns false, the whole body is skipped and only U is
        // called on the composer.
        if (composer.R(intValue & 1, (intValue & 0x11) != 16)) {
            String str = this.$source;
            if (str == null) {
                composer.a0(-636003635);
                composer.p(false);
            } else {
                // Each branch below opens with a0 under its own key and closes with p(false), and
                // the p(false) after them closes this outer a0, so both levels must stay paired.
                composer.a0(-637216417);
                // Plain text sources, or any source when images are not allowed, are drawn as text
                if (!v9.s_2.s0(str, "text://", false) && this.$allowRemote) {
                    if (v9.s_2.s0(str, "cachefile://", false)) {
                        composer.a0(-636812859);
                        // The file name is the source passed through S0 with the prefix, appended
                        // to "custom_icons/" under getFilesDir(). Unlike the other two branches,
                        // no tint is passed.
                        u4.n_2.c(new File(((Context) composer.j(AndroidCompositionLocals_androidKt.b)).getFilesDir(), "custom_icons/".concat(v9.l_2.S0(str, "cachefile://"))), null, androidx.compose.foundation.layout.c_2.p(androidx.compose.foundation.layout.a_2.q(v0.o_2.b, 0.0F, 5, 1), 24), composer, 432, 4088);
                        composer.p(false);
                    } else {
                        composer.a0(-636357593);
                        // Remaining sources are resolved by AppIcons.resolveIcon and drawn with
                        // the tint.
                        app.dispatch2.A1_2.b(AppIcons.resolveIcon(str, composer), null, androidx.compose.foundation.layout.c_2.p(androidx.compose.foundation.layout.a_2.q(v0.o_2.b, 0.0F, 5, 1), 24), this.$tint, composer, 432, 0);
                        composer.p(false);
                    }
                } else {
                    composer.a0(-637178256);
                    FontPickerComposables.IconImage(str, androidx.compose.foundation.layout.c_2.p(androidx.compose.foundation.layout.a_2.q(v0.o_2.b, 0.0F, 5, 1), 24), this.$tint, 0, false, composer, 3120, 16);
                    composer.p(false);
                }
                composer.p(false);
            }
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
