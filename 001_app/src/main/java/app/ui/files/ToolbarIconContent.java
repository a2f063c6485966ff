/*
 * Draws one of five small toolbar contents chosen by index, each in one of two layouts chosen by a
 * compact flag. The contents are a spinner or icon with text, a spinner or a text label, a copy
 * icon, a paste icon, and an edit or keyboard icon with a label. invoke takes a scope, a composer
 * and a change mask. Each branch first passes two bits of the mask to composer.R, and if that
 * returns false it calls composer.U and draws nothing else. Vector icons are built from path
 * commands only when their static cache field is null, and the result is stored there for later
 * calls. Labels come from string resource ids resolved through the composer.
 */
package app.ui.files;

import app.compose.ComposeScope;
import app.dispatch2.AppColors;
import app.dispatch2.AppColorsProvider;
import app.dispatch2.ProgressKt;
import app.dispatch2.Text;
import app.text.MessageFormat;
import app.ui.icons.BackIcons;
import app.ui.icons.ImageVectorDefaults;
import app.ui.icons.PathUtils;
import app.util.ModifierCompanion;
import app.util.ResultUtils;
import app.util.StringResources;
import app.util.ThreeArgFunction;

import app.dispatch2.A1_2;

public final class ToolbarIconContent implements ThreeArgFunction {
    /**
     * 0 to 3 select the first four contents, and every other value, negatives included, falls to
     * the default edit or keyboard content.
     */
    public final int index;
    /**
     * In case 0 both layouts show text, while in cases 2 and 3 it only decides whether a label
     * follows the icon.
     */
    public final boolean compact;

