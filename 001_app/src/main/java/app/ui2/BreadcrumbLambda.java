/*
 * A four-argument composable body whose label picks one of two layouts. Label 0 renders one
 * breadcrumb segment: a right-arrow icon, built once and cached, followed by a FileSelectionPanel
 * for the path part at the given index. Any other label draws a stick preview from a GamepadState,
 * tagged with a side taken from a LayoutData and given a remembered TriggerMapSetter callback
 * built around a map. The untyped fields target, primary and secondary change type with the label,
 * so the casts in each branch must match what the creator passed.
 */
package app.ui2;

import app.dispatch2.AppColors;
import app.dispatch2.AppColorsProvider;
import app.dispatch2.AppIcon;
import app.ui7.GamepadScreen;
import app.ui7.GamepadState;
import app.ui7.LayoutData;
import app.ui7.TriggerMapSetter;

import app.collect.CollectionUtils;

import core.Unit;

import functions.Function1;
import functions.Function2;
import functions.Function4;

import graphics.Color;
import graphics.SolidColorBrush;

import icons.IconCache;

import lists.ListFactory;

import modifier.Modifier;
import modifier.ModifierCompanion;

import paths.PathFactory;

import runtime.Composer;
import runtime.SlotDefaults;

import scopes.ContentLambda;

import text.CommandBuilder;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.ImageVectorDefaults;
import vector.PathBuilder;

import java.util.List;
import java.util.Map;

/**
 * Label 0 draws one breadcrumb entry of a path, any other label draws a stick preview.
 */
public final class BreadcrumbLambda implements Function4 {
    /**
     * 0 selects the breadcrumb branch; every other value falls to the stick branch.
     */
    public final int label;
    /**
     * List of path parts in label 0, a LayoutData otherwise.
     */
    public final Object target;
    /**
     * Passed straight to FileSelectionPanel in label 0; in the stick branch true reads the left
     * stick values and false the right.
     */
    public final boolean flag;
    /**
     * Function1 click handler in label 0, GamepadState otherwise.
     */
    public final Object primary;
    /**
     * Function2 action handler in label 0, a Map otherwise.
     */
    public final Object secondary;

    public BreadcrumbLambda(Object target, Object primary, boolean flag, Object secondary, int label) {
        this.label = label;
        this.target = target;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object receiver, Object value, Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        Object secondary = this.secondary;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Object primary = this.primary;
        Object target = this.target;
        boolean fallback = false;
        switch (this.label) {
            case 0:
                {
                    ContentLambda scope = (ContentLambda) receiver;
                    int index = (Integer) value;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // When bits 0x30 of changed are clear, composer.changed(index) is asked and 32
                    // (changed) or 16 (unchanged) is merged in, so the skip test below sees the
                    // index state.
                    if ((changed & 0x30) == 0) {
                        changed |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x91) != 144)) {
                        ImageVector arrowIcon = IconCache.keyboardArrowRight;
                        // The icon path is built only on a call that finds the cache empty; later
                        // calls reuse IconCache.keyboardArrowRight.
                        if (arrowIcon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Rounded.KeyboardArrowRight",
                                    24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = ImageVectorDefaults.DEFAULT_FILL_TYPE;
                            SolidColorBrush brush = new SolidColorBrush(Color.BLACK);
                            PathBuilder path = PathFactory.startPath(9.29F, 15.88F, 13.17F, 12.0F);
                            path.lineTo(9.29F, 8.12F);
                            path.curveToRelative(-0.39F, -0.39F, -0.39F, -1.02F, 0.0F, -1.41F);
                            path.curveToRelative(0.39F, -0.39F, 1.02F, -0.39F, 1.41F, 0.0F);
                            path.lineToRelative(4.59F, 4.59F);
                            path.curveToRelative(0.39F, 0.39F, 0.39F, 1.02F, 0.0F, 1.41F);
                            path.lineTo(10.7F, 17.3F);
                            path.curveToRelative(-0.39F, 0.39F, -1.02F, 0.39F, -1.41F, 0.0F);
                            path.curveToRelative(-0.38F, -0.39F, -0.39F, -1.03F, 0.0F, -1.42F);
                            path.close();
                            ImageVectorBuilder.addPath(builder, path.nodes, brush, 1.0F, 2, 1.0F);
                            arrowIcon = builder.build();
                            IconCache.keyboardArrowRight = arrowIcon;
                        }
                        // The tint is the current theme's contentColor with its alpha set to 0.7.
                        long tint = Color.copyWithAlpha(0.7F,
                                ((AppColors) composer.consume(AppColorsProvider.staticCompositionLocalProvider)).contentColor);
                        AppIcon.Icon(arrowIcon, null,
                                androidx.compose.foundation.layout.c_2.p(androidx.compose.foundation.layout.a_2.q(
                                        modifierCompanion, 4, 0.0F, 2), 20), tint, composer, 432, 0);
                        List currentParts = (List) target;
                        String currentName = (String) currentParts.get(index);
                        // The currentPath string is the parts from the start through index, joined with
                        // "/" behind a leading "/".
                        String currentPath = CommandBuilder.concat("/", CollectionUtils.joinToString(
                                currentParts.subList(0, index + 1), "/", null, null, null, 62));
                        // Example: parts ["sdcard", "Download"] at index 1 give name "Download",
                        // path "/sdcard/Download" and isLast true; at index 0 they give "/sdcard"
                        // and false.
                        boolean isLast = index == ListFactory.lastIndex(currentParts);
                        Function1 onClick = (Function1) primary;
                        Function2 onAction = (Function2) secondary;
                        UploadScreensKt.FileSelectionPanel(currentName, currentPath, isLast, this.flag, onClick, onAction,
                                composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ((Float) receiver).getClass();
                    ((Float) value).getClass();
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // fallback is false, so the second argument is just (changed & 0x81) != 128.
                    if (composer.shouldExecute(1 & changed, (changed & 0x81) != 128 ? true : fallback)) {
                        // The "L" or "R" tag comes from the LayoutData, while flag alone picks
                        // which stick's coordinates are drawn, so the two can differ.
                        String side = ((LayoutData) target).isLeft() ? "L" : "R";
                        boolean useLeft = this.flag;
                        GamepadState state = (GamepadState) primary;
                        float x = useLeft ? state.leftX : state.rightX;
                        float y = useLeft ? state.leftY : state.rightY;
                        Modifier modifier = androidx.compose.foundation.layout.c_2.p(modifierCompanion, 160);
                        Map map = (Map) secondary;
                        boolean mapChanged = composer.changedInstance(map);
                        Object callback = composer.rememberedValue();
                        // The TriggerMapSetter is rebuilt only when a different map instance
                        // arrives or nothing has been remembered yet; otherwise the stored
                        // callback is reused across recompositions.
                        if (mapChanged || callback == SlotDefaults.EMPTY) {
                            callback = new TriggerMapSetter(map, 6);
                            composer.updateRememberedValue(callback);
                        }
                        GamepadScreen.drawStick(side, x, y,
                                androidx.compose.ui.layout.a_2.d(modifier, (Function1) callback), 0.0F, composer, 0, 16);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
