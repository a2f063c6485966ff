/*
 * Packs one of eighteen composable calls into a single two-argument function. The constructors
 * store up to three object arguments, an int and a kind, and invoke casts the fields back to the
 * types that kind's target expects. Every branch casts the first argument of invoke to
 * runtime.Composer. The Integer second argument is only checked by its cast and then ignored.
 * Every branch returns base.Unit.INSTANCE, so callers get nothing back beyond the effect of the
 * composable call.
 */
package app.actions;

import android.view.View;

import app.dispatch2.AppColors;
import app.dispatch2.AppTheme;
import app.dispatch2.CardContainer;
import app.dispatch2.CardStyle;
import app.dispatch2.Typography;
import app.support.FontFamilyFactory;
import app.ui2.UploadScreensKt;
import app.ui7.InputDetailsScreenKt;

import density.DensityScope;

import java.util.List;

// kind selects which composable call is replayed with the captured arguments.
public final class DispatchLambda implements functions.Function2 {
    /**
     * Kinds 1, 3, 6, 11, 15 and 17 are fixed by their own constructors, and every other kind comes
     * through the generic constructor. Any value outside 0 to 16 falls to the default branch,
     * which expects the kind 17 layout.
     */
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind. Each constructor places its
     * parameters so that the matching branch reads them back with the right casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * For most kinds tag is the caller's changed-flags value. For kinds 1, 3, 15 and 17 it is
     * instead passed on as an ordinary argument.
     */
    public final int tag;

    /**
     * Builds kind 3 for UploadScreensKt.FilterList. i becomes tag and is FilterList's first
     * argument, and the final int is not stored.
     */
    public DispatchLambda(int i, functions.Function1 function1, functions.Function1 function12, functions.Function0 function0, int i2) {
        this.kind = 3;
        this.tag = i;
        this.first = function1;
        this.second = function12;
        this.third = function0;
    }

    /**
     * Builds kind 1 for lazylayout.ItemContent.render. i is stored as tag and becomes render's
     * third argument, and the final int is not stored.
     */
    public DispatchLambda(lazylayout.ItemProvider itemProvider, Object obj, int i, Object obj2, int i2) {
        this.kind = 1;
        this.first = itemProvider;
        this.second = obj;
        this.tag = i;
        this.third = obj2;
    }

