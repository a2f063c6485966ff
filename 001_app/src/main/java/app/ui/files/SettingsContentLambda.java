/*
 * Calls PathBarKt.MainScreen again with the captured navigator, view model, sidebar flag, system
 * paths and current path, using the composer it is given. The change mask gets its lowest bit set
 * before going through i0.b_2.w, and the default mask is passed unchanged.
 */
package app.ui.files;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsContentLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final C3.A_2 navigator;
    public final boolean sidebarVisible;
    public final Set systemPaths;
    public final String currentPath;
    public final FileBrowserViewModel viewModel;

    public SettingsContentLambda(C3.A_2 navigator, FileBrowserViewModel fileBrowserViewModel, boolean sidebarVisible, Set set, String str, int i, int i2) {
        this.navigator = navigator;
        this.viewModel = fileBrowserViewModel;
        this.sidebarVisible = sidebarVisible;
        this.systemPaths = set;
        this.currentPath = str;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // For $$changed 6, the value passed to w is 7.
        PathBarKt.MainScreen(this.navigator, this.viewModel, this.sidebarVisible, this.systemPaths, this.currentPath, composer, i0.b_2.w(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
