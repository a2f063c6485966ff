/*
 * Renders the small composable pieces of the file-scan screen's action bar and also resolves the
 * conflict dialog's choice, using one class whose kind picks the behavior. Kinds 0 and 2 and the
 * default draw the redo, delete and undo icons, each tinted from view-model state. Kind 1 draws a
 * button whose click action is remembered per view model. Kind 3 turns a ConflictChoice plus an
 * apply-to-all flag into a ConflictResolution and hands it to the view model's pending scan
 * result. The rendering kinds read the local AppColors and must run inside composition, while kind
 * 3 is a plain two-argument callback.
 */
package app.ui2;

import adb.ConflictResolution;
import app.dispatch2.AppColors;
import app.dispatch2.AppColorsProvider;
import app.dispatch2.CardContainer;
import app.dispatch2.DividerKt;
import app.error.SyncException;
import app.ui6.ConflictChoice;
import base.Unit;
import functions.Function0;
import functions.Function2;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import iconcache.BackIcons;
import lists.ListFactory;
import pathutil.PathStart;
import res.StringResources;
import runtime.Composer;
import runtime.SlotDefaults;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathBuilder;
import vector.VectorDefaults;

/**
 * Both arguments are untyped because of Function2. For the rendering kinds they are a Composer and
 * boxed change flags; for kind 3 they are a ConflictChoice and a Boolean.
 */
public final class ActionButtons implements Function2 {
    /**
     * Selects the branch in invoke: 0 is redo, 1 is the button, 2 is delete, 3 is conflict
     * resolution, and any other value is undo.
     */
    public final int kind;
    public final FileScanViewModel viewModel;