    /**
     * Generic form: i2 becomes kind and i becomes tag. The caller must order the three objects
     * exactly as that kind's branch casts them.
     */
    public DispatchLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.tag = i;
    }

    /**
     * Builds kind 11. The String goes into first and the List into second, which is the order case
     * 11 reads them in.
     */
    public DispatchLambda(List list, String str, functions.Function1 function1, int i) {
        this.kind = 11;
        this.second = list;
        this.first = str;
        this.third = function1;
        this.tag = i;
    }

    /**
     * Builds kind 17, which is handled by the default branch. The List goes into first, the
     * Function1 into second and the Function0 into third, and the final int is not stored.
     */
    public DispatchLambda(functions.Function0 function0, List list, int i, functions.Function1 function1, int i2) {
        this.kind = 17;
        this.third = function0;
        this.first = list;
        this.tag = i;
        this.second = function1;
    }

    /**
     * Builds kind 6 for animation.AnimatedBox.render, with the modifier in second and the
     * animation defaults in first.
     */
    public DispatchLambda(modifiers.Modifier modifier, runtime.AnimationDefaults animationDefaults, lambdas.CachedLambda cachedLambda, int i) {
        this.kind = 6;
        lambdas.CachedLambda popupContent = popup.PopupDefaults.content;
        this.second = modifier;
        this.first = animationDefaults;
        this.third = cachedLambda;
        this.tag = i;
    }

    /**
     * Builds kind 15. Here the final int becomes tag and is passed as the extra last argument of
     * lazyContent, and i is not stored.
     */
    public DispatchLambda(modifiers.Modifier modifier, layouts.LayoutSpec layoutSpec, functions.Function1 function1, int i, int i2) {
        this.kind = 15;
        this.second = modifier;
        this.first = layoutSpec;
        this.third = function1;
        this.tag = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iW;
        switch (this.kind) {
            // Kind 0 calls ToolPanelKt.showToast with the String from first, the Modifier from
            // second and the Function0 from third.
            case 0:
                runtime.Composer composer = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                modifiers.Modifier modifier = (modifiers.Modifier) this.second;
                functions.Function0 function0 = (functions.Function0) this.third;
                ToolPanelKt.showToast(iW, composer, (String) this.first, function0, modifier);
                break;
            case 1:
                runtime.Composer composer2 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 1 converts the constant 1 instead of anything derived from tag, because tag
                // is render's third argument here.
                iW = runtime.StateFactory.updateChangedFlags(1);
                lazylayout.ItemContent.render((lazylayout.ItemProvider) this.first, this.second, this.tag, this.third, composer2, iW);
                break;
            // Kinds 2, 4, 13 and 14 call a method on the object stored in first, with second and
            // third as that call's arguments.
            case 2:
                runtime.Composer composer3 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                lambdas.CachedLambda cachedLambda = (lambdas.CachedLambda) this.third;
                ((lazylayout.ItemStateHolder) this.first).provide(this.second, cachedLambda, composer3, iW);
                break;
            case 3:
                runtime.Composer composer4 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 3 converts a fixed constant, so the caller's flags never reach FilterList.
                iW = runtime.StateFactory.updateChangedFlags(3073);
                functions.Function1 function1 = (functions.Function1) this.second;
                functions.Function0 function02 = (functions.Function0) this.third;
                UploadScreensKt.FilterList(this.tag, (functions.Function1) this.first, function1, function02, composer4, iW);
                break;
            // Kinds 4, 5, 8, 12 and 13 read the Integer with intValue rather than getClass. Both
            // forms only require a non-null Integer and discard the value.
            case 4:
                runtime.Composer composer5 = (runtime.Composer) obj;
                ((Integer) obj2).intValue();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                ((effects.KeyedEffect) this.first).run((Object[]) this.second, (functions.Function1) this.third, composer5, iW);
                break;
            case 5:
                runtime.Composer composer6 = (runtime.Composer) obj;
                ((Integer) obj2).intValue();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                popup.PopupHost.show((handles.HandleState) this.first, (geometry.Position) this.second, (functions.Function0) this.third, composer6, iW);
                break;
            case 6:
                runtime.Composer composer7 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                lambdas.CachedLambda cachedLambda2 = popup.PopupDefaults.content;
                lambdas.CachedLambda cachedLambda7 = (lambdas.CachedLambda) this.third;
                animation.AnimatedBox.render((modifiers.Modifier) this.second, (runtime.AnimationDefaults) this.first, cachedLambda7, composer7, iW);
                break;
            case 7:
                runtime.Composer composer8 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                modifiers.Alignment alignment = (modifiers.Alignment) this.second;
                lambdas.CachedLambda cachedLambda3 = (lambdas.CachedLambda) this.third;
                boxes.BoxContent.render((boxes.BoxSpec) this.first, alignment, cachedLambda3, composer8, iW);
                break;
            case 8:
                runtime.Composer composer9 = (runtime.Composer) obj;
                ((Integer) obj2).intValue();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                CardContainer.bindView((View) this.first, (DensityScope) this.second, (functions.Function0) this.third, composer9, iW);
                break;
            case 9:
                runtime.Composer composer10 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                lambdas.CachedLambda cachedLambda4 = (lambdas.CachedLambda) this.third;
                AppTheme.provide((AppColors) this.first, (Typography) this.second, cachedLambda4, composer10, iW);
                break;
            case 10:
                runtime.Composer composer11 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                modifiers.Modifier modifier2 = (modifiers.Modifier) this.second;
                functions.ThreeArgFunction threeArgFunction = (functions.ThreeArgFunction) this.third;
                CardContainer.card((CardStyle) this.first, modifier2, threeArgFunction, composer11, iW);
                break;
            // Kind 11 takes the List from second and the String from first, matching the swapped
            // storage in its constructor.
            case 11:
                runtime.Composer composer12 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                List list = (List) this.second;
                String str = (String) this.first;
                selection.SelectionListsKt.SelectionList(list, str, (functions.Function1) this.third, composer12, iW);
                break;
            case 12:
                runtime.Composer composer13 = (runtime.Composer) obj;
                ((Integer) obj2).intValue();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                FontFamilyFactory.observe((androidx.lifecycle.w_2) this.first, (registry.RegistryOwner) this.second, (functions.Function1) this.third, composer13, iW);
                break;
            case 13:
                runtime.Composer composer14 = (runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // This is the only branch that converts tag without bit 0 and then sets bit 0 on
                // the converted result, so the bit is added after updateChangedFlags rather than
                // before.
                iW = runtime.StateFactory.updateChangedFlags(this.tag);
                ((lambdas.CachedLambda) this.first).call(this.second, this.third, composer14, iW | 1);
                break;
            case 14:
                runtime.Composer composer15 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                saveable.SaveableHolder saveableHolder = (saveable.SaveableHolder) this.first;
                lambdas.CachedLambda cachedLambda5 = (lambdas.CachedLambda) this.third;
                saveableHolder.provide(this.second, cachedLambda5, composer15, iW);
                break;
            case 15:
                runtime.Composer composer16 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 15 converts the constant 1 for its flags and passes tag separately as
                // lazyContent's last argument.
                iW = runtime.StateFactory.updateChangedFlags(1);
                layouts.LayoutSpec layoutSpec = (layouts.LayoutSpec) this.first;
                functions.Function1 function12 = (functions.Function1) this.third;
                layouts.LayoutComposables.lazyContent((modifiers.Modifier) this.second, layoutSpec, function12, composer16, iW, this.tag);
                break;
            case 16:
                runtime.Composer composer17 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                iW = runtime.StateFactory.updateChangedFlags(this.tag | 1);
                layouts.LayoutSpec layoutSpec2 = (layouts.LayoutSpec) this.first;
                lambdas.CachedLambda cachedLambda6 = (lambdas.CachedLambda) this.third;
                layouts.LayoutComposables.content(layoutSpec2, (modifiers.Modifier) this.second, cachedLambda6, composer17, iW);
                break;
            default:
                runtime.Composer composer18 = (runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // The default branch serves kind 17 with another fixed constant. tag is
                // KeyCodeResultList's third argument, and the Function0 from third goes first.
                iW = runtime.StateFactory.updateChangedFlags(3079);
                functions.Function1 function13 = (functions.Function1) this.second;
                functions.Function0 function03 = (functions.Function0) this.third;
                InputDetailsScreenKt.KeyCodeResultList(function03, (List) this.first, this.tag, function13, composer18, iW);
                break;
        }
        return base.Unit.INSTANCE;
    }
}