    public ToolbarIconContent(boolean compact, int index) {
        this.index = index;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        Y8.z_2 unit = Y8.z_2.a;
        boolean compact = this.compact;
        switch (this.index) {
            case 0:
                // p1 is cast to ComposeScope but not used afterwards in any branch.
                ComposeScope composeScope = (ComposeScope)p1;
                i0.s_2 composer = (i0.s_2)p2;
                // p3 is unboxed here, so a null or non-Integer third argument throws before
                // anything is drawn.
                int i = (Integer)p3;
                // The second argument is false only when mask bit 4 is set and bit 0 is clear. For
                // example, i = 16 gives 16 & 0x11 = 16, so false; i = 17 gives 17, so true; i = 0
                // gives 0, so true. The first argument is bit 0 alone.
                if(composer.R(i & 1, (i & 0x11) != 16)) {
                    ModifierCompanion modifier = ModifierCompanion.instance;
                    // Compact shows a ProgressKt.circular spinner, with its modifier from c_2.p
                    // and 18, plus the text for id 2131820801. The other layout shows an icon
                    // instead of the spinner plus the text for id 2131820796.
                    if(compact) {
                        // Every layout branch opens with a0 and its own integer key and closes
                        // with p(false). The two keys differ within every case.
                        composer.a0(-1822869659);
                        // The spinner color is the progressColor of the AppColors value read
                        // through AppColorsProvider.LocalAppColors.
                        ProgressKt.circular(androidx.compose.foundation.layout.c_2.p(modifier, 18), ((AppColors)composer.j(AppColorsProvider.LocalAppColors)).progressColor, 2, 0L, 0, 0.0f, composer, 390, 56);
                        Text.text(MessageFormat.stringResourceWithModifier(modifier, 8, composer, 2131820801, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-1822423910);
                        // Unlike cases 2, 3 and default, this icon comes ready-made from
                        // StringResources.getIcon() and is not built here.
                        I0.f stringResources = StringResources.getIcon();
                        A1_2.b(stringResources, null, androidx.compose.foundation.layout.c_2.p(modifier, 18), 0L, composer, 432, 8);
                        Text.text(MessageFormat.stringResourceWithModifier(modifier, 8, composer, 2131820796, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                }
                else {
                    // Reached when R returns false; unit is returned with nothing else emitted.
                    composer.U();
                }

                return unit;
            case 1:
                composeScope = (ComposeScope)p1;
                composer = (i0.s_2)p2;
                i = (Integer)p3;
                if(composer.R(i & 1, (i & 0x11) != 16)) {
                    // Compact shows only a spinner, with c_2.p and 16 and no text. The other
                    // layout shows only the text for id 2131821499, so the two layouts share no
                    // element.
                    if(compact) {
                        composer.a0(460327828);
                        ModifierCompanion modifier = ModifierCompanion.instance;
                        ProgressKt.circular(androidx.compose.foundation.layout.c_2.p(modifier, 16), ((AppColors)composer.j(AppColorsProvider.LocalAppColors)).progressColor, 0.0f, 0L, 0, 0.0f, composer, 6, 60);
                        composer.p(false);
                    }
                    else {
                        composer.a0(460519594);
                        Text.text(StringResources.stringResource(2131821499, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                }
                else {
                    composer.U();
                }

                return unit;
            case 2:
                composeScope = (ComposeScope)p1;
                composer = (i0.s_2)p2;
                i = (Integer)p3;
                if(composer.R(i & 1, (i & 0x11) != 16)) {
                    // The icon is built once and cached.
                    I0.f copyIcon = BackIcons.contentCopyIcon;
                    // A null field is the only trigger for building, and once it is stored in
                    // BackIcons.contentCopyIcon this branch reuses it.
                    if(copyIcon == null) {
                        // The builder is named Outlined.ContentCopy, and the commands that follow
                        // define its single path.
                        I0.e_2 builder = new I0.e_2("Outlined.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultTint = ImageVectorDefaults.defaultTint;
                        C0.O_2 brush = new C0.O_2(C0.s_2.b);
                        I0.g_2 pathBuilder = PathUtils.pathFrom(16.0f, 1.0f, 4.0f, 1.0f);
                        pathBuilder.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.p(14.0f);
                        pathBuilder.f(2.0f);
                        pathBuilder.g(4.0f, 3.0f);
                        pathBuilder.f(12.0f);
                        pathBuilder.g(16.0f, 1.0f);
                        pathBuilder.a();
                        pathBuilder.i(19.0f, 5.0f);
                        pathBuilder.g(8.0f, 5.0f);
                        pathBuilder.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.p(14.0f);
                        pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.f(11.0f);
                        pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.g(21.0f, 7.0f);
                        pathBuilder.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        PathUtils.lineSegment(pathBuilder, 19.0f, 21.0f, 8.0f, 21.0f);
                        PathUtils.rectSegment(pathBuilder, 8.0f, 7.0f, 11.0f, 14.0f);
                        // The path is added with the brush before builder.b() yields the object
                        // that is cached and drawn.
                        I0.e_2.a(builder, pathBuilder.a, brush, 1.0f, 2, 1.0f);
                        copyIcon = builder.b();
                        BackIcons.contentCopyIcon = copyIcon;
                    }

                    // Resource id 2131820770 is resolved twice: here as the description handed to
                    // A1_2.b with the icon, and again for the visible label in the non-compact
                    // layout.
                    String s = StringResources.stringResource(2131820770, composer);
                    A1_2.b(copyIcon, s, null, 0L, composer, 0, 12);
                    // Compact emits nothing between a0 and p(false), so only the icon shows, while
                    // the other layout adds the label after it.
                    if(compact) {
                        composer.a0(1048551626);
                        composer.p(false);
                    }
                    else {
                        composer.a0(1048451682);
                        Text.text(StringResources.stringResource(2131820770, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                }
                else {
                    composer.U();
                }

                return unit;
            case 3:
                composeScope = (ComposeScope)p1;
                composer = (i0.s_2)p2;
                i = (Integer)p3;
                if(composer.R(i & 1, (i & 0x11) != 16)) {
                    // The paste icon is cached in J4.E_2.q, not on BackIcons like the copy icon,
                    // but the same null check decides whether it is built.
                    I0.f pasteIcon = J4.E_2.q;
                    if(pasteIcon == null) {
                        I0.e_2 builder = new I0.e_2("Outlined.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultTint = ImageVectorDefaults.defaultTint;
                        C0.O_2 brush = new C0.O_2(C0.s_2.b);
                        I0.g_2 pathBuilder = new I0.g_2(0);
                        pathBuilder.i(19.0f, 2.0f);
                        pathBuilder.f(-4.18f);
                        pathBuilder.b(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f);
                        pathBuilder.l(9.6f, 0.84f, 9.18f, 2.0f);
                        pathBuilder.g(5.0f, 2.0f);
                        pathBuilder.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.p(16.0f);
                        pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.f(14.0f);
                        pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.g(21.0f, 4.0f);
                        pathBuilder.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.a();
                        pathBuilder.i(12.0f, 2.0f);
                        pathBuilder.c(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder.m(-0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder.m(-1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.m(0.45f, -1.0f, 1.0f, -1.0f);
                        PathUtils.lineSegment(pathBuilder, 19.0f, 20.0f, 5.0f, 20.0f);
                        pathBuilder.g(5.0f, 4.0f);
                        pathBuilder.f(2.0f);
                        pathBuilder.p(3.0f);
                        pathBuilder.f(10.0f);
                        pathBuilder.g(17.0f, 4.0f);
                        pathBuilder.f(2.0f);
                        pathBuilder.p(16.0f);
                        pathBuilder.a();
                        I0.e_2.a(builder, pathBuilder.a, brush, 1.0f, 2, 1.0f);
                        pasteIcon = builder.b();
                        J4.E_2.q = pasteIcon;
                    }

                    // Id 2131821437 plays the same two roles, description and non-compact label,
                    // that 2131820770 plays for copy.
                    String s = StringResources.stringResource(2131821437, composer);
                    A1_2.b(pasteIcon, s, null, 0L, composer, 0, 12);
                    if(compact) {
                        composer.a0(-1074368063);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-1074468968);
                        Text.text(StringResources.stringResource(2131821437, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                }
                else {
                    composer.U();
                }

                return unit;
            default:
                composeScope = (ComposeScope)p1;
                composer = (i0.s_2)p2;
                i = (Integer)p3;
                if(composer.R(i & 1, (i & 0x11) != 16)) {
                    // Both layouts show an icon followed by a label. Compact uses Outlined.Edit
                    // with id 2131820825, and the other uses Outlined.Keyboard with id 2131820840.
                    // This is the only compact layout that pairs a vector icon with visible text.
                    if(compact) {
                        composer.a0(237053603);
                        // The edit icon is cached in StringResources.widget, and the keyboard icon
                        // below is cached in ResultUtils.keyboardIcon. Each is built only while
                        // its own field is null, so the two layouts fill their caches
                        // independently.
                        I0.f strings = StringResources.widget;
                        if(strings == null) {
                            I0.e_2 builder = new I0.e_2("Outlined.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int defaultTint = ImageVectorDefaults.defaultTint;
                            C0.O_2 brush = new C0.O_2(C0.s_2.b);
                            I0.g_2 pathBuilder = PathUtils.pathFromArc(14.06f, 9.02f, 0.92f, 0.92f);
                            pathBuilder.g(5.92f, 19.0f);
                            pathBuilder.g(5.0f, 19.0f);
                            pathBuilder.p(-0.92f);
                            pathBuilder.h(9.06f, -9.06f);
                            pathBuilder.i(17.66f, 3.0f);
                            pathBuilder.c(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f);
                            pathBuilder.h(-1.83f, 1.83f);
                            pathBuilder.h(3.75f, 3.75f);
                            pathBuilder.h(1.83f, -1.83f);
                            pathBuilder.c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                            pathBuilder.h(-2.34f, -2.34f);
                            pathBuilder.c(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f);
                            PathUtils.lineSegment(pathBuilder, 14.06f, 6.19f, 3.0f, 17.25f);
                            pathBuilder.g(3.0f, 21.0f);
                            pathBuilder.f(3.75f);
                            pathBuilder.g(17.81f, 9.94f);
                            pathBuilder.h(-3.75f, -3.75f);
                            pathBuilder.a();
                            I0.e_2.a(builder, pathBuilder.a, brush, 1.0f, 2, 1.0f);
                            strings = builder.b();
                            StringResources.widget = strings;
                        }

                        // The same id is resolved a second time for the label, as in cases 2 and
                        // 3.
                        String s = StringResources.stringResource(2131820825, composer);
                        A1_2.b(strings, s, null, 0L, composer, 0, 12);
                        Text.text(StringResources.stringResource(2131820825, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                    else {
                        composer.a0(237286909);
                        I0.f keyboardIcon = ResultUtils.keyboardIcon;
                        // Only the non-compact layout reaches this cache, so a caller that always
                        // passes compact never builds the keyboard icon.
                        if(keyboardIcon == null) {
                            I0.e_2 builder = new I0.e_2("Outlined.Keyboard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int defaultTint = ImageVectorDefaults.defaultTint;
                            C0.O_2 brush = new C0.O_2(C0.s_2.b);
                            I0.g_2 pathBuilder = new I0.g_2(0);
                            pathBuilder.i(20.0f, 7.0f);
                            pathBuilder.p(10.0f);
                            pathBuilder.g(4.0f, 17.0f);
                            pathBuilder.g(4.0f, 7.0f);
                            pathBuilder.f(16.0f);
                            pathBuilder.j(0.0f, -2.0f);
                            pathBuilder.g(4.0f, 5.0f);
                            pathBuilder.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                            pathBuilder.g(2.0f, 17.0f);
                            pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                            pathBuilder.f(16.0f);
                            pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            pathBuilder.g(22.0f, 7.0f);
                            pathBuilder.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            pathBuilder.a();
                            pathBuilder.i(11.0f, 8.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            pathBuilder.i(11.0f, 11.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            pathBuilder.i(8.0f, 8.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.g(8.0f, 10.0f);
                            pathBuilder.a();
                            PathUtils.dot(pathBuilder, 8.0f, 11.0f, 2.0f, 2.0f);
                            PathUtils.dotCurve(pathBuilder, 8.0f, 13.0f, 5.0f, 11.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.g(5.0f, 13.0f);
                            pathBuilder.a();
                            PathUtils.dot(pathBuilder, 5.0f, 8.0f, 2.0f, 2.0f);
                            PathUtils.dotCurve(pathBuilder, 5.0f, 10.0f, 8.0f, 14.0f);
                            pathBuilder.f(8.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.g(8.0f, 16.0f);
                            pathBuilder.a();
                            PathUtils.dot(pathBuilder, 14.0f, 11.0f, 2.0f, 2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            pathBuilder.i(14.0f, 8.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            pathBuilder.i(17.0f, 11.0f);
                            pathBuilder.f(2.0f);
                            pathBuilder.p(2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            PathUtils.dot(pathBuilder, 17.0f, 8.0f, 2.0f, 2.0f);
                            pathBuilder.f(-2.0f);
                            pathBuilder.a();
                            I0.e_2.a(builder, pathBuilder.a, brush, 1.0f, 2, 1.0f);
                            keyboardIcon = builder.b();
                            ResultUtils.keyboardIcon = keyboardIcon;
                        }

                        // Id 2131820840 serves as both the icon description and the visible label
                        // in this layout.
                        String s = StringResources.stringResource(2131820840, composer);
                        A1_2.b(keyboardIcon, s, null, 0L, composer, 0, 12);
                        Text.text(StringResources.stringResource(2131820840, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                }
                else {
                    composer.U();
                }

                return unit;
        }
    }
}
