/*
 * Composable that draws a themed surface around a detail panel. It chains two modifiers, takes the
 * large corner shape from the theme, and renders SurfaceBox with content built by PreviewLambda.
 * Of the fourteen constructor values, the two modifiers are used here directly and the other
 * twelve pass straight through to PreviewLambda.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import app.dispatch2.SurfaceBox;
import app.dispatch2.ThemeColors;
import app.dispatch2.ThemeLocal;
import app.ui7.PreviewLambda;
import base.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lambdas.ComposableLambdas;
import modifier.Modifier;
import runtime.Composer;
import runtime.MutableState;
import shapes.CornerShape;

import java.util.Map;

public final class ContentPanel implements Function2 {
    public final Modifier modifier;
    public final Modifier extraModifier;
    public final Drawable icon;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String summary;
    /**
     * Declared as Object but assigned a Map by the only constructor, so the Map cast in invoke
     * holds. The same is true of secondaryInfo.
     */
    public final Object primaryInfo;
    public final Object secondaryInfo;
    public final boolean enabled;
    public final String footer;
    public final MutableState state;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    public ContentPanel(Modifier modifier, Modifier extraModifier, Drawable icon, String title, String subtitle,
            String description, String summary, Map primaryInfo, Map secondaryInfo, boolean enabled, String footer,
            MutableState state, Function0 onDismiss, Function1 onSelect) {
        this.modifier = modifier;
        this.extraModifier = extraModifier;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.summary = summary;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.enabled = enabled;
        this.footer = footer;
        this.state = state;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int flags = (Integer) object2;
        // Skips the whole surface when the composer reports no relevant change, and calls
        // skipToGroupEnd to keep the slot table aligned.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            CornerShape shape = ((ThemeColors) composer.consume(ThemeLocal.LOCAL)).largeShape;
            // modifier comes first in the chain and extraModifier follows it.
            Modifier combined = this.modifier.then(this.extraModifier);
            // The content lambda is remembered under a fixed key, so the composer reuses the same
            // group across recompositions instead of treating it as a new one.
            SurfaceBox.render(combined, shape, 0L, 0L, 0.0F, 0.0F, null,
                    ComposableLambdas.remember(871550945, new PreviewLambda(this.icon, this.title, this.subtitle,
                            this.description, this.summary, (Map) this.primaryInfo, (Map) this.secondaryInfo,
                            this.enabled, this.footer, this.state, this.onDismiss, this.onSelect), composer),
                    composer, 12582912, 124);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
