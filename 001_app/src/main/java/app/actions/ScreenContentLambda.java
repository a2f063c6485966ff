/*
 * Draws a card in two stages selected by caseIndex. Case 0 reads the shape from ThemeLocal and the
 * surface color from AppColorsProvider. It then calls SurfaceBox.render with a cached composable
 * built from a copy of this lambda whose caseIndex is 1. Any other caseIndex forwards every
 * captured value, together with the Composer and the raw Integer, to
 * InstallComposables.showCardContent. The outer instance therefore only sets up the surface, and
 * the copy supplies the card body passed into it.
 */
package app.actions;

import app.dispatch2.AppColors;
import app.dispatch2.AppColorsProvider;
import app.dispatch2.SurfaceBox;
import app.dispatch2.ThemeColors;
import app.dispatch2.ThemeLocal;
import app.ui2.PendingItem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * All fields are captured once and copied unchanged into the caseIndex 1 instance, so both stages
 * see identical values.
 */
public final class ScreenContentLambda implements functions.Function2 {
    public final int caseIndex;
    public final boolean isSelected;
    public final boolean enabled;
    public final boolean installLongPress;
    public final String title;
    public final InstallStatus state;
    public final boolean uploadLongPress;
    public final float cornerRadius;
    public final int iconRes;
    public final functions.Function0 onClick;
    public final boolean loading;
    public final boolean statusHint;
    public final boolean badge;
    public final functions.Function0 onDismiss;
    public final Context context;
    public final launchers.FileLauncher dataLoader;
    public final Map extras;
    public final CoroutineScope scope;
    public final launchers.FileLauncher imageLoader;
    public final boolean showBorder;
    public final runtime.MutableState pressedState;
    public final runtime.MutableState hoverState;
    public final Drawable icon;
    public final String subtitle;
    public final String description;
    public final String footer;
    public final boolean expanded;
    public final float alpha;
    public final String label;
    public final int maxLines;
    public final boolean visible;
    public final PendingItem holder;
    public final String content;
    public final String link;
    public final List commands;
    public final functions.Function0 onLongClick;

    /**
     * caseIndex comes last in the parameter list. This constructor, the copy made in case 0 and
     * the showCardContent call all list the values positionally, so adding a field means updating
     * all three in the same order.
     */
    public ScreenContentLambda(boolean isSelected, boolean enabled, boolean installLongPress, String title, InstallStatus state, boolean uploadLongPress, float cornerRadius, int iconRes, functions.Function0 onClick, boolean loading, boolean statusHint, boolean badge, functions.Function0 onDismiss, Context context, launchers.FileLauncher dataLoader, Map extras, CoroutineScope scope, launchers.FileLauncher imageLoader, boolean showBorder, runtime.MutableState pressedState, runtime.MutableState hoverState, Drawable icon, String subtitle, String description, String footer, boolean expanded, float alpha, String label, int maxLines, boolean visible, PendingItem holder, String content, String link, List commands, functions.Function0 onLongClick, int caseIndex) {
        this.caseIndex = caseIndex;
        this.isSelected = isSelected;
        this.enabled = enabled;
        this.installLongPress = installLongPress;
        this.title = title;
        this.state = state;
        this.uploadLongPress = uploadLongPress;
        this.cornerRadius = cornerRadius;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.loading = loading;
        this.statusHint = statusHint;
        this.badge = badge;
        this.onDismiss = onDismiss;
        this.context = context;
        this.dataLoader = dataLoader;
        this.extras = extras;
        this.scope = scope;
        this.imageLoader = imageLoader;
        this.showBorder = showBorder;
        this.pressedState = pressedState;
        this.hoverState = hoverState;
        this.icon = icon;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
        this.expanded = expanded;
        this.alpha = alpha;
        this.label = label;
        this.maxLines = maxLines;
        this.visible = visible;
        this.holder = holder;
        this.content = content;
        this.link = link;
        this.commands = commands;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                runtime.Composer composer = (runtime.Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The first argument is bit 0 of the changed flags, and the second is true unless
                // the low two bits equal 2. For example, changed 2 gives 0 and false, while
                // changed 3 gives 1 and true. When shouldExecute returns false, the group is
                // skipped with skipToGroupEnd.
                if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    shapes.CornerShape shape = ((ThemeColors) composer.consume(ThemeLocal.current)).shape;
                    long surfaceColor = ((AppColors) composer.consume(AppColorsProvider.current)).surfaceColor;
                    // The copy passes caseIndex 1, so when it is invoked it takes the default
                    // branch instead of building another surface.
                    SurfaceBox.render(null, shape, surfaceColor, 0L, 4, 0.0f, null, lambdas.ComposableLambdas.create(1761844483, new ScreenContentLambda(this.isSelected, this.enabled, this.installLongPress, this.title, this.state, this.uploadLongPress, this.cornerRadius, this.iconRes, this.onClick, this.loading, this.statusHint, this.badge, this.onDismiss, this.context, this.dataLoader, this.extras, this.scope, this.imageLoader, this.showBorder, this.pressedState, this.hoverState, this.icon, this.subtitle, this.description, this.footer, this.expanded, this.alpha, this.label, this.maxLines, this.visible, this.holder, this.content, this.link, this.commands, this.onLongClick, 1), composer), composer, 12607488, 105);
                } else {
                    composer.skipToGroupEnd();
                }
                return base.Unit.INSTANCE;
            default:
                runtime.Composer composer2 = (runtime.Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                // Any caseIndex other than 0 lands here, including the 1 used by the copy. Unlike
                // case 0, this branch passes the Integer straight to showCardContent without any
                // changed-flag conversion or skip check.
                InstallComposables.showCardContent(this.isSelected, this.enabled, this.installLongPress, this.title, this.state, this.uploadLongPress, this.cornerRadius, this.iconRes, this.onClick, this.loading, this.statusHint, this.badge, this.onDismiss, this.context, this.dataLoader, this.extras, this.scope, this.imageLoader, this.showBorder, this.pressedState, this.hoverState, this.icon, this.subtitle, this.description, this.footer, this.expanded, this.alpha, this.label, this.maxLines, this.visible, this.holder, this.content, this.link, this.commands, this.onLongClick, composer2, iIntValue2);
                return base.Unit.INSTANCE;
        }
    }

}
