/*
 * Composable content lambda that, when its group must run, reads five visibility flags, the title
 * and selectedIndex, and builds four remembered setter callbacks. It passes all of them, with
 * isTv, isLarge and the view model, to RemoteScreenKt.RemoteEditor; otherwise it skips to the
 * group end.
 */
package app.ui7;

import java.util.Objects;

import kotlinx.coroutines.flow.MutableStateFlow;

import i0.Composer;
import i0.MutableState;
import m9.Function1;
import m9.Function3;
import Y8.Unit;

public final class SettingsPanelContent2 implements Function3 {
    public final boolean isTv;
    public final boolean isLarge;
    public final RemoteViewModel colors;
    public final MutableState showSidebar;
    public final MutableState showHeader;
    public final MutableState showFooter;
    public final MutableState showDetails;
    public final MutableState showMenu;
    public final MutableState title;
    public final i0.g0_2 selectedIndex;

    public SettingsPanelContent2(boolean isTv, boolean isLarge, RemoteViewModel colors, MutableState showSidebar,
             MutableState showHeader, MutableState showFooter, MutableState showDetails,
             MutableState showMenu, MutableState title, i0.g0_2 selectedIndex) {
        this.isTv = isTv;
        this.isLarge = isLarge;
        this.colors = colors;
        this.showSidebar = showSidebar;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showDetails = showDetails;
        this.showMenu = showMenu;
        this.title = title;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        B.q0_2 boxScope = (B.q0_2) o;
        Composer composer = (Composer) o1;
        int flags = (Integer) o2;
        // When flags & 6 is zero, the scope's change status is folded in: 4 if the Composer
        // reports boxScope changed, else 2, so an incoming 0 with an unchanged scope becomes 2.
        if ((flags & 6) == 0) {
            flags |= composer.changed(boxScope) ? 4 : 2;
        }
        // Trace: flags 2 gives 2 & 19 = 2, not 18, so true is passed as the second argument; flags
        // 18 gives equality and passes false.
        if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
             R6.b_2 helper = V9.a_2.a;
             Objects.toString(boxScope);
            helper.getClass();
             boolean sidebar = (Boolean) showSidebar.getValue();
             boolean header = (Boolean) showHeader.getValue();
             MutableState footerState = showFooter;
             boolean footer = (Boolean) footerState.getValue();
             MutableState detailsState = showDetails;
             boolean details = (Boolean) detailsState.getValue();
             MutableState menuState = showMenu;
             boolean menu = (Boolean) menuState.getValue();
             MutableState titleState = title;
             String titleValue = (String) titleState.getValue();
             int selected = selectedIndex.j();
            // Remembered values are matched by call order, so these four
            // rememberedValue/updateRememberedValue pairs must keep their order and never be
            // skipped conditionally; a setter is built only when rememberedValue() returns the
            // same object as i0.n_2.a, so later passes reuse the first instances.
            Object cachedA = composer.rememberedValue();
             i0.W_2 emptySlot = i0.n_2.a;
            if (cachedA == emptySlot) {
                // Mode 2 over (footer, details, menu): showing the footer clears details and menu.
                cachedA = new SelectionStateSetter(footerState, detailsState, menuState, 2);
                composer.updateRememberedValue(cachedA);
            }

             Function1 setterA = (Function1) cachedA;

            Object cachedB = composer.rememberedValue();
            if (cachedB == emptySlot) {
                // Mode 3 over (details, menu, footer): hiding details also hides the menu, and
                // showing details hides the footer.
                cachedB = new SelectionStateSetter(detailsState, menuState,  footerState, 3);
                composer.updateRememberedValue(cachedB);
            }

            Function1 setterB = (Function1) cachedB;
            Object cachedC = composer.rememberedValue();
            if (cachedC == emptySlot) {
                cachedC = new StateSetter(19, menuState);
                composer.updateRememberedValue(cachedC);
            }

             Function1 setterC = (Function1) cachedC;
            Object cachedD = composer.rememberedValue();
            if (cachedD == emptySlot) {
                cachedD = new StateSetter(20, titleState);
                composer.updateRememberedValue(cachedD);
            }

             Function1 setterD = (Function1) cachedD;
             MutableStateFlow selectedIndexFlow = RemoteViewModel.selectedIndex;
             RemoteViewModel remote = colors;
            // The values read above are snapshots for this pass; the remembered setters write back
            // into the same MutableState objects, so a change there feeds the next composition.
            RemoteScreenKt.RemoteEditor(null, sidebar, header, footer, details, menu, isTv, isLarge, titleValue, remote,
                    selected, false, false, setterA, setterB, setterC, setterD, composer, 1073741824, 1797168, 4097);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
