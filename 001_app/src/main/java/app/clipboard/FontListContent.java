/*
 * Fills a lazy list through the given ListViewModel. It may add a settings item, then always adds
 * a fixed badge item, then adds a grid section built from the first few icons. The settings item
 * is an IconSettingsContent wrapped in a ComposableLambda, and it receives the shared state
 * holders, so its edits reach the rest of the picker. The grid section hands the trimmed icon
 * list, callback, icon count, iconNames and sizeState to IconNameList.
 */
package app.clipboard;

import app.ui2.GridItems;

import app.collect.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import lambdas.ComposableLambda;

import launcher.FileLauncher;

import lazy.ListViewModel;

import runtime.FloatState;
import runtime.MutableState;

public final class FontListContent implements Function1 {

    public final boolean wideLayout;
    public final List icons;
    public final MutableState textState;
    public final File fontsDir;
    public final FileLauncher launcher;
    public final Function1 callback;
    public final String font;
    public final MutableState nameState;
    public final FloatState sizeState;
    public final MutableState settingState;
    public final MutableState optionState;
    public final MutableState modeState;
    public final MutableState toggleState;
    public final MutableState selectionState;
    public final List iconNames;

    public FontListContent(boolean z, List list, MutableState mutableState, File file, FileLauncher fileLauncher, Function1 function1, String str, MutableState mutableState2, FloatState floatState, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, List list2) {
        this.wideLayout = z;
        this.icons = list;
        this.textState = mutableState;
        this.fontsDir = file;
        this.launcher = fileLauncher;
        this.callback = function1;
        this.font = str;
        this.nameState = mutableState2;
        this.sizeState = floatState;
        this.settingState = mutableState3;
        this.optionState = mutableState4;
        this.modeState = mutableState5;
        this.toggleState = mutableState6;
        this.selectionState = mutableState7;
        this.iconNames = list2;
    }

    @Override
    public final Object invoke(Object obj) {
        ListViewModel listViewModel = (ListViewModel) obj;
        MutableState mutableState = this.textState;
        // This is the same text rule the field's action button uses. "Hi" adds the settings item,
        // while an empty string, spaces only or an 11-character string skip it.
        if (!StringsKt.isBlank((String) mutableState.getValue()) && ((String) mutableState.getValue()).length() <= 10) {
            ListViewModel.item(listViewModel, new ComposableLambda(new IconSettingsContent(this.fontsDir, this.launcher, this.callback, this.font, this.nameState, this.sizeState, mutableState, this.settingState, this.optionState, this.modeState, this.toggleState, this.selectionState), true, -1764205277), 3);
        }
        ListViewModel.item(listViewModel, FontPickerComposables.BadgeLambda, 3);
        // Sets how many icons to show: 4 by default, or 6 when wideLayout is true.
        int i2 = 4;
        if (this.wideLayout) {
            i2 = 6;
        }
        // takeFirst yields at most i2 entries, so size is smaller when icons is shorter. An empty
        // icons list gives a size of 0 for the items call.
        ArrayList arrayListTakeFirst = CollectionUtils.takeFirst(i2, this.icons);
        int size = arrayListTakeFirst.size();
        // The first argument to GridItems is always 4, whichever count was chosen above.
        GridItems gridItems = new GridItems(4, arrayListTakeFirst);
        List list = this.iconNames;
        Function1 function1 = this.callback;
        FloatState floatState = this.sizeState;
        IconNameList iconNameList = new IconNameList(arrayListTakeFirst, function1, i2, list, floatState);
        // Registers size entries with a null key argument, the GridItems instance and the
        // IconNameList content.
        listViewModel.items(size, null, gridItems, new ComposableLambda(iconNameList, true, 802480018));
        return Unit.INSTANCE;
    }
}
