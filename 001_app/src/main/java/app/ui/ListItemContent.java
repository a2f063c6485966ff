/*
 * Renders one row of a list, given the item scope, the row index, the composer and a change
 * bitmask; caseId picks how the element at that index of items is drawn. Every branch first fills
 * in missing change bits for the scope and the index, then either draws the row or calls
 * composer2.U() instead. Case 0 draws a string as scaled text, case 1 a channel caption, case 2 a
 * program frame, case 3 an app-op row and the default case a permission row. state and extra hold
 * different objects per case, so their casts must match the caseId used.
 */
package app.ui;

import app.appops.AppOpsComposables;
import app.appops.AppOpsViewModel;
import app.appops.AppScreenKt;
import app.appops.SearchViewModel;
import app.bridge.AppOpModel;
import app.bridge.PermissionModel;
import app.channels.AdComposables;
import app.channels.Channel2;
import app.channels.ChannelProgram;
import app.channels.DelayedInvoke;
import app.compose.ContentLambda;
import app.ui2.KeyHandler;

import app.dispatch2.H5_2;

import java.util.List;

public final class ListItemContent implements m9.g_2 {
    public final int caseId;
    public final List items;
    public final Object state;
    public final Object extra;

    public ListItemContent(List items, Object state, Object extra, int caseId) {
        this.caseId = caseId;
        this.items = items;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object scope, Object indexObj, Object composer, Object dirtyInt) {
        switch (this.caseId) {
            case 0: {
                D.d_2 itemScope = (D.d_2) scope;
                int indexedItem = ((Number)indexObj).intValue();
                i0.s_2 composer2 = (i0.s_2)composer;
                int changed = ((Number)dirtyInt).intValue();
                int flags = changed;
                // When the caller left the bits under mask 6 at 0, they are set to 4 if
                // composer2.f(itemScope) is true and to 2 otherwise.
                if ((changed & 6) == 0) {
                    flags = changed | (composer2.f(itemScope) ? 4 : 2);
                }
                int checkedFlags = flags;
                // The bits under mask 48 get the same treatment for the index: 32 if
                // composer2.d(indexedItem) is true, else 16.
                if ((flags & 48) == 0) {
                    checkedFlags = flags | (composer2.d(indexedItem) ? 32 : 16);
                }
                // The row is drawn when R returns true; its second argument is false only when the
                // bits under 0x93 equal 146. Example: changed 0 with f true and d false gives 4 |
                // 16 = 20, and 20 & 0x93 = 16, not 146, so the argument is true. changed 130 with
                // d false gives 146, so it is false.
                if (composer2.R(checkedFlags & 1, (checkedFlags & 0x93) != 146)) {
                    // items must hold a String at this index; the index comes straight from the
                    // caller and is not range-checked here.
                    String s = (String)this.items.get(indexedItem);
                    composer2.a0(-503738100);
                    composer2.Y(-847533609, indexedItem);
                    j1.v_2 fontWeight = j1.i_2.f;
                    // softWrap is the inverse of the boolean in state, so true in state draws the
                    // text unwrapped.
                    boolean softWrap = !(boolean)((i0.j0_2)this.state).getValue();
                    long baseSize = b0.h_2.s(16);
                    float scale = ((i0.f0_2)this.extra).j();
                    b0.h_2.c(baseSize);
                    // Font size starts from 16 and line height from 20. Each becomes the value
                    // r1.o_2.c reads from its base times extra's j() scale, repacked with only the
                    // base's bits under 0xFF00000000L, so both follow the same scale.
                    long fontSize = b0.h_2.u(r1.o_2.c(baseSize) * scale, baseSize & 0xFF00000000L);
                    long baseLineHeight = b0.h_2.s(20);
                    float lineScale = ((i0.f0_2)this.extra).j();
                    b0.h_2.c(baseLineHeight);
                    H5_2.d(s, androidx.compose.foundation.layout.c_2.y(v0.o_2.b), 0L, fontSize, null, fontWeight, 0L, null, null, b0.h_2.u(r1.o_2.c(baseLineHeight) * lineScale, 0xFF00000000L & baseLineHeight), 0, softWrap, 0, 0, null, composer2, 48, 0, 251756);
                    // There is one p(false) for each of the a0 and Y calls above.
                    composer2.p(false);
                    composer2.p(false);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
            case 1: {
                D.d_2 itemScope = (D.d_2) scope;
                int indexedItem = ((Number)indexObj).intValue();
                i0.s_2 composer2 = (i0.s_2)composer;
                int changed = ((Number)dirtyInt).intValue();
                int flags = changed;
                if ((changed & 6) == 0) {
                    flags = (changed | (composer2.f(itemScope) ? 4 : 2));
                }
                int checkedFlags = flags;
                if ((flags & 0x30) == 0) {
                    checkedFlags = (flags | (composer2.d(indexedItem) ? 32 : 16));
                }
                if (composer2.R(checkedFlags & 1, (checkedFlags & 0x93) != 146)) {
                    final Channel2 channel2 = (Channel2)this.items.get(indexedItem);
                    composer2.a0(266067527);
                    // A channel with no programs still opens and closes an a0 group but draws
                    // nothing.
                    if (!channel2.getPrograms().isEmpty()) {
                        composer2.a0(266101161);
                        Object remembered = composer2.O();
                        // The KeyHandler built from extra and 5 is made only when O() returns the
                        // i0.n_2.a marker and is reused after that. No input is compared, so a
                        // different extra does not rebuild it.
                        if (remembered == i0.n_2.a) {
                            remembered = new KeyHandler((i0.b0_2)this.extra, 5);
                            composer2.l0(remembered);
                        }
                        final m9.c_2 keyHandler = (m9.c_2)remembered;
                        AdComposables.AdCaption(channel2, (m9.c_2)this.state, keyHandler, composer2, 392);
                        composer2.p(false);
                    }
                    else {
                        composer2.a0(266311620);
                        composer2.p(false);
                    }
                    composer2.p(false);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
            case 2: {
                final D.d_2 itemScope = (D.d_2) scope;
                final int indexedItem = ((Number)indexObj).intValue();
                final i0.s_2 composer2 = (i0.s_2)composer;
                final int changed = ((Number)dirtyInt).intValue();
                int flags = changed;
                if ((changed & 0x6) == 0x0) {
                    flags = (changed | (composer2.f((Object)itemScope) ? 4 : 2));
                }
                int checkedFlags = flags;
                if ((flags & 0x30) == 0x0) {
                    checkedFlags = (flags | (composer2.d(indexedItem) ? 32 : 16));
                }
                if (composer2.R(checkedFlags & 0x1, (checkedFlags & 0x93) != 0x92)) {
                    final ChannelProgram channelProgram = (ChannelProgram)this.items.get(indexedItem);
                    composer2.a0(-1887004768);
                    final m9.c_2 primaryCallback = (m9.c_2)this.state;
                    final boolean primaryChanged = composer2.f(primaryCallback);
                    final boolean programChanged = composer2.f((Object)channelProgram);
                    Object remembered = composer2.O();
                    // Each callback wrapper is rebuilt and stored with l0 when composer2.f reports
                    // a different callback or program, or when O() returns the i0.n_2.a marker;
                    // otherwise the stored DelayedInvoke is reused. The first wrapper uses state
                    // with variant 0, the second uses extra with variant 1.
                    if (primaryChanged || programChanged || remembered == i0.n_2.a) {
                        remembered = new DelayedInvoke(primaryCallback, channelProgram, 0);
                        composer2.l0(remembered);
                    }
                    final m9.a_2 primaryAction = (m9.a_2)remembered;
                    final m9.c_2 callback = (m9.c_2)this.extra;
                    final boolean callbackChanged = composer2.f((Object)callback);
                    final boolean programChanged2 = composer2.f((Object)channelProgram);
                    Object remembered2 = composer2.O();
                    if (callbackChanged || programChanged2 || remembered2 == i0.n_2.a) {
                        remembered2 = new DelayedInvoke(callback, channelProgram, 1);
                        composer2.l0(remembered2);
                    }
                    AdComposables.AdAspectRatioFrame(channelProgram, primaryAction, (m9.a_2)remembered2, composer2, 0);
                    composer2.p(false);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
            case 3: {
                final D.d_2 itemScope = (D.d_2) scope;
                final int indexedItem = ((Number)indexObj).intValue();
                final i0.s_2 composer2 = (i0.s_2)composer;
                final int changed = ((Number)dirtyInt).intValue();
                int flags = changed;
                if ((changed & 0x6) == 0x0) {
                    flags = (changed | (composer2.f((Object)itemScope) ? 4 : 2));
                }
                int checkedFlags = flags;
                if ((flags & 0x30) == 0x0) {
                    checkedFlags = (flags | (composer2.d(indexedItem) ? 32 : 16));
                }
                if (composer2.R(checkedFlags & 0x1, (checkedFlags & 0x93) != 0x92)) {
                    final AppOpModel appOpModel = (AppOpModel)this.items.get(indexedItem);
                    composer2.a0(-287107660);
                    J.e_2 shape = J.f.b(0);
                    // Rows get square corners by default. The last row rounds its lower pair and
                    // row 0 its upper pair. In a one-row list, index 0 is also last, and the later
                    // index-0 test wins, giving c(10, 10, 0, 0, 12). The size comes from the view
                    // model's items flow, not from this.items, so the two must agree for the last
                    // row to be found.
                    if (indexedItem == ((List)((AppOpsViewModel)this.state).items.getValue()).size() - 1) {
                        shape = J.f.c(0.0f, 0.0f, 10, 10, 3);
                    }
                    if (indexedItem == 0) {
                        shape = J.f.c(10, 10, 0.0f, 0.0f, 12);
                    }
                    final J.e_2 itemShape = shape;
                    final AppOpsViewModel appOpsViewModel = (AppOpsViewModel) this.state;
                    final boolean viewModelChanged = composer2.h(appOpsViewModel);
                    final Y8.g_2 appScope = (Y8.g_2) this.extra;
                    final boolean scopeChanged = composer2.h(appScope);
                    Object remembered = composer2.O();
                    // The ContentLambda, variant 11, is rebuilt when composer2.h reports a
                    // different view model or scope, or when nothing is stored yet.
                    if (viewModelChanged | scopeChanged || remembered == i0.n_2.a) {
                        remembered = new ContentLambda(11, appOpsViewModel, appScope);
                        composer2.l0(remembered);
                    }
                    AppOpsComposables.AppOpsContent(appOpModel, itemShape, (m9.e_2)remembered, composer2, 0x8);
                    composer2.p(false);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
            default: {
                final D.d_2 itemScope = (D.d_2) scope;
                final int indexedItem = ((Number)indexObj).intValue();
                final i0.s_2 composer2 = (i0.s_2)composer;
                final int changed = ((Number)dirtyInt).intValue();
                int flags = changed;
                if ((changed & 0x6) == 0x0) {
                    flags = (changed | (composer2.f((Object)itemScope) ? 4 : 2));
                }
                int checkedFlags = flags;
                if ((flags & 0x30) == 0x0) {
                    checkedFlags = (flags | (composer2.d(indexedItem) ? 32 : 16));
                }
                if (composer2.R(checkedFlags & 0x1, (checkedFlags & 0x93) != 0x92)) {
                    final PermissionModel permissionModel = (PermissionModel)this.items.get(indexedItem);
                    composer2.a0(1488804201);
                    J.e_2 shape = J.f.b(0);
                    // The same corner rule as case 3 applies, sized from the SearchViewModel's
                    // items flow.
                    if (indexedItem == ((List)((SearchViewModel)this.state).items.getValue()).size() - 1) {
                        shape = J.f.c(0.0f, 0.0f, 10, 10, 3);
                    }
                    if (indexedItem == 0) {
                        shape = J.f.c(10, 10, 0.0f, 0.0f, 12);
                    }
                    final J.e_2 itemShape = shape;
                    final SearchViewModel searchViewModel = (SearchViewModel) this.state;
                    final boolean viewModelChanged = composer2.h(searchViewModel);
                    final Y8.g_2 appScope2 = (Y8.g_2) this.extra;
                    final boolean scopeChanged = composer2.h(appScope2);
                    Object remembered = composer2.O();
                    // The same caching as case 3 applies, with ContentLambda variant 12 built from
                    // the search view model and scope.
                    if (viewModelChanged | scopeChanged || remembered == i0.n_2.a) {
                        remembered = new ContentLambda(12, searchViewModel, appScope2);
                        composer2.l0(remembered);
                    }
                    AppScreenKt.ShowPanel(permissionModel, itemShape, (m9.e_2)remembered, composer2, 0x8);
                    composer2.p(false);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
        }
    }
}