    public ActionButtons(FileScanViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        Unit result = Unit.INSTANCE;
        FileScanViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) param1;
                int flags = (Integer) param2;
                // Bit 0 of flags, and whether the low two bits equal 2, let the composer skip this
                // group when its inputs are unchanged. The else branch then calls skipToGroupEnd
                // so the slot table stays aligned.
                if (composer.shouldExecute(1 & flags, (flags & 3) != 2)) {
                    // The redo vector lives in a static cache field, so later compositions reuse
                    // the same ImageVector instead of rebuilding the path below.
                    ImageVector redoIcon = BackIcons.cachedRedo;
                    if (redoIcon == null) {
                        // Build the redo arrow once and cache it
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Redo", 24.0F, 24.0F,
                                24.0F, 24.0F, 0L, 0, true, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColorBrush brush = new SolidColorBrush(ColorValues.BLACK);
                        // Coordinates are in the 24 by 24 viewport declared on the builder.
                        PathBuilder path = PathStart.moveTo(18.4F, 10.6F);
                        path.curveTo(16.55F, 8.99F, 14.15F, 8.0F, 11.5F, 8.0F);
                        path.relativeCurveTo(-4.65F, 0.0F, -8.58F, 3.03F, -9.96F, 7.22F);
                        path.lineTo(3.9F, 16.0F);
                        path.relativeCurveTo(1.05F, -3.19F, 4.05F, -5.5F, 7.6F, -5.5F);
                        path.relativeCurveTo(1.95F, 0.0F, 3.73F, 0.72F, 5.12F, 1.88F);
                        path.lineTo(13.0F, 16.0F);
                        path.relativeHorizontalLineTo(9.0F);
                        path.verticalLineTo(7.0F);
                        path.relativeLineTo(-3.6F, 3.6F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, brush, 1.0F, 2, 1.0F);
                        redoIcon = builder.build();
                        BackIcons.cachedRedo = redoIcon;
                    }

                    long tintColor;
                    // Enabled redo uses the full content color, while disabled redo uses the same
                    // color at 0.38 alpha.
                    if ((Boolean) viewModel.canRedo.getValue()) {
                        // Each branch opens a replace group with its own key so the composer can
                        // tell which branch ran. The single end call after the if closes whichever
                        // group was opened.
                        composer.startReplaceGroup(-1355574583);
                        tintColor = ((AppColors) composer.consume(AppColorsProvider.LOCAL)).contentColor;
                    } else {
                        composer.startReplaceGroup(-1355572941);
                        tintColor = ColorValues.withAlpha(0.38F, ((AppColors) composer.consume(AppColorsProvider.LOCAL)).contentColor);
                    }
                    composer.end(false);

                    // The "Redo" content description is the text accessibility services read for
                    // this icon.
                    DividerKt.Icon(redoIcon, "Redo", null, tintColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            case 1: {
                Composer composer = (Composer) param1;
                int flags = (Integer) param2;
                if (composer.shouldExecute(1 & flags, (flags & 3) != 2)) {
                    // The action object is cached in the composition. It is rebuilt only when a
                    // different view-model instance arrives or the slot is still empty, so
                    // recomposition passes the same callback to the button.
                    boolean keyChanged = composer.changedInstance(viewModel);
                    Object cached = composer.rememberedValue();
                    if (keyChanged || cached == SlotDefaults.EMPTY) {
                        cached = new ViewModelAction(viewModel, 0);
                        composer.updateRememberedValue(cached);
                    }
                    CardContainer.button((Function0) cached, null, false, null, null, UiStateKt.buttonContent, composer, 1572864, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            case 2: {
                Composer composer = (Composer) param1;
                int flags = (Integer) param2;
                if (composer.shouldExecute(1 & flags, (flags & 3) != 2)) {
                    ImageVector deleteIcon = ListFactory.deleteIcon();
                    long tintColor;
                    // A non-empty selection tints the delete icon with the theme error color. An
                    // empty selection falls back to the dimmed content color, as for disabled undo
                    // and redo.
                    if (viewModel.selectedPaths.size() > 0) {
                        composer.startReplaceGroup(735955526);
                        tintColor = ((AppColors) composer.consume(AppColorsProvider.LOCAL)).errorColor;
                    } else {
                        composer.startReplaceGroup(735957044);
                        tintColor = ColorValues.withAlpha(0.38F, ((AppColors) composer.consume(AppColorsProvider.LOCAL)).contentColor);
                    }
                    composer.end(false);

                    DividerKt.Icon(deleteIcon, "Delete Selected", null, tintColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            case 3: {
                ConflictChoice choice = (ConflictChoice) param1;
                boolean applyToAll = (Boolean) param2;
                // Ordinal 0 maps to REPLACE, 1 to SKIP and 2 to KEEP_BOTH, each switched to its
                // _ALL variant when applyToAll is true. For example, ordinal 1 with applyToAll
                // true yields SKIP_ALL.
                int ordinal = choice.ordinal();
                ConflictResolution resolution;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Any ordinal above 2 throws, so adding a ConflictChoice constant
                            // needs a matching branch here.
                            throw new SyncException(false);
                        }
                        resolution = applyToAll ? ConflictResolution.KEEP_BOTH_ALL : ConflictResolution.KEEP_BOTH;
                    } else {
                        resolution = applyToAll ? ConflictResolution.SKIP_ALL : ConflictResolution.SKIP;
                    }
                } else {
                    resolution = applyToAll ? ConflictResolution.REPLACE_ALL : ConflictResolution.REPLACE;
                }

                // The deferred is completed only while it is still active, so a second answer for
                // the same request is dropped instead of overriding the first.
                if (viewModel.scanResult.isActive()) {
                    viewModel.scanResult.complete(resolution);
                }

                // The dialog is hidden even when the deferred was already complete, so a stale
                // dialog still closes.
                viewModel.conflictDialogVisible.setValue(Boolean.FALSE);
                return result;
            }
            default: {
                Composer composer = (Composer) param1;
                int flags = (Integer) param2;
                if (composer.shouldExecute(1 & flags, (flags & 3) != 2)) {
                    // The undo icon comes from a shared helper rather than the local cache. It
                    // follows the same enabled or dimmed tint rule as redo, driven by canUndo.
                    ImageVector undoIcon = StringResources.undoIcon();
                    long tintColor;
                    if ((Boolean) viewModel.canUndo.getValue()) {
                        composer.startReplaceGroup(1064280594);
                        tintColor = ((AppColors) composer.consume(AppColorsProvider.LOCAL)).contentColor;
                    } else {
                        composer.startReplaceGroup(1064282236);
                        tintColor = ColorValues.withAlpha(0.38F, ((AppColors) composer.consume(AppColorsProvider.LOCAL)).contentColor);
                    }
                    composer.end(false);

                    DividerKt.Icon(undoIcon, "Undo", null, tintColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}
